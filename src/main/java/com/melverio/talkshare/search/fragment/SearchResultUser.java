/*
 * Shows the user results of a search as a paged list. A click listener on the inner adapter
 * follows or unfollows a user, and the outer adapter's item click opens that user's profile.
 * initView builds both adapters, obtainData and onLoadMore post message 0 to send the /search
 * request with id 9018, and onResponse appends the page to userList and posts message 1 to rebind
 * and redraw. A follow change is sent with id 9019 and, on success, flips the stored flag of the
 * row held in pos.
 */
package com.melverio.talkshare.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.search.adapter.SearchResultGroupAndUserAdapter;
import com.melverio.talkshare.search.been.SeachUserResult;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SearchResultUser extends BaseFragment implements HandlerUtils.OnReceiveMessageListener, OnLoadMoreListener, XTOkHttpUtils.ResponseCallback, OnItemClickListener {
    @BindView(R.id.searchResultUserAndGroupRecycler)
    LRecyclerView searchResultUserAndGroupRecycler;

    /**
     * Next page to request. After each non-empty result it becomes the server's current page plus
     * one.
     */
    private int page = 1;//当前页数
    private String searchContent;
    private HandlerUtils.HandlerHolder handlerHolder;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private SearchResultGroupAndUserAdapter searchResultGroupAndUserAdapter;
    /**
     * Null until the first non-empty page arrives, and later pages are appended to it. pos and
     * click positions index into this list.
     */
    private List<BaseUserInfo> userList;
    /**
     * Set by the inner adapter's click and read again when the 9019 response arrives, so it must
     * still name the same row at that point.
     */
    private int pos;//当前操作对象

    @Override
    public int getContentViewId() {
        return R.layout.search_result_user_and_group_base;
    }

    public static SearchResultUser newInstance(Bundle bundle) {
        SearchResultUser fragment = new SearchResultUser();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView() {
        TextView textView = (TextView) getmContentView().findViewById(R.id.null_data_view_text);
        textView.setText("没有找到相关用户");
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        searchResultUserAndGroupRecycler.setHasFixedSize(true);
        searchResultUserAndGroupRecycler.setLayoutManager(linerLayoutManager);
        // The inner adapter starts with no users. Its click listener stores the row and sends the
        // follow change, separately from the outer item click set in initEvent.
        searchResultGroupAndUserAdapter = new SearchResultGroupAndUserAdapter(getContext()).setUserArrayList(null).
                setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        pos = position;
                        addOrCancelFollow();
                    }
                });
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(searchResultGroupAndUserAdapter);
        searchResultUserAndGroupRecycler.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Reads searchContent from the arguments, so newInstance must have been given a bundle.
     */
    @Override
    protected void obtainData() {
        searchContent = getArguments().getString("searchContent");
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        handlerHolder.sendEmptyMessage(0);
    }

    private void getAllSearchResultUser() {
        HashMap hashMap = new HashMap();
        hashMap.put("type", "2");
        hashMap.put("words", searchContent);
        hashMap.put("page", page + "");
        XTOkHttpUtils.XTOKHttpUtils(hashMap, 9018, 1, "/search", this);
    }

    private void addOrCancelFollow() {
        HashMap hashMaps = new HashMap();
        // The current isAttention value picks the call: "1" sends third argument 3 and anything
        // else sends 2, both with id 9019.
        hashMaps.put("objMid", userList.get(pos).getMid() + "");
        if (userList.get(pos).getIsAttention().equals("1")) {
            XTOkHttpUtils.XTOKHttpUtils(hashMaps, 9019, 3, "/user/attention", this);//取消关注
        } else {
            XTOkHttpUtils.XTOKHttpUtils(hashMaps, 9019, 2, "/user/attention", this);//加关注
        }
    }

    /**
     * Uses mLRecyclerViewAdapter, which is created in initView, so initView must run first.
     */
    @Override
    protected void initEvent() {
        searchResultUserAndGroupRecycler.setPullRefreshEnabled(false);//禁用下刷新
        searchResultUserAndGroupRecycler.setOnLoadMoreListener(this);
        mLRecyclerViewAdapter.setOnItemClickListener(this);
    }

    /**
     * Message 0 fetches the current page. Message 1 hands userList to the adapter, attaches the
     * empty view and redraws.
     */
    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                getAllSearchResultUser();
                break;
            case 1:
                searchResultGroupAndUserAdapter.setUserArrayList(userList);
                searchResultUserAndGroupRecycler.setEmptyView(getmContentView().findViewById(R.id.empty_view));
                searchResultGroupAndUserAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Requests the page stored in page, which the last successful search response advanced.
     */
    @Override
    public void onLoadMore() {
        handlerHolder.sendEmptyMessage(0);
    }

    /**
     * A failure of either request shows the empty view and a toast, but only a failed search
     * (9018) ends the loading state.
     */
    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        searchResultUserAndGroupRecycler.setEmptyView(getmContentView().findViewById(R.id.empty_view));
        ToastUtil.show("网络错误");
        if (id == 9018) {
            searchResultUserAndGroupRecycler.refreshComplete(0);
        }
    }

    @Override
    public void onResponse(BaseMode mode, int id) {
        if (mode != null && "200".equals(mode.getBackcode())) {
            switch (id) {
                case 9018:
                    SeachUserResult seachUserResult = GsonUtil.json2bean(mode.getBackdata(), SeachUserResult.class);
                    // An empty or unparseable page keeps page and userList as they are, shows the
                    // empty view and passes 1 to refreshComplete.
                    if (seachUserResult != null && seachUserResult.getData() != null && seachUserResult.getData().size() != 0) {
                        // For example, current_page 3 with last_page 3 sets page to 4 and marks
                        // the list as having no more pages.
                        page = seachUserResult.getCurrent_page() + 1;
                        if (userList == null) {
                            userList = seachUserResult.getData();
                        } else {
                            userList.addAll(seachUserResult.getData());
                        }
                        //判断是否全部加载完毕；
                        if (seachUserResult.getCurrent_page() == seachUserResult.getLast_page()) {
                            searchResultUserAndGroupRecycler.setNoMore(true);
                        }
                        searchResultUserAndGroupRecycler.refreshComplete(0);
                        handlerHolder.sendEmptyMessage(1);
                    } else {
                        searchResultUserAndGroupRecycler.setEmptyView(getmContentView().findViewById(R.id.empty_view));
                        searchResultUserAndGroupRecycler.refreshComplete(1);
                    }
                    break;
                case 9019:
                    // The local flag is flipped from its value before the request, "1" to "0" and
                    // anything else to "1", without reading the response data. Only row pos is
                    // redrawn.
                    boolean isAtt = userList.get(pos).getIsAttention().equals("1");
                    userList.get(pos).setIsAttention(isAtt?"0":"1");
                    searchResultGroupAndUserAdapter.setUserArrayList(userList);
                    searchResultGroupAndUserAdapter.notifyItemChanged(pos);
                    break;
            }
        } else {
            ToastUtil.show("网络错误");
            searchResultUserAndGroupRecycler.setEmptyView(getmContentView().findViewById(R.id.empty_view));
        }
    }

    /**
     * Opens the profile of the user at position and passes their mid as mID.
     */
    @Override
    public void onItemClick(View view, int position) {
        Intent otherCenter = new Intent(getContext(), OtherCenterActivity.class);
        otherCenter.putExtra("mID", userList.get(position).getMid());
        startActivity(otherCenter);
    }
}
