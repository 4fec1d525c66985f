/*
 * Shows a two-column grid of hot topics from /hotTopic, paged by the server and extended as the
 * user scrolls. Each request sends the current location and, after the first page, the next page
 * number. onResponse merges the new page into findHotSubjectList and records the range of added
 * rows, and handlerMessage then refreshes only that range. Paging stops once the current page
 * equals the last page. A tap on a topic opens FindSubjectDetails with that topic's id.
 */
package com.melverio.talkshare.find.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.find.adapter.FindSubjectAdapter;
import com.melverio.talkshare.find.been.FindHotSubjectBeen;
import com.melverio.talkshare.find.been.FindHotSubjectList;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 更多话题列表界面
 */
public class MoreSubjectActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, OnLoadMoreListener, XTOkHttpUtils.ResponseCallback, OnItemClickListener {
    @BindView(R.id.findMoreSubjectRecyclerView)
    LRecyclerView findMoreSubjectRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private HandlerUtils.HandlerHolder handlerHolder;
    private FindSubjectAdapter findSubjectAdapter;
    private FindHotSubjectList findHotSubjectList;
    /**
     * Half-open range of rows added by the latest page, set in onResponse and read in
     * handlerMessage; a second page of 10 after a first page of 10 gives 10 and 20.
     */
    private int changeStartIndex, changeEndIndex;
    @Override
    public int getContentViewId() {
        return R.layout.find_more_subject;
    }

    @Override
    public void initView() {
        findMoreSubjectRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
    }

    @Override
    protected void obtainData() {
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        if (mLRecyclerViewAdapter == null) {
            findSubjectAdapter = new FindSubjectAdapter(getContext(), null, false);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(findSubjectAdapter);
            findMoreSubjectRecyclerView.setAdapter(mLRecyclerViewAdapter);
            mLRecyclerViewAdapter.notifyDataSetChanged();
            mLRecyclerViewAdapter.setOnItemClickListener(this);
        }
        handlerHolder.sendEmptyMessage(0);
    }

    @Override
    protected void initEvent() {
        findMoreSubjectRecyclerView.setPullRefreshEnabled(false);
        // Pull to refresh is off, but reaching the end of the list calls onLoadMore, which asks
        // for the next page.
        findMoreSubjectRecyclerView.setOnLoadMoreListener(this);
        // Uses findSubjectAdapter, which obtainData creates, so obtainData must have run before
        // this line. Both this listener and onItemClick open the same details screen.
        findSubjectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent detailsIntent = new Intent(getContext(), FindSubjectDetails.class);
                detailsIntent.putExtra("subjectId", findHotSubjectList.getData().get(position).get_id());
                startActivity(detailsIntent);
            }
        });
    }

    private void getSubjectList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("more", "more");
        params.put("latitude", BaseApplication.getInstance().getLocationMode().getLatitude());
        params.put("longitude", BaseApplication.getInstance().getLocationMode().getLongitude());
        // The first request sends no page; later ones ask for the page after the last one merged,
        // so page 3 is requested once page 2 is held.
        if (findHotSubjectList != null)
            params.put("page", findHotSubjectList.getCurrent_page() + 1 + "");
        XTOkHttpUtils.XTOKHttpUtils(params, 9054, 1, "/hotTopic", this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                getSubjectList();
                break;
            case 1:
                try {
                    // setData gets the whole merged list, while refreshComplete is told only the
                    // number of added rows and only that range is refreshed.
                    findSubjectAdapter.setData(findHotSubjectList.getData());
                    findMoreSubjectRecyclerView.refreshComplete(changeEndIndex - changeStartIndex);
                    findMoreSubjectRecyclerView.setEmptyView(findViewById(R.id.empty_view));
                    findSubjectAdapter.notifyItemRangeChanged(changeStartIndex, changeEndIndex - changeStartIndex);
                    // Once the last page is held, the list is marked as having no more pages.
                    if (findHotSubjectList.getCurrent_page() == findHotSubjectList.getLast_page()) {
                        findMoreSubjectRecyclerView.setNoMore(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while updating the view ends the pending load with zero new
                    // rows and attaches the empty view.
                    findMoreSubjectRecyclerView.refreshComplete(0);
                    findMoreSubjectRecyclerView.setEmptyView(findViewById(R.id.empty_view));
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {
        getSubjectList();
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
        findMoreSubjectRecyclerView.refreshComplete(0);
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            switch (id) {
                case 9054:
                    FindHotSubjectList findHotSubject = GsonUtil.json2bean(baseMode.getBackdata(), FindHotSubjectList.class);
                    if (findHotSubject != null) {
                        // The first page is stored as is, with a start of 0. Later pages keep the
                        // existing object, take the new current page and append the new items, so
                        // the start is the old size.
                        if (findHotSubjectList == null) {
                            changeStartIndex = 0;
                            findHotSubjectList = findHotSubject;
                        } else {
                            changeStartIndex = findHotSubjectList.getData().size();
                            findHotSubjectList.setCurrent_page(findHotSubject.getCurrent_page());
                            findHotSubjectList.getData().addAll(findHotSubject.getData());
                        }
                        changeEndIndex = findHotSubjectList.getData().size();
                        handlerHolder.sendEmptyMessage(1);
                    } else {
                        // A null parse result is treated as the end of the list.
                        findMoreSubjectRecyclerView.setNoMore(true);
                        findMoreSubjectRecyclerView.setEmptyView(findViewById(R.id.empty_view));
                    }
                    break;
            }
        } else {
            // A null or non-200 response still ends the pending load, here reporting 15 rows.
            findMoreSubjectRecyclerView.refreshComplete(15);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent detailsIntent = new Intent(getContext(), FindSubjectDetails.class);
        detailsIntent.putExtra("subjectId", findHotSubjectList.getData().get(position).get_id());
        startActivity(detailsIntent);
    }
}
