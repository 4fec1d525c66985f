/*
 * Shows nearby users in a two-column paged list loaded from "/peopleNearby" with the current
 * location, and lets the user open a profile, start a chat or toggle following. obtainData builds
 * the adapter and posts message 0, whose handler sends the first request. A 9055 response merges
 * the page into peopleNearby, records the new rows in changeStartIndex and changeEndIndex, and
 * posts message 1, whose handler hands the list to the adapter. Follow toggles answer with id 9019
 * and flip the row's status locally. initEvent uses findNearByAdapter, which obtainData creates,
 * so it relies on obtainData having run first.
 */
package com.melverio.talkshare.find.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.netease.nim.uikit.NimUIKit;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.find.adapter.FindNearByAdapter;
import com.melverio.talkshare.find.adapter.NearByInterface;
import com.melverio.talkshare.find.been.FindNearbyBeen;
import com.melverio.talkshare.find.been.FindPeopleNearby;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.HashMap;

import okhttp3.Call;

public class FindNearByPersonActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, OnLoadMoreListener, XTOkHttpUtils.ResponseCallback, OnItemClickListener{
    @BindView(R.id.findMoreTitle)
    TitleLayout findMoreTitle;
    @BindView(R.id.findMoreSubjectRecyclerView)
    LRecyclerView findMoreSubjectRecyclerView;
    /**
     * Pages accumulated so far. It stays null until the first page arrives, and getNearByPersonList
     * uses that to decide whether to send a page number.
     */
    private FindPeopleNearby peopleNearby;
    /**
     * Range of rows added by the latest page, end exclusive; with 20 rows held and a 20-row page
     * arriving, start is 20 and end 40.
     */
    private int changeStartIndex;
    private int changeEndIndex;
    /**
     * Network results post messages through this holder, so list updates are applied in
     * handlerMessage.
     */
    private HandlerUtils.HandlerHolder handlerHolder;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private FindNearByAdapter findNearByAdapter;
    /**
     * Row whose follow state is being toggled. Each follow request keeps its own row and sets this
     * back to it when its 9019 response arrives, so a second tap before then does not change which
     * row the first response flips.
     */
    private int onClickPos = -1;

    @Override
    public int getContentViewId() {
        return R.layout.find_more_subject;
    }

