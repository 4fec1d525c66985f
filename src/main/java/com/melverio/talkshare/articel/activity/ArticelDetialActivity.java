/*
 * Shows one article's detail screen. It fetches the article detail, the viewer's role and the like
 * list, and every answer comes back through onResponse, which switches on the request flag. The
 * detail answer fills the author header and the banner. It then adds the content fragment
 * (image-text or video), the comment list and the bottom bar, and only then asks for the likes.
 * Sharing starts from the title bar's right image. A finished share requests a red packet, whose
 * result popup can lead to a thanks message. The static index and listener set by start let the
 * screen report like changes and deletion back to the screen that opened it.
 */
package com.melverio.talkshare.articel.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.adapter.HeadListAdapter;
import com.melverio.talkshare.articel.bean.ArticelDetial;
import com.melverio.talkshare.articel.bean.ArticlesInfo;
import com.melverio.talkshare.articel.bean.BasePageMode;
import com.melverio.talkshare.articel.bean.UserInfo;
import com.melverio.talkshare.articel.fragment.art.ArticelBottomFragment;
import com.melverio.talkshare.articel.fragment.art.CommentListFragment;
import com.melverio.talkshare.articel.fragment.art.ImageTextFragment;
import com.melverio.talkshare.articel.fragment.art.VideoPlayFragment;
import com.melverio.talkshare.articel.listener.ArticelListener;
import com.melverio.talkshare.articel.listener.ArticelSoldOutListener;
import com.melverio.talkshare.articel.listener.ThanksResultCall;
import com.melverio.talkshare.home.been.BannerBeen;
import com.melverio.talkshare.home.been.ImageInfo;
import com.melverio.talkshare.login.activity.LoginActivity;
import com.melverio.talkshare.login.activity.LoginStartActivity;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.othercenter.activity.OtherCenterReportPop;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.ScreenUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.util.blur.StringUtil;
import com.melverio.talkshare.view.MyScrollView;
import com.melverio.talkshare.view.promitdialog.PromitDialog;
import com.melverio.talkshare.view.promitdialog.RedPopu;
import com.melverio.talkshare.view.promitdialog.ThanksPopu;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.share.SharePopu;
import com.melverio.talkshare.view.share.bean.ShareSdkParam;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class ArticelDetialActivity extends BaseActivity  implements ArticelListener, SharePopu.ShareClickListener, XTOkHttpUtils.ResponseCallback {
    @BindView(R.id.layout_title)
    TitleLayout layout_title;
    @BindView(R.id.myScrollView)
    MyScrollView myScrollView;
    @BindView(R.id.img_head)
    SimpleDraweeView img_head;
    @BindView(R.id.btn_attention)
    TextView btn_attention;
    @BindView(R.id.rl_parise)
    RelativeLayout rl_parise;
    @BindView(R.id.tv_to_praiselist)
    TextView tv_to_praiselist;
    @BindView(R.id.rv_praiselist)
    RecyclerView rv_praiselist;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time_type)
    TextView tv_time_type;
    @BindView(R.id.img_banner)
    SimpleDraweeView img_banner;
    @BindView(R.id.fl_comment_container)
    FrameLayout fl_comment_container;
    @BindView(R.id.tv_video_content)
    TextView tv_video_content;
    /**
     * Set true when a logged-out user chooses to share an article that has a red packet without
     * logging in, which hides the red-packet controls in the share popup. Set back to false when
     * they choose to log in instead.
     */
    private boolean shareByNoRed = false;
    private VideoPlayFragment videoPlayFragment; //视频播放
    private ArticelBottomFragment articelBottomFragment;//底部的导航栏
    private ImageTextFragment imageTextFragment;//图文的内容显示
    private CommentListFragment commentFragment;//评论

    /**
     * Replaced on every showFragment call, so it only ever holds the most recent transaction.
     */
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragManager; //碎片管理

    private String TAG = "ArticelDetialActivity";
    private HeadListAdapter articelPraiseAdapter; //头像
    /**
     * Starts empty. The 9008 answer replaces it and getPariseList then trims it to the avatars
     * that fit, so afterwards it holds only the shown entries. addPariseList and removePariseList
     * edit it in place.
     */
    List<UserInfo> pariseList = new ArrayList<>(); //点赞用户列表
    private ArticelDetial articelDetial; //文章数据
    private ArticlesInfo articlesInfo;//文章内容和点赞状
    private UserInfo userInfo;
    private int comment_top = 0; //评论的位置
    /**
     * Static, so it is shared by every instance; the latest start call sets it. It is passed back
     * to the listener so the caller can update the matching row.
     */
    private static int  homeIndex = -1;//点击后刷新的位置
    private int   articelId = -1; //文章Id
    /**
     * Stays 0 until the 1051 answer arrives. Values 2 and 3 show the take-down button in the share
     * popup. The comment and bottom fragments receive whatever value it holds when the detail
     * answer is handled.
     */
    private int role = 0; //从服务器获取登陆人的用户信息，用来控制是否可以修改
    private boolean isPraise = false; //是否点赞
    /**
     * Taken from the author's info. Sharing is refused when it is 1 or 3, and following is refused
     * and the follow button hidden when it is 2 or 3.
     */
    private int shield_set = 0;//用户是否屏蔽了当前用户 1 或 3 屏蔽当前用户，2，3当前用户屏蔽该用户
    /**
     * Kept so the 1024 answer can show the same text in the comment list once the server has
     * stored it.
     */
    private String thanksComment;//要感谢的信息
    /**
     * Stores the caller's row index and listener in static fields before launching, then passes
     * the article id as the "artId" extra.
     */
    public static void start(Context content,int index,int artId, ArticelSoldOutListener articelSoldOutListener){
        homeIndex = index;
        ArticelDetialActivity.articelSoldOutListener = articelSoldOutListener;
        content.startActivity(new Intent(content,ArticelDetialActivity.class).putExtra("artId",artId));
    }
    @Override
    public int getContentViewId() {
        return R.layout.activity_articel_detial;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
    @Override
    public void initView() {
        layout_title.setRightImageDrawable(R.mipmap.icon_share);
        // Falls back to -1 when the extra is missing, and that -1 then goes into every request
        // URL.
        articelId  = getIntent().getIntExtra("artId",-1);
        fragManager = getSupportFragmentManager();
        initRecycleView();
        // Reaching the bottom of the scroll view loads the next page of comments; see
        // onScrollToBottomListener.
        myScrollView.setOnScrollToBottomLintener(onScrollToBottomListener);
        // Does nothing until the detail answer has set userInfo. After that it opens the author's
        // personal center by mid.
        img_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=userInfo){
                    Intent otherCenter = new Intent(ArticelDetialActivity.this.getContext(),OtherCenterActivity.class);
                    otherCenter.putExtra("mID",userInfo.getMid());
                    startActivity(otherCenter);
                }
            }
        });
    }
    @Override
    protected void obtainData() {
        // The detail request goes out first. The role request is sent only when a login token is
        // stored, so logged-out users keep role 0. Both are asynchronous, and their answers may
        // arrive in either order.
        getArticelDetial();
        if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken"))){
            getUserRole();
        }
        // The adapter must exist before the 9008 answer arrives, because that answer calls setList
        // on it. The video fragment is created here even for image-text articles.
        videoPlayFragment = new VideoPlayFragment();
        articelBottomFragment = new ArticelBottomFragment();
        articelPraiseAdapter = new HeadListAdapter(getContext());
        articelPraiseAdapter.setOnItemClickListener(pariseOnItem);
    }

    //按屏幕宽度截取能显示下的点赞列表
    private List<UserInfo> getPariseList(){
        List<UserInfo> lastList = new ArrayList<>();
        int itemWidth = DensityUtils.dip2px(getContext(),41);
        int width = ScreenUtils.getScreenWidth(getContext()) - DensityUtils.dip2px(getContext(),40) - DensityUtils.sp2px(getContext(),72);
        // Integer division rounds down, and the minus one leaves room for one more slot. On a very
        // narrow screen this can drop to 0 or below, and the loop then adds nothing and the result
        // is empty.
        int suitSize = width/itemWidth - 1;
        Log.e(TAG,"suitSize" + suitSize);
        if(pariseList.size()>suitSize){
            int i = 0;
            for(UserInfo userInfo:pariseList){
                if(i<suitSize){
                    lastList.add(userInfo);
                }else {
                    break;
                }
                i++;
            }
        }else {
            // Returns the same list object rather than a copy when everything fits.
            lastList = pariseList;
        }
        return lastList;
    }

    @OnClick({R.id.btn_attention,R.id.tv_to_praiselist})
     void OnClick(View v){
        switch (v.getId()){
            case R.id.btn_attention:
                if(shield_set == 2||shield_set==3){
                    ToastUtil.show(getResourceString(R.string.tip_permission));
                }else{
                    if(userInfo != null){
                        if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken"))){
                            startActivity(new Intent(getContext(), LoginStartActivity.class));
                        }else {
                            if(userInfo.getAttendStatus() == 1){
                                addOrCancelAttention(false);
                            }else {
                                addOrCancelAttention(true);
                            }
                        }
                    }
                }

                break;
            case R.id.tv_to_praiselist:
                // Opens the full like list; type 0 tells LookDetialActivity which list to show.
                startActivity(new Intent(getContext(), LookDetialActivity.class).putExtra("type",0).putExtra("artId",articelId));
                break;
        }

    }

    /**
     * The position indexes pariseList, the same trimmed list given to the adapter, so taps map to
     * the avatar shown.
     */
    OnItemClickListener pariseOnItem = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent otherCenter = new Intent(ArticelDetialActivity.this.getContext(),OtherCenterActivity.class);
            otherCenter.putExtra("mID",pariseList.get(position).getMid());
            startActivity(otherCenter);
        }
    };

    @Override
    protected void initEvent() {
    }

    private void initRecycleView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Avatars are laid out in a single horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_praiselist.setLayoutManager(linearLayoutManager);
    }
    /**
     * Adds the fragment to the container and shows it in its own transaction.
     * commitAllowingStateLoss lets a commit made from a late network answer go through even after
     * the activity state has been saved, instead of throwing.
     */
    private void showFragment(Fragment fragment,int contianer,String tag){
        fragmentTransaction = fragManager.beginTransaction();
        fragment.setUserVisibleHint(true);//设置碎片可见
        fragmentTransaction.add(contianer, fragment, tag);
        fragmentTransaction.show(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
    @Override
    public void scrollToComment(){
        Log.e(TAG,"fl_comment_container 不可见");
    }

    @Override
    public void praiseCallback(int status) {
        if(articelSoldOutListener != null)
        {
            articelSoldOutListener.praiseStatu(status,homeIndex);
        }
    }

    public void ScrollToComment(){
    }

    /**
     * After a share that completes while logged in, maps the platform to a code sent with the
     * red-packet request: Moments 1, WeChat 2, QZone 3, QQ 4, Weibo 5. Errors and cancels are
     * ignored.
     */
    PlatformActionListener paListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            if(isLogin()) {
                String name = platform.getName();
                if (name.equals(Wechat.NAME)) {
                    requestRedRaws(2);
                } else if (name.equals(QQ.NAME)) {
                    requestRedRaws(4);
                } else if (name.equals(SinaWeibo.NAME)) {
                    requestRedRaws(5);
                } else if (name.equals(WechatMoments.NAME)) {
                    requestRedRaws(1);
                } else if (name.equals(QZone.NAME)) {
                    requestRedRaws(3);
                }
                // Runs right away, before the asynchronous 1036 answer, which then sets the red
                // type again. It runs even when the platform matched none of the five.
                articlesInfo.setRedType(0);
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    /**
     * Builds the share content and then picks which extra buttons the popup offers. The image is
     * the video cover for type 1, or else the first article image, and the app icon whenever
     * either is missing. The link is the detail link plus the article id, and an empty content
     * becomes "".
     */
    private void showSharePopu() {
        ShareSdkParam param = new ShareSdkParam();
        if (articlesInfo.getType() == 1) {
            String video_url = StringUtil.urlHandle(articlesInfo.getVideo().getVideo_img());
            if (TextUtils.isEmpty(video_url)) {
                video_url = ConstantDescUtils.APP_ICON;
            }
            param.setImageUrl(video_url);
        } else {
            if (articlesInfo.getArticlesImgGroup() != null && articlesInfo.getArticlesImgGroup().size() > 0) {
                String url = articlesInfo.getArticlesImgGroup().get(0).getImgUrl();

                if (!TextUtils.isEmpty(url)) {
                    param.setImageUrl(StringUtil.urlHandle(url));
                } else {
                    param.setImageUrl(ConstantDescUtils.APP_ICON);
                }
            } else {
                param.setImageUrl(ConstantDescUtils.APP_ICON);
            }
        }
        param.setTitleUrl(ConstantDescUtils.ARTICEL_DETIAL_LINK + articelId);
        param.setTitle(getString(R.string.share_no_title));
        String content;
        if (TextUtils.isEmpty(articlesInfo.getContent())) {
            content = "";
        } else {
            content = articlesInfo.getContent();
        }
        param.setContent(content);

        SharePopu sharePopu = new SharePopu(getContext());

        // A logged-out user gets a plain share: no red flag, red, report, delete or take-down
        // buttons.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken"))) {
            sharePopu.setDisplayRedFlag(false); //不显示领取红包按钮
            sharePopu.isSDisplayRedButton(false);
            sharePopu.isDisplayReportButton(false);
            sharePopu.isSDisplayDeleteButton(false);
            sharePopu.isDisplayDownBtton(false);
        } else {
            // With red type 0, or when the user declined to log in, no red-packet controls are
            // shown. Type 3 hides the red button from anyone but the author, and types 1 and 2
            // hide only the red flag.
            if (articlesInfo.getRedType() == 0 || shareByNoRed) {
                sharePopu.setDisplayRedFlag(false); //不显示领取红包按钮
                sharePopu.isSDisplayRedButton(false);
            } else {
                if (articlesInfo.getRedType() == 3) {
                    if (SharedPreferencesUtil.getInstance().getIntData("userId") != userInfo.getMid()) {
                        sharePopu.isSDisplayRedButton(false);
                    }
                }
                if (articlesInfo.getRedType() == 2 || articlesInfo.getRedType() == 1)
                    sharePopu.setDisplayRedFlag(false); //不显示领取红包按钮
            }
            // Reads userInfo, which only the detail answer sets. The author sees delete, and
            // everyone else sees report.
            if (SharedPreferencesUtil.getInstance().getIntData("userId") != userInfo.getMid()) {
                sharePopu.isSDisplayDeleteButton(false);
            } else {
                sharePopu.isDisplayReportButton(false);
            }
            if (role == 2 || role == 3) {
                sharePopu.isDisplayDownBtton(true);
            } else {
                sharePopu.isDisplayDownBtton(false);
            }
        }
        sharePopu.setPaListener(paListener);
        sharePopu.setShareClickListener(this);
        sharePopu.setShareSdkParam(param);
        // Anchored to the activity's content view.
        sharePopu.showDialog(getContentView());
    }

    /**
     * 自己下架自己的文章
     */
    @Override
    public void soldOut() {
        // Asks for confirmation first; only the right button sends the delete request, whose
        // answer is handled under flag 9022.
        new PromitDialog(this)
                .showDialog(R.string.pro_art_self_delete, R.string.promit_cacle, R.string.promit_sure)
                .setRightBtnListner(new PromitDialog.RightBtnListner() {
                    @Override
                    public void rightBtnListener() {
                        deleteDynamic(articelId);
                    }
                }).setIsAutomaticDismiss(true);
    }

    @Override
    public void copyLink() {
        // Copies the article link only after the detail answer has created the comment fragment;
        // before that the tap does nothing.
        if(this.commentFragment!=null){
            ClipboardManager myClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            String text = ConstantDescUtils.ARTICEL_DETIAL_LINK + articelId;
            ClipData myClip = ClipData.newPlainText("text", text);
            myClipboard.setPrimaryClip(myClip);
        }
    }

    @Override
    public void report() {
        // Opens the report popup for the author's mid, loading the "comment" set of report
        // reasons.
        if(null!=userInfo){
            new OtherCenterReportPop().showLocationPop(getContext(), getContentView())
                    .setObjID("" + userInfo.getMid()).getListData("comment");
        }
    }

    @Override
    public void deleteArticel() {
        // Same confirmation and delete request as soldOut.
        new PromitDialog(this).showDialog(R.string.pro_art_self_delete, R.string.promit_cacle, R.string.promit_sure)
                .setRightBtnListner(new PromitDialog.RightBtnListner() {
                    @Override
                    public void rightBtnListener() {
                        deleteDynamic(articelId);
                    }
                }).setIsAutomaticDismiss(true);
    }
    @Override
    public void toRedDetial() {
        if(userInfo != null){
            int type  = 1;
            if (articlesInfo.getRedType() == 1) {
                if (SharedPreferencesUtil.getInstance().getIntData("userId") == userInfo.getMid()) {
                    type = 1;
                } else {
                    type = 2;
                }
            } else if (articlesInfo.getRedType() == 2){
                type = 3;
            }
            startActivity(new Intent(ArticelDetialActivity.this.getContext(), LookDetialActivity.class).putExtra("type",type)
                    .putExtra("artId",articelId).putExtra("redType",1));
        }
    }

    /**
     * Sends the article id and platform code as strings; the answer is routed to case 1036.
     */
    private void requestRedRaws(int SocialPlatform) {
        HashMap map = new HashMap<String, Object>();
        map.put("artId", "" + articelId);
        map.put("SocialPlatform", "" + SocialPlatform);
        XTOkHttpUtils.XTOKHttpUtils(map, 1036, 2, "/share", this);
    }

    /**
     * Keeps the text so the 1024 answer can display it, then sends it.
     */
    ThanksResultCall thanksResultCall = new ThanksResultCall() {
        @Override
        public void onResult(String result) {
            thanksComment = result;
            requestThanks(thanksComment);
        }
    };

    /**
     * Both postMid and atMid are the article author's mid, so the thanks goes to the author.
     * Requires userInfo to be loaded.
     */
    private void requestThanks(String result) {
        HashMap map = new HashMap<String, Object>();
        map.put("artId", "" + articelId);
        map.put("postMid", "" + userInfo.getMid());
        map.put("content", result);
        map.put("atMid", "" + userInfo.getMid());
        XTOkHttpUtils.XTOKHttpUtils(map, 1024, 4, "/thanks", this);
    }

    private void getUserRole() {
        // No parameters; the answer sets role in case 1051.
        XTOkHttpUtils.XTOKHttpUtils(null, 1051, 1, "/user/role", this);
    }
    private void getArticelDetial() {
        // The article id goes in the query string; case 9007 handles the answer.
        XTOkHttpUtils.XTOKHttpUtils(null, 9007, 1, "/artdetail?artId=" + articelId, this);
    }
    private void getPraiseList() {
        // Only sent after a successful detail answer; case 9008 handles the answer.
        XTOkHttpUtils.XTOKHttpUtils(null, 9008, 1, "/likelist?artId=" + articelId, this);
    }
    /**
     * 删除文章
     * @param articleId   文章ID
     */
    private void deleteDynamic(int articleId) {
        HashMap params = new HashMap<String,Object>();
        params.put("artId","" + articleId);
        // Answer handled in case 9022, which closes the screen on success.
        XTOkHttpUtils.XTOKHttpUtils(params,9022,3,"/user/dynamic",this);
    }
    /**
     * Follow and unfollow use the same path with different flags: 1021 follows and 1020 unfollows.
     * Each answer is handled under its own flag.
     */
    private void addOrCancelAttention(boolean isAttention) {
        HashMap params = new HashMap<String,Object>();
        params.put("objMid", "" + userInfo.getMid());
        if (isAttention) {
            XTOkHttpUtils.XTOKHttpUtils(params, 1021, 2, "/user/attention", this);
        }else{
            XTOkHttpUtils.XTOKHttpUtils(params, 1020, 3, "/user/attention", this);
        }
    }
    @Override
    public void onError(Call call, int httpCode, Exception e,int flag) {
    }
    @Override
    public void onResponse(BaseMode baseBeen,int flag) {
        // Answers with no backdata are dropped before the code is checked, so any result code that
        // comes with empty data has no effect.
        if (baseBeen == null || TextUtils.isEmpty(baseBeen.getBackdata())) return;
        switch (flag){

            case 1036:
                // On success it shows the winning popup. Afterwards the red type is set to 1
                // whatever isRed was. 50013 shows a failure popup, 50014 marks type 2 and shows a
                // failure popup, and 50015 marks type 1 with a toast.
                if("200".equals(baseBeen.getBackcode())){
                    try {
                        JSONObject object = new JSONObject(baseBeen.getBackdata());
                        int isRed = object.optInt("isRed");
                        // The amount is read as an integer and shown divided by 100: 250 becomes
                        // "2.5", and 300 becomes "3.0".
                        float money = object.optInt("money");
                        articlesInfo.setRedType(isRed); //修改文章的分享状态
                        redResultPopu(true,""+ money / 100);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    articlesInfo.setRedType(1); //修改文章的分享
                }else if(baseBeen.getBackcode().equals("50013")){
                    redResultPopu(false,"");
                }else if(baseBeen.getBackcode().equals("50014")){
                    articlesInfo.setRedType(2); //修改文章的分享状态
                    redResultPopu(false,"");
                }else if(baseBeen.getBackcode().equals("50015")){
                    ToastUtil.show("该文章红包己抢过");
                    articlesInfo.setRedType(1); //修改文章的分享
                }
                break;
            //添加感谢留言
            case 1024:
                if("200".equals(baseBeen.getBackcode())){
                    try {
                        JSONObject jsonObject = new JSONObject(baseBeen.getBackdata());
                        // The new comment's id is read from the "$oid" key and passed with the
                        // author's mid and name so the comment list can show the thanks.
                        String commentId = jsonObject.optString("$oid");
                        commentFragment.refreshThanksComment(thanksComment,commentId,userInfo.getMid(),userInfo.getUname());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 1051:
                if("200".equals(baseBeen.getBackcode())){
                    try {
                        JSONObject obj = new JSONObject(baseBeen.getBackdata());
                        // getInt throws when roleId is missing, and the catch then leaves role
                        // unchanged.
                        role = obj.getInt("roleId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 9007:
                if("200".equals(baseBeen.getBackcode())){
                    // Builds the UI before requesting the like list, so the adapter and views are
                    // ready when the 9008 answer arrives. 50027 means the article is missing or
                    // taken down.
                    articelDetial = GsonUtil.json2bean(baseBeen.getBackdata(), ArticelDetial.class);
                    initUIData();
                    getPraiseList();
                }else if(baseBeen.getBackcode().equals("50027")){
                    ToastUtil.show("文章不存在或己下架");
                }
                break;
            case 9008:
                if("200".equals(baseBeen.getBackcode())){
                    BasePageMode page = baseBeen.getBackPage();
                    // A missing page keeps the previous list.
                    if(page != null) {
                        pariseList = GsonUtil.jsonToArrayList(page.getData(), UserInfo.class);
                    }
                    // Visibility and the "等N觉得很赞" count are set from the full page before
                    // trimming. So with 8 likers and room for 5, the text says 8 while 5 avatars
                    // show.
                    if(pariseList.size() == 0){
                        setPariseListUI(View.GONE);
                    }else {
                        setPariseListUI(View.VISIBLE);
                    }
                    pariseList = getPariseList();
                    articelPraiseAdapter.setList(pariseList);
                    rv_praiselist.setAdapter(articelPraiseAdapter);
                }
                break;
            case 9022:
                if("200".equals(baseBeen.getBackcode())){
                    // Tells the opening screen to remove its row at homeIndex, then closes this
                    // screen.
                    if(articelSoldOutListener != null){
                        articelSoldOutListener.deletePosition(homeIndex);
                    }
                    ToastUtil.show("已下架该篇文章");
                    finish();
                }
                break;
            case 1021:
                if("200".equals(baseBeen.getBackcode())){
                    ToastUtil.show("已关注");
                    userInfo.setAttendStatus(1);
                    chanageAttention(1);
                } else if(baseBeen.getBackcode().equals("20011")){  //用户已关注
                    chanageAttention(1);
                    userInfo.setAttendStatus(1);
                    ToastUtil.show("用户已关注");
                }
                break;
            case 1020:
                if("200".equals(baseBeen.getBackcode())){
                    ToastUtil.show("取消关注");
                    userInfo.setAttendStatus(0);
                    chanageAttention(0);
                }
                break;
            default:
                break;
        }
    }
    /**
     * Shows the author's avatar with the result. The thank button closes this popup and opens the
     * thanks popup, whose text goes to thanksResultCall. Both popups are anchored on the
     * articel_parent view.
     */
    private void redResultPopu(boolean isSuccess,String money) {
        RedPopu redPopu = new RedPopu(getContext(), StringUtil.urlHandle(userInfo.getHead()), 1);
        redPopu.isSuccess(isSuccess);
        redPopu.setRedMoney(money);
        redPopu.setThankClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPopu.dismiss();
                ThanksPopu thanksPopu = new ThanksPopu(getContext(),getSupportFragmentManager(),ThanksPopu.RED_THANKS_FLAG,thanksResultCall);
                thanksPopu.showNoBackgroud(findViewById(R.id.articel_parent));
            }
        });
        redPopu.showDialog(findViewById(R.id.articel_parent));
    }

    /**
     * Puts the current user, built from stored profile values, at the front of the row. The list
     * is not trimmed again here, so the row can hold one more avatar than getPariseList allowed.
     */
    public void addPariseList(){
        UserInfo info = new UserInfo();
        info.setMid(SharedPreferencesUtil.getInstance().getIntData("userId"));
        info.setHead(StringUtil.headHandle(SharedPreferencesUtil.getInstance().getStringData("head")));
        info.setUname(SharedPreferencesUtil.getInstance().getStringData("nikeName"));
        pariseList.add(0,info);
        articelPraiseAdapter.setList(pariseList);
        articelPraiseAdapter.notifyDataSetChanged();
        setPariseListUI(View.VISIBLE);
    }

    /**
     * Expects a non-empty list, since it reads index 0. If the user is first, that entry is
     * removed. Otherwise the first entry with the user's mid is removed, and nothing is removed if
     * there is none. The row is hidden when the list becomes empty, and otherwise the count text
     * is refreshed.
     */
    public void removePariseList(){
        int mid = SharedPreferencesUtil.getInstance().getIntData("userId");
        //判断第一个参数是否是自己
        if(pariseList.get(0).getMid() != mid){
            int count = pariseList.size();
            for(int i =0;i<count;i++){
                if(pariseList.get(i).getMid() == mid){
                    pariseList.remove(i);
                    break;
                }
            }
        }else {
            pariseList.remove(0);
        }
        articelPraiseAdapter.setList(pariseList);
        articelPraiseAdapter.notifyDataSetChanged();
        if(pariseList.size() == 0){
            setPariseListUI(View.GONE);
        }else {
            tv_to_praiselist.setText(pariseList != null ?  "等" + pariseList.size() + "觉得很赞" : "");
        }
    }

    /**
     * The count text always follows the current list size, for example "等3觉得很赞" for three entries.
     */
    private void setPariseListUI(int visilily){
        rl_parise.setVisibility(visilily);
        tv_to_praiselist.setVisibility(visilily);
        rv_praiselist.setVisibility(visilily);
        tv_to_praiselist.setText(pariseList != null ?  "等" + pariseList.size() + "觉得很赞" : "");
    }
    //初始化文章的内容
    private void initUIData(){
        // initUserinfoUi runs first so that shield_set is set before it goes into the fragment
        // bundles. Everything else waits for articlesInfo.
        if(null!=articelDetial) {
            initUserinfoUi();
            articlesInfo =  articelDetial.getArticlesInfo();
            if(null!=articlesInfo) {
                initBanner();//填充banner
                changeRightImage();
                tv_time_type.setText(articlesInfo.getRelOs() + " " + articlesInfo.getDateCreate());
                Bundle bundle = new Bundle();
                bundle.putInt("shieldSet", shield_set);
                bundle.putSerializable("articelInfo", articlesInfo);
                // Type 0 shows the image-text fragment. Any other type shows the text above the
                // video and the video fragment.
                if (articlesInfo.getType() == 0) {
                    imageTextFragment = new ImageTextFragment();
                    imageTextFragment.setArguments(bundle);
                    showFragment(imageTextFragment, R.id.fl_image_text_container, "fragment_image_text");
                } else {
                    (tv_video_content).setVisibility(View.VISIBLE);
                    (tv_video_content).setText(articlesInfo.getContent());
                    videoPlayFragment.setArguments(bundle);
                    showFragment(videoPlayFragment, R.id.fl_video_container, "fragment_video");
                }
                // The comment list gets the role, the article id as a string, the one-level flag,
                // the author's mid and shield_set. The author's mid is read from userInfo, so it
                // must be loaded.
                commentFragment = new CommentListFragment();
                Bundle commentBundle = new Bundle();
                commentBundle.putInt("role", role);
                commentBundle.putString("artId", "" + articelId);
                commentBundle.putBoolean("isOneLeve", true);
                commentBundle.putInt("artUserId", userInfo.getMid());
                commentBundle.putInt("shieldSet", shield_set);
                commentFragment.setArguments(commentBundle);
                showFragment(commentFragment, R.id.fl_comment_container, "fragment_commentlist");
                // The bottom bar reuses the content bundle, with the author info and role added.
                bundle.putSerializable("userInfo",userInfo);
                bundle.putInt("role",role);
                articelBottomFragment.setArguments(bundle);
                showFragment(articelBottomFragment, R.id.fl_bootom_container, "fragment_bottom");
            }
        }
    }
    private void initUserinfoUi() {
        // Sets shield_set, which later decides sharing, following and the follow button's
        // visibility.
        userInfo =  articelDetial.getUserInfo();
        if(null!=userInfo){
            shield_set = userInfo.getShiledStatus();
            tv_name.setText(userInfo.getUname());
            if(!TextUtils.isEmpty(userInfo.getHead())){
                FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(img_head, StringUtil.urlHandle(userInfo.getHead()));
            }else{
                img_head.setImageResource(R.mipmap.user_place_holder);
            }
            // The follow button is shown only on another user's article when shield_set is neither
            // 2 nor 3.
            if(SharedPreferencesUtil.getInstance().getIntData("userId") != userInfo.getMid() && shield_set!=2 && shield_set!=3 ){
                btn_attention.setVisibility(View.VISIBLE);
                chanageAttention(userInfo.getAttendStatus());
            }else{
                btn_attention.setVisibility(View.GONE);
            }
            if (userInfo.getPraiseStatus() == 0) {
                isPraise = false;
            } else {
                isPraise = true;
            }
        }
    }
    /**
     * 0 gives the green "+关注" style, and any other value gives the gray "已关注" style.
     */
    private void chanageAttention(int status){
        if(status == 0){
            btn_attention.setText("+关注");
            btn_attention.setTextColor(getResourceColor(R.color.white));
            btn_attention.setBackground(getResourceDrawable(R.drawable.bg_green_solid_5));
        }else {
            btn_attention.setTextColor(getResourceColor(R.color.tab_txt_n));
            btn_attention.setText("已关注");
            btn_attention.setBackground(getResourceDrawable(R.drawable.bg_gray_border));
        }
    }
    private void changeRightImage(){
        // A non-zero red type swaps in the red-packet share icon. The click listener is attached
        // only here, so the share button does nothing before the detail answer.
        if (articlesInfo.getRedType() != 0 ) {
            layout_title.setRightImageDrawable(R.mipmap.article_share_flag);
        }
        layout_title.setRightImageListener(shareListener);
    }
    //初始化banner信息
    private void initBanner() {
        // The banner view is shown only when the detail carries a banner. A tap opens
        // BannerDetialActivity with the banner object as an extra.
        BannerBeen bannerBeen =  articelDetial.getBannerDetail();
        if(null!=bannerBeen){
            bannerBeen.getUrl();
            img_banner.setVisibility(View.VISIBLE);
            ImageInfo imageInfo = bannerBeen.getArticlesImgList();
            FrescoUtil.getInstance().loadNetImage(img_banner, StringUtil.urlHandle(imageInfo.getImgUrl()));
            img_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ArticelDetialActivity.this.getContext(),BannerDetialActivity.class);
                    intent.putExtra("bannerInfo",bannerBeen);
                    startActivity(intent);
                }
            });
        }
    }
    View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Refused when shield_set is 1 or 3.
            if(shield_set == 1 || shield_set == 3){
                ToastUtil.show("对方设置了权限，暂时无法分享");
            }else {
                // A logged-out user sharing an article with a red packet must choose: the right
                // button goes to login, and the left button shares without the red packet. Any
                // other case shares directly once articlesInfo is loaded.
                if(TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken"))&&articlesInfo.getRedType() != 0){
                    new PromitDialog(getContext()).showDialog(R.string.pro_art_share_red,R.string.pro_art_share_red_left,R.string.pro_art_share_red_right)
                            .setOnTouchOutSide(true)
                            .setRightBtnListner(new PromitDialog.RightBtnListner() {
                                @Override
                                public void rightBtnListener() {
                                    shareByNoRed = false;
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }
                            }).setLeftBtnListner(new PromitDialog.LeftBtnListner() {
                        @Override
                        public void leftBtnListener() {
                            if(articlesInfo != null)
                            {
                                shareByNoRed = true;
                                showSharePopu();
                            }
                        }
                    }).setIsAutomaticDismiss(true);

                }else {
                    if(articlesInfo != null)
                    {
                        showSharePopu();
                    }
                }
            }

        }
    };

    MyScrollView.OnScrollToBottomListener onScrollToBottomListener = new MyScrollView.OnScrollToBottomListener() {
        @Override
        public void onScrollBottomListener(boolean isBottom) {
            // Loads the next comment page only when the bottom is reached and the comment fragment
            // exists and is visible.
            if(isBottom){
                if(null != commentFragment&&commentFragment.isVisible()){
                    commentFragment.loadMoreList();
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Lets a visible video fragment handle the key first; super still runs, so the screen
        // always closes.
        if(null!=videoPlayFragment&&videoPlayFragment.isVisible()){
            videoPlayFragment.onBackPressed();
        }
        super.onBackPressed();
    }

    /**
     * Static and shared by all instances: set by start and cleared in onDestroy.
     */
    private static ArticelSoldOutListener articelSoldOutListener;
    @Override
    protected void onDestroy() {
        // Releases views, the adapter, the fragment references and the static listener. It then
        // clears Fresco's memory caches and asks the VM to collect garbage before the normal
        // teardown.
        layout_title.destroyDrawingCache();
        layout_title.removeAllViews();
        img_head.destroyDrawingCache();
        img_head.setImageBitmap(null);
        img_head = null;
        btn_attention = null;
        rl_parise.destroyDrawingCache();
        rl_parise.removeAllViews();
        rl_parise = null;
        if(pariseList!=null){
            articelPraiseAdapter.setOnItemClickListener(null);
        }
        articelPraiseAdapter.setList(null);
        articelPraiseAdapter = null;
        rv_praiselist.removeAllViews();
        rv_praiselist.destroyDrawingCache();
        rv_praiselist = null;
        pariseList = null;
        tv_to_praiselist = null;
        tv_name = null;
        tv_time_type = null;
        img_banner.destroyDrawingCache();
        img_banner.setImageBitmap(null);
        img_banner =null;
        fragManager.beginTransaction().remove(commentFragment);
        fragManager.beginTransaction().remove(articelBottomFragment);
        fragManager.beginTransaction().remove(imageTextFragment);
        fragManager.beginTransaction().remove(videoPlayFragment);
        articelBottomFragment = null;
        videoPlayFragment = null;
        commentFragment = null;
        imageTextFragment = null;
        fragManager = null;
        TAG = null;
        articelDetial = null;
        articlesInfo = null;
        userInfo = null;
        articelSoldOutListener = null;
        thanksComment = null;
        FrescoUtil.clearMemoryCaches();
        System.gc();
        System.runFinalization();
        System.gc();
        super.onDestroy();
    }

}
