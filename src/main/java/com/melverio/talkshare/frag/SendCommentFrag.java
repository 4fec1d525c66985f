/*
 * Shows a paged list of comment records with a delete action on each row. onCreateView sets up
 * scrolling and loads the first page. Each load sends GET_SYSTEM_MSG_LIST with the current list
 * size as offset and reply code 66, and handler appends the parsed page. More pages load when
 * scrolling stops at the bottom and no load is pending. A row's delete button opens a confirm
 * dialog; confirming stores the row index in posIndex and sends a DELETE to /Comment, and on
 * success that row is removed from the local list without reloading.
 */
package com.melverio.talkshare.frag;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.SendCommentExAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.RecCommentRes;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.view.PromptDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class SendCommentFrag extends BaseUtilFrag implements AbsListView.OnScrollListener, SendCommentExAdapter.BtnListener {

    private View sendView;
    private ListView send_Lv;
    private boolean isLoadData = false;
    private ArrayList<RecCommentRes> commentList = new ArrayList<>();
    private SendCommentExAdapter sendCommentExAdapter;
    private boolean isBottom;
    /**
     * Row being deleted; set when confirm is tapped and read by handler when the delete reply
     * arrives.
     */
    private int posIndex;
    private Dialog delDialog;

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sendView = inflater.inflate(R.layout.frag_send_comment, container, false);
        initView(sendView);
        loadRecInfo();
        return sendView;
    }

    public void initView(View view){
        send_Lv = (ListView)view.findViewById(R.id.send_lv);
        // Set before loadRecInfo runs, so scroll-based loading is active from the first page.
        send_Lv.setOnScrollListener(this);
    }

    public void loadRecInfo(){
        progressDialog.show();
        isLoadData = true;
        // 66 is the message code for page replies and matches the first case in handler.
        new HttpGetUtils(ConstantDescUtils.GET_SYSTEM_MSG_LIST(1,2,commentList.size()),null,handler,"GET",66).start();
    }

    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed for every reply, both page loads and deletes.
            progressDialog.dismiss();
            switch (msg.what){
                case 66:
                    // Cleared before the activity check, so a reply that arrives after detach
                    // still lets later loads start.
                    isLoadData = false;
                    if(getActivity()==null){
                        // Leaving here skips setRecData and setProView; setProView calls
                        // getString, which needs an attached fragment.
                        break;
                    }
                    // arg1 == -1 marks a failed request
                    if(msg.arg1!=ConstantDescUtils.ERROR_GLAG){
                        BaseMode baseMode = (BaseMode)msg.obj;
                        if(baseMode!=null && !TextUtils.isEmpty(baseMode.getBackdata())){
                            ArrayList<RecCommentRes> msgList = GsonUtil.jsonToArrayList(baseMode.getBackdata(), RecCommentRes.class);
                            setRecData(msgList);
                        }
                        setProView();
                    }
                    break;
                case ConstantDescUtils.DEL_COMMENT_FLAG:
                    if(getActivity()==null){
                        break;
                    }
                    if(msg.arg1==ConstantDescUtils.ERROR_GLAG){
                        DialogUtils.showToast(getActivity().getApplicationContext(),"操作失败");
                    }else{
                        DialogUtils.showToast(getActivity().getApplicationContext(),"删除成功");
                        // The row is removed locally instead of reloading, so commentList.size()
                        // and the next page offset drop by one.
                        commentList.remove(posIndex);
                        sendCommentExAdapter.setData(commentList);
                        sendCommentExAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };


    public void setRecData(ArrayList<RecCommentRes> backdata){

        // Pages are appended. The adapter is created once on the first page, and later pages only
        // pass it the same list again.
        commentList.addAll(backdata);
        if(sendCommentExAdapter ==null){
            sendCommentExAdapter = new SendCommentExAdapter(getActivity(),commentList);
            sendCommentExAdapter.setBtnListener(this);
            send_Lv.setAdapter(sendCommentExAdapter);
        }else{
            sendCommentExAdapter.setData(commentList);
        }
        sendCommentExAdapter.notifyDataSetChanged();
    }

    public void delComment(final int pos){
        final PromptDialog dialog = new PromptDialog(getActivity());
        dialog.showDialog("确定删除本条评论吗？","取消","确定");

        dialog.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog closes before the request; progressDialog stays up until
                // handler gets the delete reply.
                dialog.dismiss();
                progressDialog.show();
                HashMap<String,Object> map = new HashMap<String, Object>();
                // posIndex is set before the request starts so handler can remove the same row
                // when the reply comes in.
                posIndex = pos;
                // The server delete uses the comment's id; the index is used only for the local
                // removal.
                map.put("id", commentList.get(pos).getId());
                new HttpGetUtils("/Comment",map,handler,"DELETE",ConstantDescUtils.DEL_COMMENT_FLAG).start();
            }
        });
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState==SCROLL_STATE_IDLE){
            // isBottom comes from onScroll. Loading waits until scrolling stops, so one fling past
            // the end sends one request.
            if(isBottom && !isLoadData){
                isLoadData = true;
                loadRecInfo();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last visible row is the last item; an empty list gives 0 + 0 == 0 and also
        // counts as the bottom.
        this.isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
    }

    @Override
    public void deleteBtnListener(int pos){
        delComment(pos);
    }

    private void setProView() {
        RelativeLayout rl_data = (RelativeLayout) sendView.findViewById(R.id.layout_nodata);
        TextView tv_pro = (TextView) rl_data.findViewById(R.id.tv_pro_words);
        tv_pro.setText(getString(R.string.null_pro_send_comment));
        // The ListView then shows rl_data in its place whenever the adapter is empty or not yet
        // set.
        send_Lv.setEmptyView(rl_data);
    }
}