    @Override
    public void initView() {
        findMoreTitle.setTitle("附近的人");
        findMoreSubjectRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    @Override
    protected void obtainData() {
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        // The adapter is built once, with no data yet; later pages only replace its data.
        if (mLRecyclerViewAdapter == null) {
            findNearByAdapter = new FindNearByAdapter(getContext(), null, false);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(findNearByAdapter);
            findMoreSubjectRecyclerView.setAdapter(mLRecyclerViewAdapter);
            mLRecyclerViewAdapter.notifyDataSetChanged();
            mLRecyclerViewAdapter.setOnItemClickListener(this);
        }
        // Message 0 makes handlerMessage request the first page.
        handlerHolder.sendEmptyMessage(0);
    }

    @Override
    protected void initEvent() {
        findMoreSubjectRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While the list is dragged or settling the adapter is told it is scrolling; once
                // idle, the visible rows are redrawn.
                if (findNearByAdapter != null) {
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            findNearByAdapter.setIsScroll(false);
                            try {
                                int s = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                                int e = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                                // Clamp the end to the loaded size; with visible rows 4 to 9 and
                                // changeEndIndex 8, the call notifies 4 rows starting at 4.
                                if (e > changeEndIndex) {
                                    e = changeEndIndex;
                                }
                                findNearByAdapter.notifyItemRangeChanged(s, e - s);
                            } catch (Exception e) {
                                e.printStackTrace();
                                findNearByAdapter.notifyDataSetChanged();
                            }
                            break;
                        case RecyclerView.SCROLL_STATE_DRAGGING:
                            findNearByAdapter.setIsScroll(true);
                            break;
                        case RecyclerView.SCROLL_STATE_SETTLING:
                            findNearByAdapter.setIsScroll(true);
                            break;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Pull-to-refresh is off, so pages are only added through load-more.
        findMoreSubjectRecyclerView.setPullRefreshEnabled(false);
        findMoreSubjectRecyclerView.setOnLoadMoreListener(this);
        findNearByAdapter.setNearByInterface(new NearByInterface() {
            @Override
            public void onHeaderClick(int pos) {
                Intent otherCenter = new Intent(getContext(), OtherCenterActivity.class);
                // pos indexes peopleNearby's list directly, so adapter positions must match that
                // list.
                otherCenter.putExtra("mID", peopleNearby.getData().get(pos).getMid());
                startActivity(otherCenter);
            }

            @Override
            public void onAttClick(int pos) {
                if (isLogin()) {
                    // Set before addOrCancelFollow, which reads the row from this field.
                    onClickPos = pos;
                    addOrCancelFollow();
                } else {
                    goLogin();
                }
            }

            @Override
            public void onChatClick(int pos) {
                if (isLogin()) {
                    int mid = peopleNearby.getData().get(pos).getMid();
                    // Opens a private chat with the account derived from the user's mid, titled
                    // with their uname.
                    NimUIKit.startPrivateSession(getContext(), BaseApplication.getInstance().getNimAccid(mid), peopleNearby.getData().get(pos).getUname());
                } else {
                    goLogin();
                }
            }

            @Override
            public void onMoreClick() {

            }
        });
    }

    /**
     * 获取附近的人列表
     */
    private void getNearByPersonList() {
        // The first request sends no page; later ones ask for current_page + 1, so after page 2
        // the request carries "3".
        HashMap params = new HashMap<>();
        params.put("more", "more");
        if (peopleNearby != null) {
            params.put("page", "" + (peopleNearby.getCurrent_page() + 1));
        }
        params.put("latitude", BaseApplication.getInstance().getLocationMode().getLatitude());
        params.put("longitude", BaseApplication.getInstance().getLocationMode().getLongitude());
        XTOkHttpUtils.XTOKHttpUtils(params, 9055, 1, "/peopleNearby", this);
    }

    /**
     * 添加或取消关注
     */
    private void addOrCancelFollow() {
        HashMap<String, String> params = new HashMap<>();
        params.put("objMid", "" + peopleNearby.getData().get(onClickPos).getMid());
        // Captured so the response of this request updates this row even if another tap changes
        // onClickPos.
        final int pos = onClickPos;
        XTOkHttpUtils.ResponseCallback callback = new XTOkHttpUtils.ResponseCallback() {
            @Override
            public void onError(Call call, int backCode, Exception e, int id) {
                FindNearByPersonActivity.this.onError(call, backCode, e, id);
            }

            @Override
            public void onResponse(BaseMode baseMode, int id) {
                onClickPos = pos;
                FindNearByPersonActivity.this.onResponse(baseMode, id);
            }
        };
        // Status "1" sends the request with type 3, anything else with type 2; both use id 9019
        // and the callback above.
        if (peopleNearby.getData().get(onClickPos).getAttentStatus().equals("1")) {
            XTOkHttpUtils.XTOKHttpUtils(params, 9019, 3, "/user/attention", callback);
        } else {
            XTOkHttpUtils.XTOKHttpUtils(params, 9019, 2, "/user/attention", callback);
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                getNearByPersonList();
                break;
            case 1:
                try {
                    // The whole list is handed over, and refreshComplete gets the count of new
                    // rows.
                    findNearByAdapter.setData(peopleNearby.getData());
                    findMoreSubjectRecyclerView.refreshComplete(changeEndIndex - changeStartIndex);
                    findMoreSubjectRecyclerView.setEmptyView(findViewById(R.id.empty_view));
                    findNearByAdapter.notifyItemRangeChanged(changeStartIndex, changeEndIndex - changeStartIndex);
                    // When the page just merged is the last one, load-more stops.
                    if (peopleNearby.getCurrent_page() == peopleNearby.getLast_page()) {
                        findMoreSubjectRecyclerView.setNoMore(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    findMoreSubjectRecyclerView.refreshComplete(0);
                    findMoreSubjectRecyclerView.setEmptyView(findViewById(R.id.empty_view));
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onLoadMore() {
        getNearByPersonList();
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
        // Only the list request ends the loading state; a failed follow request just shows the
        // toast.
        if (id == 9055) {
            findMoreSubjectRecyclerView.refreshComplete(0);
        }
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // A null result or a backcode other than "200" skips both cases and goes to the else
        // branch.
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            switch (id) {
                case 9055:
                    FindPeopleNearby nearbyPage = GsonUtil.json2bean(baseMode.getBackdata(), FindPeopleNearby.class);
                    // An unparseable page stops paging and shows the empty view, leaving the
                    // accumulated data unchanged.
                    if (nearbyPage == null) {
                        findMoreSubjectRecyclerView.setNoMore(true);
                        findMoreSubjectRecyclerView.setEmptyView(findViewById(R.id.empty_view));
                        return;
                    }
                    // The first page becomes the accumulator; later pages append their rows and
                    // advance current_page, while last_page stays as the first page gave it.
                    if (peopleNearby == null) {
                        changeStartIndex = 0;
                        peopleNearby = nearbyPage;
                    } else {
                        changeStartIndex = peopleNearby.getData().size();
                        peopleNearby.setCurrent_page(nearbyPage.getCurrent_page());
                        peopleNearby.getData().addAll(nearbyPage.getData());
                    }
                    changeEndIndex = peopleNearby.getData().size();
                    handlerHolder.sendEmptyMessage(1);
                    break;
                case 9019:
                    // The row's status is flipped locally between "1" and "0" without reading
                    // anything from the response; onClickPos was restored by the request's own
                    // callback.
                    boolean isAtt = peopleNearby.getData().get(onClickPos).getAttentStatus().equals("1");
                    peopleNearby.getData().get(onClickPos).setAttentStatus(isAtt ? "0" : "1");
                    findNearByAdapter.setData(peopleNearby.getData());
                    findNearByAdapter.notifyItemChanged(onClickPos);
                    break;
            }
        } else {
            // Calls refreshComplete(15) for a failed result of either request id.
            findMoreSubjectRecyclerView.refreshComplete(15);
        }
    }
}
