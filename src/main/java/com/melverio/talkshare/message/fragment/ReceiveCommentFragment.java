/*
 * Shows a paged list of comments the user has received and lets the user reply to one. The initial
 * load, pull-to-refresh and load-more all go through reauestCommentList with type 1. onResponse
 * sorts results by request id: 1017 for list pages and 1012 for replies. The page field holds the
 * next page to request and oldList holds the rows on screen, so a tapped position maps into
 * oldList. The reply dialog and the reply request read the commenter, comment id, post id and
 * article id from that row. onDestroyView nulls the adapter, and updateUI and onError check for
 * that before touching the list.
 */
package com.melverio.talkshare.message.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import butterknife.BindView;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.bean.BasePageMode;
import com.melverio.talkshare.message.EmptyView;
import com.melverio.talkshare.message.adapter.ReceiveCommentsAdapter;
import com.melverio.talkshare.message.bean.RecCommentRes;
import com.melverio.talkshare.message.listener.OnClickUIListener;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.release.activity.ReleaseActivity;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.promitdialog.ReplyDialogFragment;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ReceiveCommentFragment extends BaseFragment implements OnRefreshListener, OnLoadMoreListener, XTOkHttpUtils.ResponseCallback, OnClickUIListener {
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    /**
     * Set to null in onDestroyView; updateUI and onError treat null as the view being gone.
     */
    private ReceiveCommentsAdapter receiveCommentAdapter;
    /**
     * Rows parsed from the latest list response only; updateUI merges them into oldList.
     */
    private List<RecCommentRes> list;
    /**
     * Next page to request: 1 before the first page arrives or after a refresh, then advanced by
     * updateUI.
     */
    private int page = 1;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private ReplyDialogFragment replyDialog;
    /**
     * Commenter name the cached replyDialog was built for.
     */
    private String replyUname;
    /**
     * Rows on screen; tapped positions index into it.
     */
    private List<RecCommentRes> oldList;
    /**
     * Index of the last tapped row, read again when the reply is sent.
     */
    private int position;

    @Override
    public int getContentViewId() {
        return R.layout.layout_comment_list;
    }

    @Override
    protected void initView() {
        // Dismissed by whichever of onError or onResponse runs next.
        ToastUtil.showProgress(getActivity());
        recyclerView.setOnLoadMoreListener(this);
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linerLayoutManager);
        receiveCommentAdapter = new ReceiveCommentsAdapter(getContext());
        receiveCommentAdapter.setOnClickUIListener(this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(receiveCommentAdapter);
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
    public void onRefresh() {
        // Going back to 1 makes updateUI replace the rows instead of appending.
        page = 1;
        reauestCommentList();
    }

    @Override
    public void onLoadMore() {
        // Uses page as updateUI left it, one past the last page loaded.
        reauestCommentList();
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.dimssProgress();
        // A failed reply only shows a toast and leaves the list's refresh state alone.
        if (id == 1012) {
            ToastUtil.show("回复失败");
        } else if (receiveCommentAdapter != null) {
            recyclerView.refreshComplete(0);
            ToastUtil.show("加载失败");
        }
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        ToastUtil.dimssProgress();
        // Nothing runs when backdata is empty, the reply toasts included.
        if (!TextUtils.isEmpty(baseMode.getBackdata())) {
            switch (id) {
                case 1012:
                    if (baseMode.getBackcode().equals("200")){
                        ToastUtil.show("回复成功");
                    }else {
                        ToastUtil.show("回复失败");
                    }
                    break;
                case 1017:
                    if (baseMode.getBackcode().equals("200")){
                        // Backdata holds a page object whose data field is the JSON array of
                        // comments.
                        BasePageMode basePageMode = GsonUtil.json2bean(baseMode.getBackdata(), BasePageMode.class);
                        String json = basePageMode.getData();
                        // An empty data string is handled as an empty page.
                        if (!TextUtils.isEmpty(json)) {
                            list = GsonUtil.jsonToArrayList(json, RecCommentRes.class);
                            updateUI();
                        } else {
                            // With an empty list, updateUI reports zero items and still advances
                            // page; on page 1 it also clears the rows.
                            list = new ArrayList<>();
                            updateUI();
                        }
                    }
                    break;
            }
        }
    }

    private void reauestCommentList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");  //评论类型 1 收到 2 发出
        params.put("page", page + "");
        // Request id 1017 lets the callbacks tell list results from reply results.
        XTOkHttpUtils.XTOKHttpUtils(params, 1017, 1, "/commentMessage", this);
    }

    public void updateUI() {
        // Responses that arrive after onDestroyView find the adapter null and are dropped.
        if (receiveCommentAdapter == null) {
            return;
        }
        recyclerView.refreshComplete(list.size());
        // Example: a first load of 20 rows sets oldList to those rows and page to 2; load-more
        // then requests page 2, appends its rows and moves page to 3.
        if (page == 1) {
            oldList = list;
            receiveCommentAdapter.setList(oldList);
            page = 2;
        } else {
            // Appends to the list the adapter already holds, so rows from earlier pages stay.
            oldList = receiveCommentAdapter.getList();
            oldList.addAll(list);
            receiveCommentAdapter.setList(oldList);
            page++;
        }
        receiveCommentAdapter.notifyDataSetChanged();
        // Rebuilt after every update from the layout's empty_view; a click on it goes to
        // emptyListener.
        recyclerView.setEmptyView(new EmptyView(getmContentView().findViewById(R.id.empty_view)).setDisplayDefultImage(false).setDefultText("没有收到TA的评论？发布动态试试").setDefulteClickListener(emptyListener).getView());

    }

    EmptyView.DefulteClickListener emptyListener = new EmptyView.DefulteClickListener() {
        @Override
        public void emptyClick(int status) {
            // Opens ReleaseActivity and finishes the host activity.
            Intent intent = new Intent(getActivity(), ReleaseActivity.class);
            startActivity(intent);
            getActivity().finish();
        }
    };

    @Override
    public void onClickUi(int position) {
        this.position = position;
        // Built once and reused for later clicks on the same commenter. onDestroyView sets it to
        // null, so a new view builds a new dialog.
        if (replyDialog == null || !TextUtils.equals(replyUname, oldList.get(position).getUname())) {
            replyUname = oldList.get(position).getUname();
            replyDialog = new ReplyDialogFragment(replyUname);
        }
        // Set again on every show, including when the dialog is reused.
        replyDialog.setOnReplyListener(onReplyListener);
        replyDialog.show(getActivity().getSupportFragmentManager(), "tag");
    }

    ReplyDialogFragment.OnReplyListener onReplyListener = new ReplyDialogFragment.OnReplyListener() {
        @Override
        public void onReply(Object replay) {
            replyDialog.dismiss();
            // The dialog is dismissed either way, but a row with an empty comment id sends
            // nothing.
            if (!TextUtils.isEmpty(oldList.get(position).getCommId())) {
                // The reply object is cast to String.
                requestReplaySecondComment(oldList.get(position).getCommId(), (String) replay);
            }
        }
    };

    private void requestReplaySecondComment(String commentId, String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("comId", commentId);
        map.put("content", content);
        // postMid and artId come from the same row as commentId, all read through position.
        map.put("postMid", oldList.get(position).getPostMid() + "");
        map.put("artId", oldList.get(position).getArtId() + "");
        XTOkHttpUtils.XTOKHttpUtils(map, 1012, 4, "/secondComment", this);
    }

    @Override
    public void onDestroyView() {
        // Dropped so that onClickUi builds a new dialog for the next view.
        if (replyDialog != null) {
            replyDialog.dismiss();
            replyDialog = null;
        }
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
            // The row adapter is emptied before it is dropped, then the wrapper's click listener
            // and footer are released.
            receiveCommentAdapter.setList(null);
            receiveCommentAdapter = null;
            mLRecyclerViewAdapter.setOnItemClickListener(null);
            mLRecyclerViewAdapter.getFooterView().destroyDrawingCache();
            mLRecyclerViewAdapter.getFooterView().clearAnimation();
            mLRecyclerViewAdapter.removeFooterView();
            mLRecyclerViewAdapter = null;
        }
        // Clears the views, the drawing cache and Fresco's memory caches, then requests garbage
        // collection and finalization.
        recyclerView.removeAllViews();
        recyclerView.destroyDrawingCache();
        FrescoUtil.clearMemoryCaches();
        System.gc();
        System.runFinalization();
        System.gc();
        super.onDestroyView();
    }
}
