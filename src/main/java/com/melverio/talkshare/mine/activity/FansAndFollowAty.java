/*
 * Shows a paged list of fans or followed users, for the current user or for another user, and lets
 * each row be followed or unfollowed. obtainData reads the isFans and mid extras and posts message
 * 0, which sets the title and starts the list's refresh. List requests (id 90011) are sent only
 * from onRefresh and onLoadMore. onResponse merges each page into fansAndFollowBeen and posts
 * message 1 to redraw the changed rows. A row's follow button stores its position in index and
 * sends id 9019, and a successful reply flips that row's attention flag.
 */
package com.melverio.talkshare.mine.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.adapter.FansAndFollowAdapter;
import com.melverio.talkshare.mine.been.FansAndFollowBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnRefreshListener;
import com.melverio.talkshare.view.recylerview.itemdecoration.FullyLinearLayoutManager;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.HashMap;

import okhttp3.Call;

public class FansAndFollowAty extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, OnLoadMoreListener, OnRefreshListener
        , XTOkHttpUtils.ResponseCallback, FansAndFollowAdapter.FollowBtnListener, OnItemClickListener {

    @BindView(R.id.selfTitle)
    TitleLayout selfTitle;
    @BindView(R.id.selfRecyclerView)
    LRecyclerView selfRecyclerView;

    private FansAndFollowAdapter fansAndFollowAdapter;
    private FansAndFollowBeen fansAndFollowBeen;
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * 是否刷新
     */
    private boolean isRefresh = true;
    /**
     * 是否是粉丝  true 是粉丝
     */
    private boolean isFans = false;
    /**
     * 关注列表点击位置
     */
    private int index = 0;

    /**
     * TA的用户id
     */
    private int mid = -1;

    /**
     * 刷新数据 起始点、结束点
     */
    private int changeStartIndex, changeEndIndex;

    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    @Override
    public int getContentViewId() {
        return R.layout.fans_and_follow_main;
    }

    @Override
    public void initView() {

        selfRecyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Built with whatever isFans holds at this point; message 1 sets it again before each
        // redraw.
        fansAndFollowAdapter = new FansAndFollowAdapter(getContext(), fansAndFollowBeen).isFans(isFans).setFollowBtnListener(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(fansAndFollowAdapter);
        selfRecyclerView.setAdapter(mLRecyclerViewAdapter);
    }

    @Override
    protected void obtainData() {
        // Missing extras keep the defaults, which give the current user's followed list.
        try {
            Intent intent = getIntent();
            isFans = intent.getBooleanExtra("isFans", false);
            mid = intent.getIntExtra("mid", -1);
        } catch (Exception e) {

        }
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        handlerHolder.sendEmptyMessage(0);
    }

    /**
     * 获取粉丝或者关注列表
     */
    private void getFollowOrFansList() {
        HashMap<String, String> params = new HashMap<>();
        // With no stored pages the page value is empty; otherwise it is one past the last merged
        // page, so current_page 1 sends "2".
        params.put("page", null == fansAndFollowBeen ? "" : (fansAndFollowBeen.getCurrent_page() + 1) + "");
        // mid is sent only for another user's list; -1 means the current user's own list.
        if (-1 != mid) {
            params.put("mid", mid + "");
        }
        params.put("isPage", "FUCK");
        // isFans picks the endpoint, and both endpoints reply under id 90011.
        XTOkHttpUtils.XTOKHttpUtils(params, 90011, 1, isFans ? "/user/fans" : "/user/attention", this);
    }

    /**
     * 添加关注or取消关注
     *
     * @param pos
     */
    private void addOrCancelFollow(int pos) {
        HashMap<String, String> params = new HashMap<>();
        params.put("objMid", fansAndFollowBeen.getData().get(pos).getMid() + "");
        // A row whose isAttention isn't "1" gets the follow call and a row with "1" gets the
        // unfollow call, both on the same endpoint with id 9019.
        if (!fansAndFollowBeen.getData().get(pos).getIsAttention().equals("1")) {
            XTOkHttpUtils.XTOKHttpUtils(params, 9019, 2, "/user/attention", this);//添加关注
        } else {
            XTOkHttpUtils.XTOKHttpUtils(params, 9019, 3, "/user/attention", this);//取消关注
        }

    }

    @Override
    protected void initEvent() {

        selfRecyclerView.setOnRefreshListener(this);
        selfRecyclerView.setOnLoadMoreListener(this);
        mLRecyclerViewAdapter.setOnItemClickListener(this);
    }

    @Override
    public void handlerMessage(Message msg) {

        switch (msg.what) {
            case 0://设置标题  并显示刷新
                // The title depends on fans versus follows, and on own list (mid -1) versus
                // another user's.
                if (isFans) {
                    if (-1 == mid) {
                        selfTitle.setTitle("我的粉丝");
                    } else {
                        selfTitle.setTitle("TA的粉丝");
                    }
                } else {
                    if (-1 == mid) {
                        selfTitle.setTitle("我的关注");
                    } else {
                        selfTitle.setTitle("TA的关注");
                    }
                }
                //显示刷新
                selfRecyclerView.refresh();
                break;
            case 1://展示数据
                fansAndFollowAdapter.setData(fansAndFollowBeen);
                fansAndFollowAdapter.isFans(isFans);
                //刷新完成
                selfRecyclerView.refreshComplete(1);
                selfRecyclerView.setEmptyView(findViewById(R.id.empty_view));
                //刷新数据
                fansAndFollowAdapter.notifyItemRangeChanged(changeStartIndex, changeEndIndex - changeStartIndex);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        isRefresh = false;
        getFollowOrFansList();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        // Clearing the stored pages makes the request send an empty page value, so the list
        // restarts from the first page.
        fansAndFollowBeen = null;
        getFollowOrFansList();
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        //刷新完成
        selfRecyclerView.refreshComplete(1);
        selfRecyclerView.setEmptyView(findViewById(R.id.empty_view));
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // Code "1010" on a follow call shows an "already followed" toast and leaves the row
        // unchanged; it is checked before the general non-200 branch.
        if (baseMode != null && 9019 == id && "1010".equals(baseMode.getBackcode())) {
            ToastUtil.show("已关注");
        } else if (baseMode == null || !"200".equals(baseMode.getBackcode())) {
            //刷新完成
            selfRecyclerView.refreshComplete(1);
            selfRecyclerView.setNoMore(true);
            selfRecyclerView.setEmptyView(findViewById(R.id.empty_view));
        } else {
            switch (id) {
                case 90011://获取关注或者粉丝列表

                    FansAndFollowBeen fFBeen = GsonUtil.json2bean(baseMode.getBackdata(), FansAndFollowBeen.class);

                    // Empty page: on load-more it marks the end of the list and stops. On refresh
                    // with no data list it clears the list. On refresh with an empty data list it
                    // falls through, and the empty page replaces the old one.
                    if (null == fFBeen || null == fFBeen.getData() || fFBeen.getData().size() == 0) {
                        if (!isRefresh) {
                            selfRecyclerView.setNoMore(true);
                        }
                        //刷新完成
                        selfRecyclerView.refreshComplete(0);
                        if (!isRefresh) {
                            break;
                        }
                        if (null == fFBeen || null == fFBeen.getData()) {
                            // A refresh with no page empties the list.
                            fansAndFollowBeen = null;
                            changeStartIndex = changeEndIndex = 0;
                            handlerHolder.sendEmptyMessage(1);
                            break;
                        }
                    }
                    if (isRefresh || null == fansAndFollowBeen) {
                        changeStartIndex = 0;
                        fansAndFollowBeen = fFBeen;
                    } else {
                        // Append: the new rows start after the old ones, and current_page advances
                        // so the next request asks for the following page.
                        changeStartIndex = fansAndFollowBeen.getData().size();
                        fansAndFollowBeen.setCurrent_page(fFBeen.getCurrent_page());
                        fansAndFollowBeen.getData().addAll(fFBeen.getData());
                    }
                    changeEndIndex = fansAndFollowBeen.getData().size();
                    handlerHolder.sendEmptyMessage(1);
                    break;
                case 9019://修改关注状态
                    if (baseMode.getBackcode().equals("1010")) {
                        ToastUtil.show("已关注");
                    } else {
                        // Toggles the row saved by btnListener between "1" and "0" and redraws
                        // only that row.
                        boolean isAtt = fansAndFollowBeen.getData().get(index).getIsAttention().equals("1");
                        fansAndFollowBeen.getData().get(index).setIsAttention(isAtt ? "0" : "1");
                        fansAndFollowAdapter.notifyItemChanged(index);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void btnListener(int pos) {
        // Saved before the request because the reply carries no row position.
        index = pos;
        addOrCancelFollow(pos);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent otherCenter = new Intent(getContext(), OtherCenterActivity.class);
        // Opens the tapped user's own page, passing that row's mid.
        otherCenter.putExtra("mID", fansAndFollowBeen.getData().get(position).getMid());
        startActivity(otherCenter);
    }
}
