/*
 * Shows a paged list of comment records and lets the user reply to one. onCreateView wires
 * scrolling and starts the first load. Each load sends GET_SYSTEM_MSG_LIST with the current list
 * size as offset, and handler appends the parsed page and refreshes the adapter. When scrolling
 * stops at the bottom and no load is pending, the next page is requested. A row's reply button
 * records its index and opens ReplyDialogFragment; the returned text is posted to
 * /Comment/addTwoComment, and after a successful post the list is cleared and reloaded from offset
 * zero.
 */
package com.melverio.talkshare.frag;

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
import com.melverio.talkshare.adapter.RecCommentExAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.RecCommentRes;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.view.ReplyDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class RecCommentFrag extends BaseUtilFrag implements AbsListView.OnScrollListener,RecCommentExAdapter.BtnListener,ReplyDialogFragment.OnReplyListener{

    private View recView;
    private ListView rec_Lv;
    /**
     * True from the start of a page request until its reply reaches handler; onScrollStateChanged
     * checks it so requests do not pile up.
     */
    private boolean isLoadData = false;
    private ArrayList<RecCommentRes> commentList = new ArrayList<>();
    private ReplyDialogFragment replyDialog;
    private RecCommentExAdapter recCommentExAdapter;
    private boolean isBottom;
    /**
     * Row whose reply button was tapped last; submitComment reads commentList at this index, so it
     * must still point inside the list.
     */
    private int recIndex;


    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recView = inflater.inflate(R.layout.frag_rec_comment, container, false);
        initView(recView);
        initListener();
        loadRecInfo();
        return recView;
    }

    public void initView(View view){
        rec_Lv = (ListView)view.findViewById(R.id.rec_lv);
    }

    public void initListener(){
        rec_Lv.setOnScrollListener(this);
    }

    public void loadRecInfo(){
        // Shown for every load and dismissed in handler on any message.
        progressDialog.show();
        isLoadData = true;
        // The offset is commentList.size(). After 20 rows the next request asks from 20; after the
        // clear in the reply path it asks from 0.
        new HttpGetUtils(ConstantDescUtils.GET_SYSTEM_MSG_LIST(1,1,commentList.size()),null,handler,"GET",ConstantDescUtils.REC_COMMENT_FLAG).start();
    }

    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            progressDialog.dismiss();
            // Cleared before the arg1 check, so a failed page load also allows the next one.
            if(msg.what==ConstantDescUtils.REC_COMMENT_FLAG){
                isLoadData = false;
            }
            // arg1 == -1 marks a failed request
            if(msg.arg1!=ConstantDescUtils.ERROR_GLAG){
                BaseMode baseMode = (BaseMode)msg.obj;
                switch (msg.what){
                    case ConstantDescUtils.SUBMIT_COMMENT_FLAG:
                        if(getActivity()==null){
                            break;
                        }
                        // Clearing before reloading makes loadRecInfo send offset 0, and lets
                        // setRecData's addAll rebuild the list instead of appending the reloaded
                        // rows after the old ones.
                        replyDialog.dismiss();
                        commentList.clear();
                        loadRecInfo();
                        DialogUtils.showToast(getActivity().getApplicationContext(), "回复成功");
                        break;
                    case ConstantDescUtils.REC_COMMENT_FLAG:
                        // A missing or empty backdata appends nothing, but setProView still runs,
                        // so the empty-state layout is attached either way.
                        if(baseMode!=null && !TextUtils.isEmpty(baseMode.getBackdata())){
                            ArrayList<RecCommentRes> msgList = GsonUtil.jsonToArrayList(baseMode.getBackdata(), RecCommentRes.class);
                            setRecData(msgList);
                        }
                        setProView();
                        break;
                }
            }
        }
    };

    public void setRecData(ArrayList<RecCommentRes> backdata){

        // Pages are appended. The adapter is created once, on the first page, and later pages only
        // hand it the same list again.
        commentList.addAll(backdata);
        if(recCommentExAdapter==null){
            recCommentExAdapter = new RecCommentExAdapter(getActivity(),commentList);
            recCommentExAdapter.setBtnListener(this);
            rec_Lv.setAdapter(recCommentExAdapter);
        }else{
            recCommentExAdapter.setData(commentList);
        }
        recCommentExAdapter.notifyDataSetChanged();
    }

    private void replayPopu(){
        // One dialog instance is reused for later replies; the listener is set again before each
        // show.
        if(replyDialog==null) {
            replyDialog = new ReplyDialogFragment();
        }
        replyDialog.setOnReplyListener(this);
        replyDialog.show(getActivity().getSupportFragmentManager(), "tag");

    }

    public void submitComment(String replay){
        progressDialog.show();
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("content",replay);
        // The reply is tied to the comment's id, not to its position, so the server request does
        // not depend on list order.
        hashMap.put("id",commentList.get(recIndex).getId());
        new HttpGetUtils("/Comment/addTwoComment",hashMap,handler,"POST",ConstantDescUtils.SUBMIT_COMMENT_FLAG).start();

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState==SCROLL_STATE_IDLE){
            // isBottom comes from onScroll. Loading waits until scrolling stops, so a fling past
            // the end triggers one request, not one per frame.
            if(isBottom && !isLoadData){
                isLoadData = true;
                loadRecInfo();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last visible row is the last item: first 10 plus 8 visible equals 18
        // total. An empty list gives 0 + 0 == 0, so it also counts as the bottom.
        this.isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
    }

    @Override
    public void recBtnListener(int pos){
        this.recIndex = pos;
        replayPopu();
    }

    @Override
    public void onReply(Object replay){
        // The dialog hands back an Object, and it is cast to String; a value of any other type
        // would throw ClassCastException.
        submitComment((String)replay);
    }

    private void setProView() {
        RelativeLayout rl_data = (RelativeLayout) recView.findViewById(R.id.layout_nodata);
        TextView tv_pro = (TextView) rl_data.findViewById(R.id.tv_pro_words);
        tv_pro.setText(getString(R.string.null_pro_receive_comment));
        // The ListView then shows rl_data in its place whenever the adapter is empty or not yet
        // set.
        rec_Lv.setEmptyView(rl_data);
    }

}
