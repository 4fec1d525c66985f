/*
 * Shows one top-level comment as a list header with its replies as a paged list, and lets the user
 * like, unlike, reply to, report, copy or delete them. initView reads the article, comment and
 * role extras and builds the header and adapters; obtainData and each load-more fetch a page, and
 * onResponse switches on the request id (1016 list, 1012 reply, 1014 like, 1015 unlike, 1013
 * delete) to update the header or the list. The fields commentId, position and
 * isReplayFirstComment are set by a click just before a request and read back when its response
 * arrives, so they decide whether the header or a row is changed.
 */
package com.melverio.talkshare.articel.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.adapter.SecondCommentListAdapter;
import com.melverio.talkshare.articel.bean.CommentDetial;
import com.melverio.talkshare.articel.bean.CommentInfo;
import com.melverio.talkshare.articel.bean.CommentRecore;
import com.melverio.talkshare.articel.bean.SecondComment;
import com.melverio.talkshare.articel.listener.CommentListListener;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.othercenter.activity.OtherCenterReportPop;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.util.blur.StringUtil;
import com.melverio.talkshare.view.promitdialog.ListPopu;
import com.melverio.talkshare.view.promitdialog.ReplyDialogFragment;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * Acts as its own load-more, row-click, network-response and row-action listener, so every request
 * result comes back to onResponse.
 */
public class CommentDetailActivity extends BaseActivity implements OnLoadMoreListener, OnItemClickListener, XTOkHttpUtils.ResponseCallback, CommentListListener {
    private static final String TAG = "CommentDetailActivity";
    @BindView(R.id.layout_title)
    TitleLayout layout_title;


    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Next page to request: starts at 1, becomes 2 once the first page is shown, then grows by one
     * per appended page in updateUI.
     */
    private int page = 1;  //翻页
    private SecondCommentListAdapter adapter;
    /**
     * Rows parsed from the latest 1016 response; replaced on each response.
     */
    private List<SecondComment> list;
    /**
     * All rows shown so far, in display order; row clicks, likes and deletes index into it by
     * position.
     */
    private List<SecondComment> oldList;
    /**
     * Row index of the last clicked or liked reply, read back when that request's response
     * arrives.
     */
    private int position;
    /**
     * Set to firstCommentId for header actions or to a row's id for row actions; it is the comId
     * sent by like, unlike, delete, reply and report.
     */
    private String commentId;  //当前操作的评论ID
    /**
     * Text of the last sent reply, kept so the 1012 response can build the new row locally.
     */
    private String replayConent;
    @BindView(R.id.rl_replay)
    RelativeLayout rl_replay;
    private ReplyDialogFragment replyDialog;
    private View headView;
    private SimpleDraweeView h_img_head;
    private TextView h_tv_name;
    private TextView h_tv_time_type;
    private RadioButton rb_praise_num;
    private TextView tv_mian_comment;
    /**
     * True when the pending action targets the header comment; the 1012, 1014 and 1015 branches
     * use it to choose between header and row.
     */
    private boolean isReplayFirstComment = false;
    private int Secondposition = -1;
    private int role = 0;   //用户权限
    private String copyContent = "";//需要复制的内容
    private int type = 1;
    /**
     * Passed to the reply dialog when it opens.
     */
    private String tragetName = "";  //目标昵称
    private int artUserId;
    private String firstCommentId;
    private String artId;
    private CommentInfo firstCommentInfo;   //一级评论信息
    private CommentDetial commentDetial; //评论详情
    private String secondCommentId;    //二级评论ID

    @Override
    public int getContentViewId() {
        return R.layout.activity_second_comment;
    }

    @Override
    public void initView() {
        // Missing extras fall back to type 1 and role and artUserId 0; an empty secondCommentId
        // leaves every row unmarked in updateUI.
        type = getIntent().getIntExtra("type", 1);
        secondCommentId = getIntentString("secondCommentId");   //二级评论ID
        layout_title.setTitle("评论详情");  //设置title名称
        artId = getIntent().getStringExtra("artId");
        role = getIntent().getIntExtra("role", 0);
        artUserId = getIntent().getIntExtra("artUserId", 0);
        firstCommentId = getIntent().getStringExtra("firstCommentId");
        recyclerView.setOnLoadMoreListener(this);
        // Inflated without a parent because initHeadView adds it to the list as a header view.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.item_comment, null);
        headView.setBackgroundColor(getResourceColor(R.color.white));
        // Must follow the inflate above, since it looks up the header's child views and attaches
        // the header to the adapter.
        initHeadView();

    }

