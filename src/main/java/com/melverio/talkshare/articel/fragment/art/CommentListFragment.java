/*
 * Shows an article's first-level comments as a paged list and handles the per-comment actions:
 * reply, report, copy, delete, like and unlike. Adapter callbacks store the target in shared
 * fields (commentId, position, SecondPosition, oprationType, copyContent) before the request is
 * sent, and onResponse reads those same fields when the answer arrives. Each request carries a
 * code from 1011 to 1015, and onResponse switches on that code. Fetched pages build up in oldList,
 * which is the list the adapter shows. The public refresh methods put a locally built comment at
 * the top without asking the server again.
 */
package com.melverio.talkshare.articel.fragment.art;

import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.CommentDetailActivity;
import com.melverio.talkshare.articel.adapter.FristCommentListAdapter;
import com.melverio.talkshare.articel.bean.BasePageMode;
import com.melverio.talkshare.articel.bean.CommentInfo;
import com.melverio.talkshare.articel.bean.CommentRecore;
import com.melverio.talkshare.articel.bean.SecondComment;
import com.melverio.talkshare.articel.listener.CommentListListener;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.activity.OtherCenterReportPop;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.util.blur.StringUtil;
import com.melverio.talkshare.view.RepeatListView;
import com.melverio.talkshare.view.promitdialog.ListPopu;
import com.melverio.talkshare.view.promitdialog.ReplyDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class CommentListFragment extends BaseFragment implements XTOkHttpUtils.ResponseCallback, CommentListListener {

    @BindView(R.id.listview)
    RepeatListView listview;
    @BindView(R.id.tv_end_flag)
    TextView tv_end_flag;

    private String artId;
    private String firstCommentId;

    private String TAG = "okHttp";
    private FristCommentListAdapter commentAdapter;
    /**
     * Holds only the most recently parsed page. updateUI copies it into, or appends it to,
     * oldList.
     */
    private List<CommentInfo> list;
    /**
     * The whole list the adapter shows. Every action handler and response indexes into it with
     * position.
     */
    private List<CommentInfo> oldList;
    private ReplyDialogFragment replyDialog;
    /**
     * The index in oldList of the comment the last callback targeted. The matching response later
     * reads the same index, so a second callback before that response arrives moves the target.
     */
    private int position = 0;
    private String commentId;
    private ListPopu listPopu = null;
    private String copyContent = "";
    int role = 0;
    int artUserId = 0;
    @Override
    public int getContentViewId() {
        return R.layout.layout_comment;
    }

    @Override
    protected void initView() {
        // The adapter and the item click listener are only set up when arguments are present.
        Bundle arg = getArguments();
        if (arg!=null){
            artUserId = arg.getInt("artUserId");
            // Defaults to first-level mode when the flag is absent. firstCommentId is read only
            // when this mode is off.
            isOneLeve = arg.getBoolean("isOneLeve", true);
            role = arg.getInt("role");
            artId = arg.getString("artId");
            Log.d(TAG, "initView,artId:" + artId);
            if (!isOneLeve){
                firstCommentId = arg.getString("firstCommentId");
            }
            commentAdapter = new FristCommentListAdapter(getActivity());
            commentAdapter.setCommentListListener(this);
            listview.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();

            listview.setOnItemClickListener(commentOnItem);
        }

    }

    @Override
    protected void obtainData() {
        // Only first-level mode fetches a list here. Otherwise the list stays empty until a
        // refresh method adds rows.
        if (isOneLeve){
            requestFirstCommentList();

        }
    }

    @Override
    protected void initEvent() {

    }
    //感恩之心的刷新数据
    public void refreshThanksComment(String comment, String commentId, int artUserId, String artUname){
        // Builds the same placeholder as a normal new comment, then adds the @-target user id and
        // name.
        CommentInfo commentInfo = getRefreshFristCommentInfo(comment,commentId);
        commentInfo.setAtMid(artUserId);
        commentInfo.setAtUame(artUname);
        // The new comment goes in at index 0 so it shows first. If the first page has not loaded,
        // an empty list is started here.
        if (oldList == null) {
            oldList = new ArrayList<>();
        }
        oldList.add(0, commentInfo);
        commentAdapter.setList(oldList);
        commentAdapter.notifyDataSetChanged();
        Log.d(TAG, "commentAdapter refresh");
    }
    //刷新一级评论列表
    public CommentInfo refreshFirstCommentList(String comment, String commentId){
        // Returns the object that was inserted. The list holds that same reference, so later
        // changes to it show after the next notify.
        CommentInfo commentInfo = getRefreshFristCommentInfo(comment,commentId);
        if (oldList == null) {
            oldList = new ArrayList<>();
        }
        oldList.add(0, commentInfo);
        commentAdapter.setList(oldList);
        commentAdapter.notifyDataSetChanged();
        Log.d(TAG, "commentAdapter refresh");
        return commentInfo;
    }
    //刚评论完之后第一次刷新数据
    private CommentInfo getRefreshFristCommentInfo(String comment, String commentId){

        // The placeholder comes from the locally stored profile (userId, head, nikeName), with
        // zero replies, an empty reply list and the fixed time text "刚刚" in place of a server
        // timestamp.
        CommentInfo commentInfo = new CommentInfo();

        commentInfo.setFirstCommentId(commentId);
        commentInfo.setCommentCount(0);
        commentInfo.setFirstCommentContent(comment);
        commentInfo.setFirstCommentTime("刚刚");
        commentInfo.setAllCommentList(new ArrayList<SecondComment>());

        BaseUserInfo userInfo = new BaseUserInfo();
        userInfo.setMid(SharedPreferencesUtil.getInstance().getIntData("userId"));
        userInfo.setHead(StringUtil.urlHandle(StringUtil.urlHandle(SharedPreferencesUtil.getInstance().getStringData("head"))));
        userInfo.setUname(StringUtil.emptyHandle(SharedPreferencesUtil.getInstance().getStringData("nikeName")));
        commentInfo.setFirstCommentUserInfo(userInfo);
        return commentInfo;
    }

    //刷新二级评论的刷新数据
    private CommentInfo refreshSecondComment(String comment, String commentId){

        // Requires oldList to be loaded and position to have been set by replaySendCondComment for
        // the comment being replied to.
        CommentInfo commentInfo = oldList.get(position)  ;
        List<SecondComment> secondList = commentInfo.getAllCommentList();
        if(secondList == null){
            secondList = new ArrayList<>();
        }
        //新回复的评论
        SecondComment secondComment = new SecondComment ();
        secondComment.setFromUserName(StringUtil.emptyHandle(SharedPreferencesUtil.getInstance().getStringData("nikeName")));
        secondComment.setFromUserId(SharedPreferencesUtil.getInstance().getIntData("userId"));
        secondComment.setFromUserHead(StringUtil.urlHandle(SharedPreferencesUtil.getInstance().getStringData("head")));
        Log.e("mmmmmmmmm", "头像："+StringUtil.urlHandle(SharedPreferencesUtil.getInstance().getStringData("head")));

        // The reply is addressed to the author of the first-level comment at position, whichever
        // reply row opened the menu.
        BaseUserInfo userInfo = commentInfo.getFirstCommentUserInfo();
        secondComment.setToUserId(userInfo.getMid());
        secondComment.setToUserName(userInfo.getUname());

        secondComment.setCommentId(commentId);
        secondComment.setCommentContent(comment);
        secondComment.setStatus(0);
        secondComment.setCommentLikeCount(0);
        secondComment.setIsLike(0);
        secondComment.setSecondCommentTime("刚刚");
        secondList.add(0,secondComment);

        // Keeps at most three preview replies. For example, three existing plus the new one makes
        // four, and the oldest at the end is removed.
        int size = secondList.size();
        if(size > 3){ //只显示前三条
            secondList.remove(size-1);
        }
        // Needed when the reply list was null and a new list was created, because that list is not
        // yet attached to the comment.
        oldList.get(position).setAllCommentList(secondList);
        commentAdapter.setList(oldList);
        commentAdapter.notifyDataSetChanged();

        return commentInfo;
    }
    //获取复制内容
    public String getCopyContent(){
        return StringUtil.emptyHandle(copyContent);
    }
    @Override
    public void replaySendCondComment(String comName, String commentId,
                                  int position, String content,int userId, int secondPosition, int type) {
        // Saves everything the menu actions need later. A type of 1 makes a delete response treat
        // position as a first-level row; any other type uses secondPosition inside its reply list.
        this.SecondPosition = secondPosition;
        this.oprationType = type;
        this.commentId = commentId;
        this.position = position;
        replayNick = comName;
        copyContent = content;
        PreCommentPopu(userId);
    }
    //点赞
    @Override
    public void pariseComment(String commentId, int position) {
        this.commentId = commentId;
        this.position = position;
        // Request code 1014 selects the like branch in onResponse, which adds 1 to the count at
        // position.
        reauestPariseComment(1014,4);
    }
    //取消点赞
    @Override
    public void canclePariseComment(String commentId, int position) {
        this.commentId = commentId;
        this.position = position;
        // Request code 1015 selects the unlike branch, which subtracts 1 from the count at
        // position.
        reauestPariseComment(1015,3);
    }
    //跳转详情
    @Override
    public void toDetial(String commentId, int position, int comSecondPosition) {

        // Type 2 opens the detail screen on a reply. The first-level id is looked up in oldList by
        // position, and the reply's index goes in as "position".
        startActivity(new Intent(getActivity(), CommentDetailActivity.class).
                putExtra("position",comSecondPosition).//二级评论位置
                putExtra("type", 2).
                putExtra("firstCommentId",oldList.get(position).getFirstCommentId()).
                putExtra("artId",artId).
                putExtra("artUserId",artUserId).
                putExtra("secondCommentId",commentId).
                putExtra("role",role)

        );
    }

    //点击每一条评论时的操作菜单
    private int SecondPosition = -1;
    private int oprationType = -1;
    boolean isOneLeve=true;
    /**
     * The menu is rebuilt on each call. Report appears only for other users' comments, and delete
     * only for the user's own comments or roles 2 and 3. For example, user 5 with role 0 opening
     * their own comment gets reply, copy and delete.
     */
    private void PreCommentPopu(int userId){
        // Created lazily once and reused for later menus.
        if(listPopu==null) {
           listPopu=new ListPopu(getActivity());
        }
       reportlist.clear();
       reportlist.add("回复");
        if (SharedPreferencesUtil.getInstance().getIntData("userId")!=userId){
            reportlist.add("举报");
        }
        reportlist.add("复制");
        if (SharedPreferencesUtil.getInstance().getIntData("userId")==userId||role==3||role==2){
            reportlist.add("删除");
        }

        listPopu.setData(reportlist);
        listPopu.setOnItemListener(listPopuList);
        listPopu.showDialog(getActivity().findViewById(R.id.articel_parent));
    }

    /**
     * Only first-level mode opens a detail screen on tap (type 1). In second-level mode taps do
     * nothing.
     */
    AdapterView.OnItemClickListener commentOnItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isOneLeve){
                Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
                intent.putExtra("firstCommentId",oldList.get(position).getFirstCommentId());
                intent.putExtra("type",1);
                intent.putExtra("artId",artId);
                intent.putExtra("artUserId",artUserId);
                intent.putExtra("role",role);
                startActivity(intent);
            }
        }
    };
    AdapterView.OnItemClickListener listPopuList = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on the label text, so these case strings must match the ones added in
                // PreCommentPopu exactly.
                switch (reportlist.get(position)){
                    case "回复":
                        replayPopu();
                        break;
                    case "举报":
                        // Reports the comment held in commentId, the one the menu was opened for.
                        new OtherCenterReportPop().showLocationPop(getContext(), getActivity().findViewById(R.id.articel_parent)).setObjID(commentId).getListData("comment");
                        break;
                    case "复制":
                        // Copies the text saved by replaySendCondComment.
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(getActivity().CLIPBOARD_SERVICE);
                        cm.setText(copyContent);
                        ToastUtil.show("复制成功");
                        break;
                    case "删除":
                         requestDeleteComment();
                        break;
                }
                // The popup is closed after any choice, including one that matches no case.
                if(listPopu != null) {
                    listPopu.dismiss();
                }
        }
    };

    /**
     * Shared between PreCommentPopu, which fills it, and listPopuList, which maps a tapped index
     * back to its label.
     */
    List<String> reportlist = new ArrayList<>();
    //二级评论评论的回复数据准备
    private String replayNick = "";
    /**
     * The nickname the current replyDialog was built with, compared in replayPopu to decide
     * whether to reuse it.
     */
    private String replyDialogNick = null;
    String secondCommentStr = "";
    private void replayPopu(){
        // The dialog is created again whenever replayNick changes. Later calls for the same
        // nickname reuse the same instance.
        if (replyDialog == null || !TextUtils.equals(replayNick, replyDialogNick)) {
            replyDialog = new ReplyDialogFragment(replayNick);
            replyDialogNick = replayNick;

         }
        // The listener is set again on every show, whether the instance is new or reused.
        replyDialog.setOnReplyListener(onReplyListener);
        replyDialog.show(getActivity().getSupportFragmentManager(), "tag");
    }
    ReplyDialogFragment.OnReplyListener onReplyListener = new ReplyDialogFragment.OnReplyListener() {
        @Override
        public void onReply(Object replay) {

            // Saved so the 1012 response can build the local reply row once the server returns the
            // new id.
            secondCommentStr = (String) replay;
            replyDialog.dismiss();
            //回复二级评论
                if(!TextUtils.isEmpty(commentId)){
                    requestReplaySecondComment(commentId,(String) replay);
                }
        }
    };

    //一级评论列表
    private void requestFirstCommentList(){
        // page is the next page to fetch. updateUI advances it after each load.
        HashMap par = new HashMap<>();
        par.put("artId",artId);
        par.put("page",""+page);
        XTOkHttpUtils.XTOKHttpUtils(par, 1011, 1, "/commentList", this );
    }

    //回复二级评论
    private void requestReplaySecondComment(String firstCommentId, String commentContent){
        HashMap par = new HashMap<>();
        par.put("comId",firstCommentId);
        par.put("content", commentContent);
        par.put("postMid", artUserId + "");
        par.put("artId", artId);
        // Code 1012 routes the answer to the reply branch of onResponse.
        XTOkHttpUtils.XTOKHttpUtils(par, 1012, 4, "/secondComment", this );
    }

    //删除评论
    private void requestDeleteComment(){
        HashMap par = new HashMap<>();
        // Which list row is marked deleted is decided later by oprationType and position, not by
        // this request.
        par.put("comId",commentId);
        XTOkHttpUtils.XTOKHttpUtils(par, 1013, 2, "/updateCommentStatus", this );
    }

    //点赞评论
    private void reauestPariseComment(int request, int type){
        HashMap par = new HashMap<>();
        par.put("comId",commentId);
        par.put("postMid",artUserId + "");
        XTOkHttpUtils.XTOKHttpUtils(par, request, type, "/commentlike", this );
    }

    @Override
    public void onError(Call call, int errorCode, Exception e, int code) {
        // Only a failed list load clears isLoadMore so loadMoreList can try again. Other failed
        // requests leave the UI unchanged.
        switch (code){
            case 1011:
                isLoadMore = false;
                break;
        }
    }

    /**
     * Starts at 1, becomes 2 after the first load, then goes up by one per appended page. lastPage
     * is the server's last page number.
     */
    private int page = 1;
    private int lastPage = 1;
    @Override
    public void onResponse(BaseMode pubResponse, int code) {
        // A null response or empty backdata leaves all state untouched.
        if (pubResponse == null||TextUtils.isEmpty(pubResponse.getBackdata()))
            return;
        switch (code){
            //一级
            case 1011:
                isLoadMore = false;
                BasePageMode basePageMode = GsonUtil.json2bean(pubResponse.getBackdata(), BasePageMode.class);
                // Page bounds and the total count from this response decide when loadMoreList
                // stops and when updateUI stops appending.
                lastPage = basePageMode.getLast_page();
                total = basePageMode.getTotal();
                list = GsonUtil.jsonToArrayList(basePageMode.getData(), CommentInfo.class);
                if (list!=null)
                    updateUI();
                break;
            //刷新二级
            case 1012://二级评论成功
                CommentRecore commentRecore = null;
                pubResponse.getStrBackdata();
                // The list is updated only for backcode "200". The new reply's id comes from
                // comId.$oid in the returned record.
                if (pubResponse.getBackcode().equals("200")){
                    try {
                        commentRecore = GsonUtil.json2bean(pubResponse.getBackdata(), CommentRecore.class);
                        commentRecore.showSorce();
                        String newCommentId = commentRecore.getComId().get$oid();
                        refreshSecondComment(secondCommentStr,newCommentId);
                        replyDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            //删除评论
            case 1013:

                // Deletion is shown in place: the row keeps its slot, gets status 1, and its text
                // is replaced by the "already deleted" string.
                if(oprationType == 1){//表示一级评论已被删除
                    oldList.get(position).setStatus(1);
                    oldList.get(position).setFirstCommentContent(getResourceString(R.string.com_already_delete));
                    commentAdapter.setList(oldList);
                }else{//表示二级评论已被删除
                    oldList.get(position).getAllCommentList().get(SecondPosition).setStatus(1);
                    oldList.get(position).getAllCommentList().get(SecondPosition).setCommentContent(getResourceString(R.string.com_already_delete));
                    commentAdapter.setList(oldList);
                }
                commentAdapter.notifyDataSetChanged();
                ToastUtil.show("删除成功");
                break;
            //点赞评论
            case 1014:
                // The like state and count are changed locally, with no refetch.
                oldList.get(position).setIsLike(1);
                oldList.get(position).setCommentLikeCount(oldList.get(position).getCommentLikeCount()+1);
                commentAdapter.setList(oldList);
                commentAdapter.notifyDataSetChanged();
                break;
            //取消点赞评论
            case 1015:
                oldList.get(position).setIsLike(0);
                oldList.get(position).setCommentLikeCount(oldList.get(position).getCommentLikeCount()-1);
                commentAdapter.setList(oldList);
                commentAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * The server's total comment count. Once oldList reaches it, further pages are not appended.
     */
    private int total = 0;
    private boolean isLoadMore = false;
    /**
     * isLoadMore blocks overlapping requests until the 1011 response or error clears it. With
     * lastPage 3 and page 4, no request is sent.
     */
    public void loadMoreList(){
        if (isLoadMore)
            return;
        isLoadMore = true;
        Log.e(TAG,"loadMoreList");
        if (lastPage>=page){
            requestFirstCommentList();
        }
    }
    //刷新列表
    public void updateUI(){
        //第一次加载数据
        if (page==1){
            oldList = list;
            commentAdapter.setList(oldList);
            page = 2;

        }else{//加载更多数据
            // For example, with total 25 and 25 rows already shown, the fetched page is dropped
            // and page is not advanced.
            if (total == oldList.size()){
                return;
            }
            // Moves the view to the last existing row before the new page is added below it.
            listview.setSelection(oldList.size()-1);
            oldList = commentAdapter.getList();
            oldList.addAll(list);
            commentAdapter.setList(oldList);
            page++;
        }
        commentAdapter.notifyDataSetChanged();
    }

    /**
     * 销毁view
     */
    @Override
    public void onDestroyView() {
        // Drops the view, adapter and list references, clears Fresco's memory caches and asks the
        // runtime to collect garbage before the parent teardown.
        listview.destroyDrawingCache();
        listview = null;
        if (list != null||oldList!=null){
            commentAdapter.setList(null);
        }
        commentAdapter = null;
        list = null;
        oldList = null;
        tv_end_flag =null;
        copyContent =null;
        FrescoUtil.clearMemoryCaches();
        System.gc();
        System.runFinalization();
        System.gc();
        super.onDestroyView();
    }



}
