/*
 * Shows a paged list of comments the user has sent and lets the user delete one after confirming.
 * The initial load, refresh and load-more all call reauestCommentList with type 2. onResponse
 * tells list pages (1017) from deletes (1013) by request id. page holds the next page to request
 * and oldList holds the rows on screen. position holds the tapped row, which both the delete
 * request and its response use. Once onDestroyView nulls the adapter, onError and onResponse
 * return at once.
 */
package com.melverio.talkshare.message.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.bean.BasePageMode;
import com.melverio.talkshare.message.EmptyView;
import com.melverio.talkshare.message.adapter.SendCommentAdapter;
import com.melverio.talkshare.message.bean.RecCommentRes;
import com.melverio.talkshare.message.listener.OnClickUIListener;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.ListenerUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.promitdialog.PromitDialog;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SendCommentFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, XTOkHttpUtils.ResponseCallback, OnClickUIListener {

    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    /**
     * Null after onDestroyView; both network callbacks check it first.
     */
    private SendCommentAdapter adapter;
    private List<RecCommentRes> list;
    /**
     * Next page to request; reset to 1 on refresh and advanced by updateUI.
     */
    private int page = 1;
    private LinearLayoutManager linerLayoutManager;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Rows on screen; deletes read from it and removals index into it.
     */
    private List<RecCommentRes> oldList;
    /**
     * Row picked by the last tap, used both to build the delete request and to remove the row when
     * the delete returns.
     */
    private int position;

    @Override
    public int getContentViewId() {
        return R.layout.layout_comment_list;
    }

    @Override
    protected void initView() {
        recyclerView.setOnLoadMoreListener(this);
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linerLayoutManager);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setOnRefreshListener(this);
        adapter = new SendCommentAdapter(getContext());
        adapter.setOnClickUIListener(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
    }

    @Override
    protected void obtainData() {
        reauestCommentList();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onClickUi(int position) {
        this.position = position;
        // The delete is sent only from the right-hand confirm button.
        new PromitDialog(getActivity()).showDialog(R.string.pro_com_delete, R.string.promit_cacle, R.string.promit_sure)
                .setRightBtnListner(new PromitDialog.RightBtnListner() {
            @Override
            public void rightBtnListener() {
                requestDeleteComment();
            }
        }).setIsAutomaticDismiss(true);
    }

    @Override
    public void onRefresh() {
        // Page 1 makes updateUI replace the rows instead of appending.
        page = 1;
        reauestCommentList();
    }

    private void requestDeleteComment() {
        HashMap<String, String> map = new HashMap<>();
        // The comment id comes from the row at the stored position.
        map.put("comId", oldList.get(position).getCommId());
        // Request id 1013 routes the result to the removal branch in onResponse.
        XTOkHttpUtils.XTOKHttpUtils(map, 1013, 2, "/updateCommentStatus", this);
    }

    @Override
    public void onLoadMore() {
        reauestCommentList();
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        if (adapter == null) {
            return;
        }
        // Only a failed list request ends the refresh or load-more indicator; every failure shows
        // the same toast.
        if (id == 1017) {
            recyclerView.refreshComplete(0);
        }
        ToastUtil.show("网络异常，请稍后重试");
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        if (adapter == null) {
            return;
        }
        // Nothing runs when backdata is empty.
        if (!TextUtils.isEmpty(baseMode.getBackdata())) {
            switch (id) {
                case 1013:
                    // Removes the row at the stored position from the rows on screen, then redraws
                    // the whole list.
                    oldList.remove(position);
                    adapter.setList(oldList);
                    adapter.notifyDataSetChanged();
                    ToastUtil.show("该评论已删除");
                    break;
                case 1017:
                    BasePageMode basePageMode = GsonUtil.json2bean(baseMode.getBackdata(), BasePageMode.class);
                    String json = basePageMode.getData();
                    if (!TextUtils.isEmpty(json)) {
                        list = GsonUtil.jsonToArrayList(json, RecCommentRes.class);
                        updateUI();
                    } else {
                        // An empty data string only stops the indicator; the rows and page stay as
                        // they were, so the next load-more asks for the same page.
                        recyclerView.refreshComplete(0);
                    }
                    break;
            }
        }
    }

    private void reauestCommentList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");  //评论类型 1 收到 2 发出
        params.put("page", page + "");
        XTOkHttpUtils.XTOKHttpUtils(params, 1017, 1, "/commentMessage", this);

    }

    public void updateUI() {
        // Unlike the received list, there is no adapter check here; onResponse has already
        // returned if the adapter is gone.
        recyclerView.refreshComplete(list.size());
        // Example: a first page of 15 rows becomes oldList and sets page to 2; the next page is
        // appended to the adapter's list and page becomes 3.
        if (page == 1) {
            oldList = list;
            adapter.setList(oldList);
            page = 2;
        } else {
            oldList = adapter.getList();
            oldList.addAll(list);
            adapter.setList(oldList);
            page++;
        }
        adapter.notifyDataSetChanged();
        // Rebuilt after every update from the layout's empty_view; a click on it goes to
        // emptyListener.
        recyclerView.setEmptyView(new EmptyView(getmContentView().findViewById(R.id.empty_view)).setDisplayDefultImage(false).setDefultText("你的TA等你很久了，快去看看").setDefulteClickListener(emptyListener).getView());

    }

    EmptyView.DefulteClickListener emptyListener = new EmptyView.DefulteClickListener() {
        @Override
        public void emptyClick(int type) {
            // Asks the shared tab-select listener to select tab 1, then finishes the host
            // activity.
            ListenerUtil.getInstance().getTabSelectListener().select(1);
            getActivity().finish();
        }
    };

    @Override
    public void onDestroyView() {
        recyclerView.setOnLoadMoreListener(null);
        // After a first-page load, list and oldList are the same object, so the rows are cleared
        // in place.
        if (list != null) {
            list.clear();
        }
        if (oldList != null) {
            oldList.clear();
        }
        if (mLRecyclerViewAdapter != null) {
            // The row adapter is emptied and dropped, which makes later network callbacks return
            // early.
            adapter.setList(null);
            adapter = null;
            mLRecyclerViewAdapter.setOnItemClickListener(null);
            mLRecyclerViewAdapter.getFooterView().destroyDrawingCache();
            mLRecyclerViewAdapter.getFooterView().clearAnimation();
            mLRecyclerViewAdapter.removeFooterView();
            mLRecyclerViewAdapter = null;
        }
        // Clears the views and Fresco's memory caches, then requests garbage collection before the
        // base class teardown.
        recyclerView.removeAllViews();
        recyclerView.destroyDrawingCache();
        FrescoUtil.clearMemoryCaches();
        System.gc();
        System.runFinalization();
        System.gc();
        super.onDestroyView();
    }
}