    @Override
    protected void obtainData() {
        // Loads page 1; its 1016 response fills both the header and the list.
        requestSceondCommentList();
    }

    @Override
    protected void initEvent() {
        rl_replay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until a 1016 response has set the header comment.
                if (firstCommentInfo == null) {
                    return;
                }
                // Status 1 only shows a toast; otherwise the reply is aimed at the header comment
                // and its author.
                if (firstCommentInfo.getStatus() == 1) {
                    ToastUtil.show(R.string.can_not_comment);
                } else {
                    commentId = firstCommentId;
                    isReplayFirstComment = true;
                    tragetName = firstCommentInfo.getFirstCommentUserInfo().getUname();
                    replayPopu();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Requests the current page; updateUI advances page only after a non-empty page arrives,
        // so after an empty response the next load-more asks for the same page again.
        requestSceondCommentList();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Shield permission 1 or 3 gives a permission toast and status 1 a can't-comment toast;
        // otherwise the row becomes the target of later actions, with its id, content and author
        // stored before the action menu opens for its author's id.
        if (oldList.get(position).getShieldPermission() == 1 || oldList.get(position).getShieldPermission() == 3) {
            ToastUtil.show(getResourceString(R.string.tip_permission));
        } else {
            if (oldList.get(position).getStatus() == 1) {
                ToastUtil.show(R.string.can_not_comment);
            } else {
                this.position = position;
                copyContent = oldList.get(position).getCommentContent();
                isReplayFirstComment = false;
                commentId = oldList.get(position).getCommentId();
                adapter.refreshItem(position);
                tragetName = oldList.get(position).getFromUserName();
                PreCommentPopu(oldList.get(position).getFromUserId());
            }
        }
    }

    @Override
    public void replaySendCondComment(String name, String commentId, int position, String content, int mid,
                                      int secondPosition, int type) {

    }

    //二级评论点赞
    @Override
    public void pariseComment(String commentId, int position) {
        // Uses the same request id 1014 and method value 4 as a header like, so the 1014 branch
        // tells them apart only by isReplayFirstComment.
        this.commentId = commentId;   //二级评论ID
        this.position = position;
        isReplayFirstComment = false;
        reauestPariseComment(1014, 4);
    }

    //二级评论取消点赞
    @Override
    public void canclePariseComment(String commentId, int position) {
        // Mirrors the header unlike with id 1015 and method value 3.
        this.commentId = commentId;   //二级评论ID
        isReplayFirstComment = false;
        this.position = position;
        reauestPariseComment(1015, 3);
    }

    @Override
    public void toDetial(String commentId, int position, int secondPosition) {
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // Responses with empty backdata are dropped for every request id.
        if (!TextUtils.isEmpty(baseMode.getBackdata())) {
            switch (id) {
                case 1014:
                    // Header like: flag and count change on firstCommentInfo and the button is
                    // redrawn lit, e.g. 5 becomes 6; a row like changes the row at the stored
                    // position and refreshes the whole list.
                    if (isReplayFirstComment) {
                        if (firstCommentInfo != null) {
                            firstCommentInfo.setIsLike(1);
                            firstCommentInfo.setCommentLikeCount(firstCommentInfo.getCommentLikeCount() + 1);
                            chanageUi(rb_praise_num, R.mipmap.comment_praise_light);
                            rb_praise_num.setText("" + firstCommentInfo.getCommentLikeCount());
                        }
                    } else {
                        oldList.get(position).setIsLike(1);
                        oldList.get(position).setCommentLikeCount(oldList.get(position).getCommentLikeCount() + 1);
                        adapter.setList(oldList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1012:
                    baseMode.getStrBackdata();
                    // Only backcode "200" adds the reply; any other code leaves the dialog open
                    // and the list unchanged.
                    if (baseMode.getBackcode().equals("200")) {
                        try {
                            CommentRecore commentRecore = GsonUtil.json2bean(baseMode.getBackdata(), CommentRecore.class);   //获取返回的数据
                            commentRecore.showSorce();   //分数
                            // The server-assigned id becomes the new row's id, so the row can
                            // later be liked or deleted without reloading.
                            String commentId = commentRecore.getComId().get$oid();
                            // Built locally from the sent text and the user's saved id, nickname
                            // and head instead of being fetched again.
                            SecondComment comment = new SecondComment();   //二级评论并添加
                            comment.setCommentContent(replayConent);  //内容
                            comment.setSecondCommentTime("刚刚");   //评论时间
                            comment.setCommentId(commentId);
                            comment.setFromUserId(SharedPreferencesUtil.getInstance().getIntData("userId"));
                            comment.setFromUserName(StringUtil.emptyHandle(SharedPreferencesUtil.getInstance().getStringData("nikeName")));
                            comment.setFromUserHead(StringUtil.urlHandle(SharedPreferencesUtil.getInstance().getStringData("head")));
                            BaseUserInfo info = firstCommentInfo.getFirstCommentUserInfo();
                            // A reply to the header targets its author. A reply to a row targets
                            // that row's author.
                            if (isReplayFirstComment) {  //回复的是一级评论
                                comment.setToUserName(info.getUname());   //目标昵称
                                comment.setToUserId(info.getMid());   //目标ID
                            } else {   //回复的是二级评论
                                comment.setToUserName(oldList.get(position).getFromUserName());
                                comment.setToUserId(oldList.get(position).getFromUserId());
                            }
                            // When no rows have loaded yet, a new list is handed to the adapter so
                            // the added row and the adapter share one list.
                            if (oldList == null) {
                                oldList = new ArrayList<>();
                                adapter.setList(oldList);
                            }
                            // Index 0 puts the newest reply first.
                            oldList.add(0, comment);
                            adapter.notifyDataSetChanged();
                            // Dismissed only on success; an exception in parsing or building is
                            // printed and leaves the dialog open.
                            replyDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 1015:
                    // Same split as the like branch in reverse: lit icon becomes dark and the
                    // count drops by one, e.g. 6 becomes 5.
                    if (isReplayFirstComment) {
                        if (firstCommentInfo != null) {
                            chanageUi(rb_praise_num, R.mipmap.comment_parise_drak);
                            firstCommentInfo.setIsLike(0);
                            firstCommentInfo.setCommentLikeCount(firstCommentInfo.getCommentLikeCount() - 1);
                            rb_praise_num.setText("" + firstCommentInfo.getCommentLikeCount());
                        }
                    } else {
                        oldList.get(position).setIsLike(0);
                        oldList.get(position).setCommentLikeCount(oldList.get(position).getCommentLikeCount() - 1);
                        adapter.setList(oldList);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 1016:
                    // Each list response carries the header comment too, so the header is set
                    // again on every page.
                    commentDetial = GsonUtil.json2bean(baseMode.getBackdata(), CommentDetial.class);   //进过转化的数据
                    // Replies arrive as a JSON string inside the detail and are parsed separately.
                    String json = commentDetial.getSecondCom().getData();
                    list = GsonUtil.jsonToArrayList(json, SecondComment.class);
                    firstCommentInfo = commentDetial.getFirstCom();
                    initHeadViewData(firstCommentInfo);

                    // An empty or missing page returns here without touching page or the list.
                    if (list == null || list.size() <= 0) {
                        return;
                    } else {
                        recyclerView.refreshComplete(list.size());
                        updateUI();
                    }
                    break;
                //删除二级评论
                case 1013:
                    ToastUtil.show("删除成功");
                    // The row is kept but its status set to 1, which afterwards blocks replying to
                    // it in onItemClick.
                    oldList.get(position).setStatus(1);
                    adapter.notifyDeleteItem(position, 1);
                    break;
            }
        }
    }

    //    删除二级评论
    private void requestDeleteComment() {
        HashMap map = new HashMap();
        // Sends the current commentId; the result returns as request id 1013.
        map.put("comId", commentId);
        XTOkHttpUtils.XTOKHttpUtils(map, 1013, 2, "/updateCommentStatus", this);
    }

    //评论点赞/取消点赞
    private void reauestPariseComment(int id, int modth) {
        // Shared by like and unlike: id picks the response branch (1014 like, 1015 unlike) and
        // modth is passed through as the request's method argument.
        HashMap map = new HashMap();
        map.put("comId", commentId);
        XTOkHttpUtils.XTOKHttpUtils(map, id, modth, "/commentlike", this);
    }

    //获取二级评论列表
    private void requestSceondCommentList() {
        HashMap map = new HashMap();
        // artId and firstCommentId identify the thread; page is sent as text, e.g. "2" for the
        // second load.
        map.put("artId", artId);
        map.put("comId", firstCommentId);
        map.put("page", String.valueOf(page));
        Log.e(TAG, "comId: " + firstCommentId + "," + "artId" + artId);
        XTOkHttpUtils.XTOKHttpUtils(map, 1016, 1, "/singleCommentList", this);
    }

    //发送评论并回复
    private void requestReplaySecondComment(String commentId, String content) {

        HashMap map = new HashMap();
        // comId is the comment being answered, header or row; postMid is the article owner's id
        // from the intent, "0" when that extra was absent.
        map.put("comId", commentId);
        map.put("content", content);
        map.put("postMid", artUserId + "");
        map.put("artId", artId);
        XTOkHttpUtils.XTOKHttpUtils(map, 1012, 4, "/secondComment", this);
    }

    private void initHeadViewData(CommentInfo firstCommentInfo) {
        // Nothing is shown while the header comment is null; the like icon follows isLike, with 1
        // giving the lit icon and any other value the dark one.
        if (firstCommentInfo != null) {
            BaseUserInfo userInfo = firstCommentInfo.getFirstCommentUserInfo();
            h_tv_name.setText(userInfo.getUname());
            FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(h_img_head, StringUtil.headHandle(userInfo.getHead()));
            h_tv_time_type.setText(firstCommentInfo.getFirstCommentTime());
            // Content goes through the NIM kit's face-expression helper rather than being set as
            // plain text.
            MoonUtil.identifyFaceExpression(NimUIKit.getContext(), tv_mian_comment, firstCommentInfo.getFirstCommentContent(), 0);
            rb_praise_num.setText("" + firstCommentInfo.getCommentLikeCount());
            if (firstCommentInfo.getIsLike() == 1) {
                chanageUi(rb_praise_num, R.mipmap.comment_praise_light);
            } else {
                chanageUi(rb_praise_num, R.mipmap.comment_parise_drak);
            }
            // Copied into a final local for the click listener, which is set again on every 1016
            // response.
            final int mid = firstCommentInfo.getFirstCommentUserInfo().getMid();
            h_img_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent otherCenter = new Intent(getApplicationContext(), OtherCenterActivity.class);
                    otherCenter.putExtra("mID", mid);
                    startActivity(otherCenter);
                }
            });
        }
    }

    /**
     * setCompoundDrawables draws nothing for a drawable without bounds, so bounds are set first;
     * 17dp is converted to pixels for the screen density.
     */
    private void chanageUi(RadioButton radioButton, int drawable) {
        Drawable myImage = getResourceDrawable(drawable);
        myImage.setBounds(1, 1, DensityUtils.dip2px(getContext(), 17), DensityUtils.dip2px(getContext(), 17));
        radioButton.setCompoundDrawables(myImage, null, null, null);
    }

    View.OnClickListener firstpraiseClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Targets firstCommentId and is ignored before the header loads; shield permission 1
            // or 3 shows a toast, otherwise isLike 1 sends an unlike (1015) and any other value a
            // like (1014).
            if (firstCommentInfo != null) {
                isReplayFirstComment = true;
                commentId = firstCommentId;
                if (firstCommentInfo.getShieldPermission() == 1 || firstCommentInfo.getShieldPermission() == 3) {
                    ToastUtil.show(getResourceString(R.string.tip_permission));
                } else {
                    if (firstCommentInfo.getIsLike() == 1) {
                        reauestPariseComment(1015, 3);
                    } else {
                        reauestPariseComment(1014, 4);
                    }
                }

            }
        }
    };

    public void updateUI() {
        // The first page replaces the list and later pages append to the adapter's list; e.g.
        // after page 1, page is 2, and a non-empty page 2 appends and makes page 3.
        if (page == 1) {
            oldList = list;
            // With a target reply id, the matching reply on the first page is marked. The list is
            // shown and page becomes 2 either way.
            if (!TextUtils.isEmpty(secondCommentId)) {
                int size = oldList.size();
                for (int i = 0; i < size; i++) {
                    // Marks the first row whose id equals secondCommentId with a select value of
                    // -1 and stops searching.
                    if (oldList.get(i).getCommentId().equals(secondCommentId)) {
                        oldList.get(i).setSecondSelect(-1);
                        adapter.setList(oldList);
                        page = 2;
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                adapter.setList(oldList);
                page = 2;
                adapter.notifyDataSetChanged();
            } else {
                adapter.setList(oldList);
                page = 2;
                adapter.notifyDataSetChanged();
            }
        } else {
            // Appends to the list the adapter already holds, so oldList stays the same list the
            // adapter shows.
            oldList = adapter.getList();
            oldList.addAll(list);
            adapter.setList(oldList);
            page++;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 评论popu
     */
    AdapterView.OnItemClickListener listPopuList = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Chooses by label text, so these strings must match those added in PreCommentPopu;
            // report uses commentId as the object id, reply and delete use the row fields set in
            // onItemClick, and copy puts copyContent on the clipboard.
            switch (reportlist.get(position)) {
                case "举报":
                    OtherCenterReportPop otherCenterReportPop = new OtherCenterReportPop();
                    otherCenterReportPop.showLocationPop(getContext(), findViewById(R.id.rl_container)).setObjID(commentId).getListData("comment");
                    break;
                case "删除":
                    requestDeleteComment();
                    break;
                case "回复":
                    replayPopu();
                    break;
                case "复制":
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(copyContent);
                    ToastUtil.show("复制成功");
                    break;
            }
            // The menu closes after any choice.
            if (listPopu != null) {
                listPopu.dismiss();
            }
        }
    };
    /**
     * Labels of the current menu, rebuilt on each open; listPopuList reads it by the clicked
     * position.
     */
    List<String> reportlist = new ArrayList<>();
    ListPopu listPopu;

    /**
     * 评论popu
     */
    private void PreCommentPopu(int mid) {
        // One popup is created lazily and reused.
        if (listPopu == null) {
            listPopu = new ListPopu(getContext());
        }
        // Order is reply, report (only for others' replies), copy, then delete (for the author or
        // role 2 or 3); e.g. the viewer's own reply gives reply, copy, delete, while another's
        // reply seen with role 0 gives reply, report, copy.
        reportlist.clear();
        reportlist.add("回复");
        if (SharedPreferencesUtil.getInstance().getIntData("userId") != mid) {
            reportlist.add("举报");
        }
        reportlist.add("复制");
        if (SharedPreferencesUtil.getInstance().getIntData("userId") == mid || role == 3 || role == 2) {
            reportlist.add("删除");
        }
        listPopu.setData(reportlist);
        listPopu.setOnItemListener(listPopuList);
        listPopu.showDialog(findViewById(R.id.rl_container));
    }


    private void replayPopu() {
        // A new dialog each time, showing tragetName; it is kept in replyDialog so the 1012
        // response can dismiss it.
        replyDialog = new ReplyDialogFragment(tragetName);
        replyDialog.setOnReplyListener(ReplyListener);
        replyDialog.show(getSupportFragmentManager(), "tag");
    }

    ReplyDialogFragment.OnReplyListener ReplyListener = new ReplyDialogFragment.OnReplyListener() {
        @Override
        public void onReply(Object replay) {
            // Sends to whichever commentId was set last: firstCommentId from the reply bar, or the
            // row's id from the menu.
            if (!TextUtils.isEmpty(commentId)) {
                Log.e(TAG, "回复的评论ID : " + commentId);
            }
            replayConent = (String) replay;
            requestReplaySecondComment(commentId, replayConent);
        }
    };

    private void initHeadView() {
        h_img_head = (SimpleDraweeView) headView.findViewById(R.id.img_head);   //头像
        h_tv_name = (TextView) headView.findViewById(R.id.tv_name);   //名字
        h_tv_time_type = (TextView) headView.findViewById(R.id.tv_time_type);   //时间
        rb_praise_num = (RadioButton) headView.findViewById(R.id.rb_praise_num);   //点赞数量
        tv_mian_comment = (TextView) headView.findViewById(R.id.tv_mian_comment);   //评论内容
        rb_praise_num.setOnClickListener(firstpraiseClick);

        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linerLayoutManager);
        adapter = new SecondCommentListAdapter(getContext());
        // Row like and unlike callbacks come back to this activity through CommentListListener.
        adapter.setCommentListListener(this);

        // The wrapper adds the header and handles item clicks; with pull-to-refresh off, new rows
        // come only from load-more.
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mLRecyclerViewAdapter.addHeaderView(headView);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        recyclerView.setPullRefreshEnabled(false);
        mLRecyclerViewAdapter.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Detaches load-more before the lists and adapters are cleared, so scrolling during
        // teardown does not call onLoadMore.
        recyclerView.setOnLoadMoreListener(null);
        if (list != null) {
            list.clear();
        }
        if (oldList != null) {
            oldList.clear();
        }
        // Runs only when initView has built the adapters; it empties the reply adapter and removes
        // the footer before dropping both references.
        if (mLRecyclerViewAdapter != null) {
            adapter.setList(null);
            adapter = null;
            mLRecyclerViewAdapter.getHeaderView().destroyDrawingCache();
            mLRecyclerViewAdapter.setOnItemClickListener(null);
            mLRecyclerViewAdapter.getFooterView().destroyDrawingCache();
            mLRecyclerViewAdapter.getFooterView().clearAnimation();
            mLRecyclerViewAdapter.removeFooterView();
            mLRecyclerViewAdapter = null;
        }
        recyclerView.removeAllViews();
        recyclerView.destroyDrawingCache();
        FrescoUtil.clearMemoryCaches();
        System.gc();
        System.runFinalization();
        System.gc();
        super.onDestroy();
    }

}
