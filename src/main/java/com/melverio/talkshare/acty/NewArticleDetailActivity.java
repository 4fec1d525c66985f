/*
 * Shows one article's detail screen and every action on it: onCreate posts message 70 to the main
 * handler, which reads the article id, builds the views and requests the article, and the
 * ARTICLE_DETIAL_FLAG reply fills the video, praise avatars, header, WebView body, comment lists,
 * banner and red-packet icon. Most user actions start an HttpGetUtils request whose reply comes
 * back to handler, payHandler or a per-request MyHandler under a numeric what code. Those branches
 * update the shared toggle fields (is_praise, is_collection, is_attention), the counters inside
 * newArticleInfoVo and the matching views. Tipping runs through chained MoneyPopu dialogs and then
 * balance, Alipay or WeChat payment; sharing reports the platform to the server, which may answer
 * with a red packet. Comment paging keeps pos as the offset of the next page to fetch.
 */
package com.melverio.talkshare.acty;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.GalleryActivity;
import com.melverio.talkshare.adapter.NewArticalPariseAdapter;
import com.melverio.talkshare.adapter.NewCommentsAdapter;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.listener.CommontUseListener;
import com.melverio.talkshare.listener.JSListener;
import com.melverio.talkshare.listener.NewListViewListener;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.CashInfomationModle;
import com.melverio.talkshare.model.MorePraram;
import com.melverio.talkshare.model.NewArticleDetailsVo;
import com.melverio.talkshare.model.NewArticleInfoVo;
import com.melverio.talkshare.model.NewBannerInfoVo;
import com.melverio.talkshare.model.NewCommentVo;
import com.melverio.talkshare.model.NewComments;
import com.melverio.talkshare.model.PayResult;
import com.melverio.talkshare.model.PictureInfo;
import com.melverio.talkshare.model.ReportModel;
import com.melverio.talkshare.model.RongUserInfo;
import com.melverio.talkshare.model.ShareLinkModel;
import com.melverio.talkshare.model.VideoInfo;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.AndroidJavaScript;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.utils.LogUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.utils.WeiXinPay;
import com.melverio.talkshare.view.MoneyPopu;
import com.melverio.talkshare.view.MoreFuntionPopu;
import com.melverio.talkshare.view.MyScrollView;
import com.melverio.talkshare.view.PromptDialog;
import com.melverio.talkshare.view.RepeatListView;
import com.melverio.talkshare.view.ReplyDialogFragment;
import com.melverio.talkshare.view.RoundImageView;
import com.melverio.talkshare.view.RoundNewImageView;
import com.melverio.talkshare.view.ShareMorePopu;
import com.melverio.talkshare.view.ThanksPopu;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides being the screen, the activity is the callback target for three popups: MoreFuntionPopu
 * reports through transmit, MoneyPopu through oncommit and ReplyDialogFragment through onReply, so
 * each popup's flag values are decided in those methods.
 */
@SuppressLint("SetJavaScriptEnabled")
public class NewArticleDetailActivity extends BaseThemeActy implements MoreFuntionPopu.PopuListener, MoneyPopu.OnCommitListener, ReplyDialogFragment.OnReplyListener {
    private Context context;
    /**
     * Read from the "articleId" intent extra in message 70 (default 0) and used in the detail,
     * comment, collection and tip requests; other requests use newArticleInfoVo.getId() instead.
     */
    private int articleId = 0;
    private WebSettings settings;              // 内置文章展示webview
    private NewArticleDetailsVo newArticleDetailsVo = null;
    /**
     * Starts as an empty instance because initView reads getType_cont() from it before the detail
     * reply replaces it with the server's art_info.
     */
    private NewArticleInfoVo newArticleInfoVo = new NewArticleInfoVo();
    private NewCommentVo newCommentVo = null;
    private NewBannerInfoVo newBannerInfoVo;
    private WeiXinBroadcast weiXinBroadcast;
    /**
     * Holds only the most recent page from the FIRST_COMMMENT_FLAG reply; updateUI merges it into
     * oldCommentList.
     */
    private ArrayList<NewComments> commentList = new ArrayList<NewComments>();
    /**
     * The list the ordinary comments adapter displays; setCommentList and updateUI make it the
     * same object the adapter holds, so edits to it show after notifyDataSetChanged.
     */
    private ArrayList<NewComments> oldCommentList = new ArrayList<NewComments>();
    private ArrayList<NewComments> goodCommentList = new ArrayList<NewComments>();

    private NewCommentsAdapter commentsAdapter;
    private NewCommentsAdapter goodCommentsAdapter;
    //数据相关
    private ImageLoaderNew mImageLoader;
    /**
     * The three 0/1 flags mirror the server state and choose the next request: 0 sends the add
     * request (POST or PUT), 1 sends DELETE. setUIStatus seeds them and the reply branches flip
     * them.
     */
    private int is_attention = 0;
    private int is_praise = 0;
    private int is_collection = 0;
    /**
     * Offset sent as "pos" to /Comment; 0 means fetch from the start and replace the list, and
     * after each merge it becomes the number of comments shown.
     */
    private int pos = 0;
    /**
     * Set when a bottom-scroll load starts so further scroll events do not stack requests; cleared
     * only by a FIRST_COMMMENT_FLAG reply with code 1001 and non-empty data.
     */
    private boolean isLoadMore = false;
    private ReplyDialogFragment replyDialog;
    private ShareMorePopu shareMorePopu = null;
    /**
     * Counts 1104 replies to balance payment; the fourth wrong password closes the password popup
     * and offers the reset dialog, whose confirm sets it back to 0.
     */
    private int inputErrorCount = 0;
    private Drawable headDrawable = null;
    private List<VideoInfo> videoInfoList;
    int lastItem;
    AndroidJavaScript androidJavaScript;
    MoreFuntionPopu commontPopu;
    private MoneyPopu moneyPop;
    private MoneyPopu prePayPopu;
    private MoneyPopu successPopu;
    private MoneyPopu robbedPopu;
    private ThanksPopu thanksPopu;
    /**
     * Tip amount in yuan as text, taken from MoneyPopu flag 2; requests send it in cents via
     * Math.round(amount * 100).
     */
    private String palyMoney = "0";
    /**
     * Parsed from the second element of the flag 2 array and sent as "is_hidden" with a balance
     * tip.
     */
    private int isHinddenOfPay = 0;
    //控件相关
    private Button btn_attention;
    private ImageView img_back;
    private ImageView img_red;
    private ImageView img_share;
    private ImageView img_money;
    private ImageView img_praise;
    private ImageView img_conllection;
    private ImageView img_share_bottom;
    ImageView img_play;
    ImageView img_video;
    private AnimationDrawable animationDrawable;
    private TextView tv_title, tv_nickName, tv_tag_time_type, tv_praise_number, tv_praiser_show, tv_rewared_number, tv_comment_number, tv_toPraiseList;
    private RoundImageView image_head;
    private RoundNewImageView img_banner;
    private MyScrollView scrollView;
    private RepeatListView listView_comment;
    private RepeatListView listview_goodcomment;
    private LinearLayout ll_newComment, ll_goodComment, ll_bottom, ll_create_View;
    private RelativeLayout rl_comment, rewardRl, rl_banner, newArticalActiivty, rl_red, rl_layout_praise;
    private WebView webView;
    private ImageView img_animation_red;
    private RelativeLayout rl_web_contain;
    private View footerView;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_article_detail);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        context = this;
        // Setup is deferred to message 70 of handler, so initView and the detail request run on a
        // later main-loop pass after the layout is set.
        handler.sendEmptyMessage(70);
    }

    /**
     * 展示我要打赏弹窗
     *
     * @param palyMoney
     * @param banlance
     */
    private void showMoneyPopu(String palyMoney, String banlance) {
        // Builds a fresh popup each time with the chosen amount and the balance text from the 22
        // reply; its choices return to oncommit.
        moneyPop = new MoneyPopu(context);
        moneyPop.setListener(this);
        moneyPop.moneyPop(palyMoney, banlance, newArticalActiivty);
    }

    private void showPrePlay(String url) {
        // The first tip popup, shown after the 126 reply confirms a payment password exists; url
        // is the author's head image, and it also reports back through oncommit.
        moneyPop = new MoneyPopu(context);
        moneyPop.setListener(this);
        moneyPop.PremoneyPop(url, newArticalActiivty);
    }

    /**
     * 展示成功弹窗
     *
     * @param money
     */
    private void showSuccessPop(double money) {
        // money is in yuan here; the AFTER_SHARE_FLAG branch divides the server's value by 100
        // before calling, e.g. 88 becomes 0.88.
        successPopu = new MoneyPopu(context);
        successPopu.setFlag(5);
        successPopu.setListener(this);
        successPopu.resultSuccesePop(newArticalActiivty, money, newArticleInfoVo.getHead());
    }

    /**
     * 感谢弹窗
     */
    private void showThanksPopu() {
        // Text the user enters in the thanks popup comes back through CommontUseListener and, when
        // non-empty, is posted as an ordinary article comment.
        thanksPopu = new ThanksPopu(context);
        thanksPopu.setFlag(1);
        thanksPopu.thanksTo(newArticalActiivty, getSupportFragmentManager());
        thanksPopu.setListener(new CommontUseListener() {
            @Override
            public void onCommonUse(int flag, Object object) {
                String result = (String) object;
                if (!TextUtils.isEmpty(result)) {
                    commentToArticle(result);
                }
            }
        });
    }

    private void showNoneRebPop() {
        // Flag 7 with amount 0 shows the empty red-packet result; no listener is attached, so the
        // popup reports nothing back.
        robbedPopu = new MoneyPopu(context);
        robbedPopu.setFlag(7);
        robbedPopu.resultSuccesePop(newArticalActiivty, 0, newArticleInfoVo.getHead());
    }

    /**
     * 个人打赏结果返回
     * 0：余额支付   1：支付宝支付   其他：微信支付
     */
    @Override
    public void oncommit(int flag, Object object) {
        // Flag 1 opens the tip list (type 4), flag 2 carries {amount, hidden flag} and fetches the
        // balance, flag 3 carries the chosen payment method, flag 4 opens the thanks popup.
        switch (flag) {
            case 1:
                Intent intent = new Intent(context, NewLookListActivity.class);
                intent.putExtra("articelId", newArticleInfoVo.getId());
                intent.putExtra("type", 4);
                startActivity(intent);
                break;

            case 2:
                String[] arr = (String[]) object;
                palyMoney = arr[0];
                isHinddenOfPay = Integer.parseInt(arr[1]);
                // The balance reply (what 22) opens showMoneyPopu, so the chosen amount has to be
                // stored in palyMoney first.
                getBanlanceInfo();
                break;
            case 3:
                if (moneyPop != null)
                    moneyPop.dismiss();
                int mothed = (Integer) object;
                // Amounts are sent in cents: e.g. "2.35" parses to a float just below 2.35, times
                // 100 gives about 234.99999, and Math.round yields 235, where a plain cast would
                // give 234.
                float money = Float.parseFloat(palyMoney);
                if (mothed == 0) {
                    // Method 0 pays from balance and passes the yuan amount to the password popup;
                    // 1 requests an Alipay order, any other value a WeChat order.
                    showPayPopu(String.valueOf(money));
                } else if (mothed == 1) {
                    getAlipayInfo(Math.round(money * 100));
                } else {
                    getWeiXinRedInfo(Math.round(money * 100));
                }

                break;
            case 4:
                showThanksPopu();
                break;
            default:
                break;
        }
    }

    /**
     * 余额支付弹窗
     */
    private void showPayPopu(String money) {
        commontPopu = new MoreFuntionPopu(this);
        commontPopu.payPopu(onPasswordChangedListener, newArticalActiivty, money);

    }

    // 创建Handler来接收数据
    Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 150:
                    // msg.obj is the Map returned by payV2 on the worker thread started in alipay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtil.setToast(NewArticleDetailActivity.this, "支付成功");
                        // Only the on-screen tip counter is bumped; the server's count is reloaded
                        // only with the article itself.
                        newArticleInfoVo.setSum_play(newArticleInfoVo.getSum_play() + 1);
                        tv_rewared_number.setText(String.valueOf(newArticleInfoVo.getSum_play()));
                        ToastUtil.setToast(context, "打赏成功");
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.setToast(NewArticleDetailActivity.this, "支付失败");
                    }
                    break;
                case 151:
                    BaseMode baseMode = (BaseMode) msg.obj;
                    String code = baseMode.getBackcode();
                    if (code.equals("1001")) {
                        // On 1001 the strBackdata field is the order string handed to the Alipay
                        // SDK, whose result comes back as message 150.
                        alipay(baseMode.getStrBackdata());
                    }
                    break;
                case 153:
                    /**
                     * 微信支付
                     */
                    BaseMode base = (BaseMode) msg.obj;
                    // Registered before the WeChat app is launched so the "weixin" broadcast sent
                    // after payment reaches this screen; any older receiver is unregistered first.
                    registWexinReceiver();
                    String resultStr = base.getBackcode();
                    if (resultStr.equals("1001")) {
                        // The backdata JSON is parsed into WeiXinPay and its nested data object
                        // carries the fields copied into PayReq.
                        WeiXinPay weiXinPay = GsonUtil.json2bean(base.getBackdata(), WeiXinPay.class);
                        WXpay(weiXinPay.getData());
                    }
                    break;

                case 124:
                    /**
                     * 余额支付
                     */
                    BaseMode baseBlance = (BaseMode) msg.obj;
                    String code1 = baseBlance.getBackcode();
                    if ("1001".equals(code1)) {
                        // The counter is only bumped while the password popup is still showing;
                        // when it has already been closed the reply changes nothing.
                        if (commontPopu != null && commontPopu.isShowing()) {
                            commontPopu.dismiss();
                            newArticleInfoVo.setSum_play(newArticleInfoVo.getSum_play() + 1);
                            tv_rewared_number.setText(String.valueOf(newArticleInfoVo.getSum_play()));
                            ToastUtil.setToast(context, "打赏成功");
                        }
                    } else if (code1.equals("1104")) {     //支付密码错误
                        // Clearing the grid lets the user type again, and onInputFinish sends a
                        // new request once the grid is full.
                        commontPopu.clearPwd();
                        inputErrorCount += 1;
                        // With the check "> 3" the dialog appears on the fourth wrong password,
                        // e.g. counts 1, 2 and 3 only clear the grid.
                        if (inputErrorCount > 3) {
                            if (commontPopu != null)
                                commontPopu.dismiss();
                            showSetPwdDialog(getString(R.string.findpwd_dialog_content), getString(R.string.findpwd_dialog_confirm));
                        }
                    }
            }
        }
    };

    /**
     * 广播监听微信打赏回调
     */
    public class WeiXinBroadcast extends BroadcastReceiver {

        /**
         * Reads nothing from the intent: each broadcast with action "weixin" adds one to the tip
         * counter and updates the label.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            int count = newArticleInfoVo.getSum_play() + 1;
            newArticleInfoVo.setSum_play(count);
            ToastUtil.setToast(context, "打赏成功");
            tv_rewared_number.setText(String.valueOf(count));
        }
    }


    GridPasswordView.OnPasswordChangedListener onPasswordChangedListener = new GridPasswordView.OnPasswordChangedListener() {

        @Override
        public void onTextChanged(String psw) {
        }

        /**
         * 输入密码完成后自动交易
         *
         * @param psw
         */
        @Override
        public void onInputFinish(String psw) {
            // Fires when the password grid is full and sends the stored amount in cents, e.g. "10"
            // becomes 1000, with the typed password.
            playMoney(Math.round(Float.parseFloat(palyMoney) * 100), psw);
        }
    };

    /**
     * One listener for all clickable views, set in initListener, initView and setVideoData; the
     * view id selects the branch.
     */
    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_share:                                       //分享
                case R.id.img_share:
                case R.id.img_share_bottom:
                    // While a random red packet (type_red 1) is not yet received, share(true)
                    // opens the share popup with setInVisible applied; otherwise the normal popup
                    // opens.
                    if (1 == (newArticleInfoVo.getType_red()) && 1 != (newArticleInfoVo.getIs_red())) {
                        if (newArticleInfoVo != null)
                            share(true);
                        break;
                    }
                    share(false);
                    break;
                case R.id.img_back:
                    finish();
                    break;

                case R.id.image_head:                                        //头像
                    // Only non-anonymous articles ("0") open the profile; for the logged-in user's
                    // own article no "mid" extra is added.
                    if (newArticleInfoVo.getIs_hidden().equals("0")) {
                        Intent intentOther = new Intent(context, OtherCenterAty.class);
                        if (!newArticleInfoVo.getStringMid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))) {
                            intentOther.putExtra("mid", "" + newArticleInfoVo.getMid());
                        }
                        context.startActivity(intentOther);
                    }
                    break;

                case R.id.btn_attention:                            //关注
                    // An empty stored mid means no logged-in user, so the login prompt is shown
                    // instead of sending the request.
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getMid(context))) {
                        showPromitDialog();
                    } else {
                        if (is_attention == 0) {
                            attionArticle("POST", ConstantDescUtils.ATTENTION_ARTICAL_FLAG);
                        } else {
                            attionArticle("DELETE", ConstantDescUtils.DETELE_ATTENTION_ARTICAL_FLAG);
                        }
                    }
                    break;

                case R.id.img_video:                                    // 视频
                case R.id.img_play:
                    Intent videoIntent = new Intent(context, VidioViewActivity.class);
                    // The header video is always the first entry of videoInfoList, the same one
                    // setVideoData shows.
                    videoIntent.putExtra("videoUrl", videoInfoList.get(0).getVideo_url());
                    LogUtils.e("videoLog", "VideoWidth:" + videoInfoList.get(0).getImg_width() + ",VideoHeight:" + videoInfoList.get(0).getImg_height());
                    startActivity(videoIntent);
                    break;

                case R.id.img_banner:
                    Intent bannerIntent = new Intent(context, WebInfoDetailActy.class);
                    bannerIntent.putExtra("url", newBannerInfoVo.getUrl());
                    startActivity(bannerIntent);
                    break;

                case R.id.tv_toPraiseList:                           //跳入点赞列表
                    Intent intentPraise = new Intent(context, NewLookListActivity.class);
                    intentPraise.putExtra("type", 0);
                    intentPraise.putExtra("articelId", newArticleInfoVo.getId());
                    startActivity(intentPraise);
                    break;

                case R.id.img_money:                                    //――打赏
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getMid(context))) {
                        showPromitDialog();
                    } else {
                        // On the author's own article the button opens the tip list (type 4);
                        // otherwise the flow starts by asking the server whether a payment
                        // password is set (reply 126).
                        if (SharedPreferencesUtil.getMid(context).equals(String.valueOf(newArticleInfoVo.getMid()))) {
                            Intent intent = new Intent(context, NewLookListActivity.class);
                            intent.putExtra("articelId", newArticleInfoVo.getId());
                            intent.putExtra("type", 4);
                            context.startActivity(intent);
                        } else {
                            isSetPayPws();
                        }
                    }
                    break;

                case R.id.img_praise:                                  //点赞
                    // There is no local login check; a 605 reply makes the handler show the login
                    // prompt.
                    if (is_praise == 0) {
                        praiseToArticle("PUT", ConstantDescUtils.PRAISE_TO_ARTICAL_FLAG);
                    } else {
                        praiseToArticle("DELETE", ConstantDescUtils.DELETE_PRAISE_TO_ARTICAL_FLAG);
                    }
                    break;

                case R.id.rl_comment:                                 //评论文章
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getMid(context))) {
                        showPromitDialog();
                    } else {
                        // Scrolls to the comment area before opening the reply dialog, whose text
                        // comes back through onReply.
                        scrollView.fullScroll(View.FOCUS_DOWN);
                        replayPopu();
                    }
                    break;

                case R.id.img_conllection:                        //收藏
                    if (is_collection == 0) {
                        // Adding sends the id under "art_id" as a single value; removing sends it
                        // under "arr_ids" as an int array, see collectionArticle.
                        collectionArticle("POST", ConstantDescUtils.FAVORITES_ARTICAL_FLAG, "art_id");
                    } else {
                        collectionArticle("DELETE", ConstantDescUtils.DELETE_FAVORITES_ARTICAL_FLAG, "arr_ids");
                    }
                    break;

                case R.id.img_red:                  //红包
                    if (TextUtils.isEmpty(SharedPreferencesUtil.getMid(context))) {
                        showPromitDialog();
                    } else {
                        Intent intent = new Intent(context, NewLookListActivity.class);
                        intent.putExtra("articelId", newArticleInfoVo.getId());
                        // type_red 1 is a random packet: if already received (is_red 1) the list
                        // opens as type 1 for the author or 2 for others, otherwise sharing is
                        // offered to earn it.
                        if (1 == (newArticleInfoVo.getType_red())) {
                            if (1 == (newArticleInfoVo.getIs_red())) {
                                // The stored mid is non-empty here because the earlier check sent
                                // empty values to the login prompt, so Long.parseLong has digits
                                // to read.
                                if (newArticleInfoVo.getMid() == Long.parseLong(SharedPreferencesUtil.getMid(context))) {
                                    intent.putExtra("type", 1);
                                } else
                                    intent.putExtra("type", 2);

                                startActivity(intent);
                            } else {
                                if (newArticleInfoVo != null)
                                    share(true);
                            }
                        } else if (2 == (newArticleInfoVo.getType_red())) {
                            if (1 == (newArticleInfoVo.getIs_red())) {
                                if (newArticleInfoVo.getMid() == Long.parseLong(SharedPreferencesUtil.getMid(context))) {
                                    intent.putExtra("type", 1);
                                } else
                                    intent.putExtra("type", 2);
                                startActivity(intent);
                            } else {
                                intent.putExtra("type", 3);
                                startActivity(intent);
                            }
                        }
                    }
                    break;
            }
        }
    };

    // 分享平台结果监听
    PlatformActionListener platformActionListener = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int action) {
        }

        // Only a completed share reports back; errors and cancels are ignored. The platform name
        // maps to the plat_id codes listed on afterShare.
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            String name = platform.getName();
            if (name.equals(Wechat.NAME)) {
                afterShare(2);
            } else if (name.equals(QQ.NAME)) {
                afterShare(4);
            } else if (name.equals(SinaWeibo.NAME)) {
                afterShare(5);
            } else if (name.equals(WechatMoments.NAME)) {
                afterShare(1);
            } else if (name.equals(QZone.NAME)) {
                afterShare(3);
            }
        }

    };

    /**
     * 字体大小弹窗
     */
    MoreFuntionPopu fontPopu = null;

    /**
     * 分享回调
     */
    ShareMorePopu.ShareListener onShareListener = new ShareMorePopu.ShareListener() {
        // The popup reports a string flag: "font" opens the font popup, "delete" asks for
        // confirmation first, "dwonArt" takes the article down and "report" loads article report
        // reasons.
        @Override
        public void onShare(Object object) {
            String shareFlag = (String) object;
            if (shareFlag.equals("font")) {
                showFontPopu(newArticalActiivty);
            }
            if (shareFlag.equals("delete")) {
                final PromptDialog dialog = new PromptDialog(context);
                dialog.showDialog(getString(R.string.str_pro_delete), "取消", "确定");
                dialog.setCancleListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteArtical();
                        dialog.dismiss();
                    }
                });
            }
            // 下架文章
            if (shareFlag.equals("dwonArt")) {
                oprateArtDown();
            } else if (shareFlag.equals("report")) {
                // Report reasons go to a fresh MyHandler carrying the article id; its reply opens
                // the reason list whose choice returns to transmit.
                reportCommentReason("GET", ConstantDescUtils.REPORT_ARTICLE_REASON_FLAG, 1, newArticleInfoVo.getId());
            }
        }
    };

    /**
     * 评论文章
     */
    @Override
    public void onReply(Object replay) {
        // The dialog is closed before posting, and an empty text posts nothing.
        ToastUtil.setToast(context, "评论文章");
        replyDialog.dismiss();
        if (!TextUtils.isEmpty((String) replay)) {
            commentToArticle((String) replay);
        }
    }

    @Override
    public void transmit(int flag, Object object) {
        switch (flag) {
            case 3:                   //提交举报
                String res_id = (String) object;
                reportComment("POST", ConstantDescUtils.REPORT_COMMENT_FLAG, 2, Long.parseLong(reportPop.getContent()), Integer.parseInt(res_id));
                break;
            case ConstantDescUtils.FONT_SIZE_CHANAGE:
                // The font popup has already stored the new size, so re-reading it into the
                // WebView settings applies it to the shown article.
                chanageTextSize(settings);
                fontPopu.dismiss();
                break;

            case 118:                     //提交举报
                String artres_id = (String) object;
                // Same submission as flag 3 but sent with what code 118.
                reportComment("POST", 118, 2, Long.parseLong(reportPop.getContent()), Integer.parseInt(artres_id));
                break;
            default:
                break;
        }

    }

    private NewArticalPariseAdapter newArticalPariseAdapter;

    /**
     * Shows the current user's avatar at once after a praise; when the cached user info has no
     * head image it is fetched first and the GET_USER_INFO_FLAG reply adds the item. With no
     * cached user info nothing is added.
     */
    private void addItemPraiseList() {
        rl_layout_praise.setVisibility(View.VISIBLE);
        BaseApplication app = BaseApplication.getInstance();
        RongUserInfo rongUserInfo = app.getRongUserInfo();
        if (rongUserInfo != null && praiseList != null) {
            if (!TextUtils.isEmpty(rongUserInfo.getHead())) {
                addPariseItem(rongUserInfo);
            } else {
                getUserInfo(SharedPreferencesUtil.getMid(getApplicationContext()));
            }
        }
    }

    /**
     * Inserting at index 0 puts the newest praiser first, which lets reMoveItemPraiseList take its
     * shortcut on the head entry.
     */
    private void addPariseItem(RongUserInfo userInfo) {
        MorePraram morePraram = new MorePraram();
        morePraram.setMid(SharedPreferencesUtil.getMid(getApplicationContext()));
        morePraram.setUname(userInfo.getUname());
        morePraram.setHead(userInfo.getHead());
        praiseList.add(0, morePraram);
        newArticalPariseAdapter.setmDatas(praiseList);
        newArticalPariseAdapter.notifyDataSetChanged();
    }

    /**
     * Checks the head entry first because addPariseItem puts the user there; otherwise it searches
     * and removes only the first entry with the user's mid.
     */
    private void reMoveItemPraiseList() {
        String mid = SharedPreferencesUtil.getMid(getApplicationContext());
        if (!praiseList.get(0).getMid().equals(mid)) {
            int count = praiseList.size();
            for (int i = 0; i < count; i++) {
                if (praiseList.get(i).getMid().equals(mid)) {
                    praiseList.remove(i);
                    break;
                }
            }
        } else {
            praiseList.remove(0);
        }
        newArticalPariseAdapter.setmDatas(praiseList);
        newArticalPariseAdapter.notifyDataSetChanged();

        // Hiding the row once the last avatar is removed keeps an empty strip from showing.
        if (praiseList.size() == 0) {
            rl_layout_praise.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by the "no password set" reply (126 with 0) and the fourth wrong password; confirming
     * resets the error count and opens PayPasswordActivity.
     */
    private void showSetPwdDialog(String content, String confirmStr) {
        final PromptDialog dialog = new PromptDialog(context);
        dialog.showDialog(content, "取消", confirmStr);
        dialog.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                inputErrorCount = 0;
                startActivity(new Intent(NewArticleDetailActivity.this, PayPasswordActivity.class));
            }
        });
    }

    /**
     * 实时获取用户信息
     */
    private void getUserInfo(String userId) {
        // The reply arrives as GET_USER_INFO_FLAG and is cached on the application before the
        // avatar is added.
        new HttpGetUtils("/Rongcloud/getUserInfo?y_mid=" + userId, null, handler, "GET", ConstantDescUtils.GET_USER_INFO_FLAG).start();
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMode baseVo = (BaseMode) msg.obj;
            String code;
            if (baseVo == null) {
                code = "-1";
            } else {
                code = baseVo.getBackcode();
            }
            switch (msg.what) {
                case 70:
                    androidJavaScript = new AndroidJavaScript();
                    androidJavaScript.setJsListener(jsListener);
                    // Reading the id, building views and requesting the detail happen in this
                    // order because loadArticalDetail builds its URL from articleId and the reply
                    // fills views made by initView.
                    articleId = getIntent().getIntExtra("articleId", 0);
                    mImageLoader = ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO);
                    initView();
                    loadArticalDetail();
                    break;
                case 22://余额信息回调
                    if ("1001".equals(code)) {
                        // money_curr is in cents and shown in yuan, e.g. 1250 becomes 12.5; any
                        // other reply code still opens the popup with a balance of 0.
                        CashInfomationModle userBaseInfoRes = GsonUtil.json2bean(baseVo.getBackdata(), CashInfomationModle.class);
                        double money = 0;
                        if (!TextUtils.isEmpty(String.valueOf(userBaseInfoRes.getMoney_curr()))) {
                            money = userBaseInfoRes.getMoney_curr() / 100.0;
                            showMoneyPopu(palyMoney, String.valueOf(money));
                        }
                    } else {
                        double money = 0;
                        showMoneyPopu(palyMoney, String.valueOf(money));
                    }
                    break;

                case ConstantDescUtils.GET_GOOD_COMMMENT_LIST_FLAG:
                    if (code.equals("1001")) {
                        // The good-comment list is replaced as a whole, which also sets pos to its
                        // size inside setGoodListData.
                        goodCommentList = GsonUtil.jsonToArrayList(baseVo.getBackdata(), NewComments.class);
                        setGoodListData(goodCommentList);
                    }
                    break;
                case ConstantDescUtils.DELETE_ARTICAL_FLAG:
                    if (code.equals("1001")) {
                        ToastUtil.setToast(context, "文章已删除 ");
                        NewArticleDetailActivity.this.finish();
                    }
                    break;
                case ConstantDescUtils.ARTICLE_DETIAL_FLAG:
                    if ("1001".equals(code)) {
                        // The whole page is parsed once and split into article info, banner,
                        // comment block and videos before setArticleData fills the views.
                        newArticleDetailsVo = new Gson().fromJson(baseVo.getBackdata(), NewArticleDetailsVo.class);
                        newArticleInfoVo = newArticleDetailsVo.getArt_info();
                        newBannerInfoVo = newArticleDetailsVo.getBanner_info();
                        newCommentVo = newArticleDetailsVo.getComment();
                        newBannerInfoVo = newArticleDetailsVo.getBanner_info();
                        videoInfoList = newArticleInfoVo.getVideos();
                        setArticleData();  //新框架数据集合
                    } else if ("1002".equals(code)) {// 文章被删除
                        // When the article is gone the action bar and author head are hidden but
                        // the screen stays open.
                        ll_bottom.setVisibility(View.GONE);
                        image_head.setVisibility(View.INVISIBLE);
                    }
                    break;
                case ConstantDescUtils.COMMMENT_TO_ARTICL_FLAG:                               //评论
                    if ("1001".equals(code)) {
                        try {
                            // sum_comment is kept as a numeric string, e.g. "7" becomes "8"; the
                            // reply's optional score is shown only when positive.
                            int sum = Integer.parseInt(newArticleInfoVo.getSum_comment()) + 1;
                            newArticleInfoVo.setSum_comment(String.valueOf(sum));
                            tv_comment_number.setText(newArticleInfoVo.getSum_comment());
                            JSONObject object = new JSONObject(baseVo.getBackdata());
                            int score = object.optInt("score", 0);
                            if (score > 0) {
                                ToastUtil.setToast(context, "得到积分：" + score);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Resetting pos to 0 makes the next FIRST_COMMMENT_FLAG reply replace the
                        // list so the new comment appears.
                        pos = 0;
                        loadcomment();
                    } else if ("605".equals(code)) {
                        showPromitDialog();
                    }
                    break;
                case ConstantDescUtils.FIRST_COMMMENT_FLAG:                   //获取评论
                    if ("1001".equals(code)) {
                        if (!TextUtils.isEmpty(baseVo.getBackdata())) {
                            // updateUI decides from pos whether this page replaces the list or is
                            // merged onto it.
                            commentList = GsonUtil.jsonToArrayList(baseVo.getBackdata(), NewComments.class);
                            updateUI();
                            isLoadMore = false;
                            footerView.setVisibility(View.GONE);
                        }
                    }
                    // Set on every reply, so the no-data layout shows whenever the adapter ends up
                    // empty.
                    listView_comment.setEmptyView(findViewById(R.id.layout_no_data));
                    break;
                case ConstantDescUtils.PRAISE_TO_ARTICAL_FLAG:                       //点赞
                    img_praise.setClickable(true);
                    if ("1001".equals(code)) {                //点赞成功
                        // The avatar is added before the score is parsed, so it appears even if
                        // the reply body is not valid JSON.
                        addItemPraiseList();
                        try {
                            JSONObject object = new JSONObject(baseVo.getBackdata());
                            int score = object.optInt("score", 0);
                            if (score > 0) {
                                ToastUtil.setToast(context, "得到积分：" + score);
                            }
                            //添加
                            is_praise = 1;
                            img_praise.setImageResource(R.drawable.praise_icon_active);
                            // sum_praise is a numeric string, e.g. "12" becomes "13", and both the
                            // counter and the sentence are refreshed.
                            int sum_priase = (Integer.parseInt(newArticleInfoVo.getSum_praise())) + 1;
                            newArticleInfoVo.setSum_praise(String.valueOf(sum_priase));
                            tv_praiser_show.setText("有" + newArticleInfoVo.getSum_praise() + "人觉得很赞");
                            tv_praise_number.setText(newArticleInfoVo.getSum_praise());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if ("1004".equals(code)) {     //已经点过赞了
                        // 1004 only syncs the icon and flag; the count is left unchanged.
                        is_praise = 1;
                        img_praise.setImageResource(R.drawable.praise_icon_active);
                    } else if ("605".equals(code)) {
                        showPromitDialog();
                    }
                    break;

                case ConstantDescUtils.DELETE_PRAISE_TO_ARTICAL_FLAG:                           //取消点赞－删除条目
                    // The emptiness check runs before the reply code is looked at, hiding a praise
                    // row that is already empty.
                    if (praiseList != null) {
                        if (praiseList.size() == 0) {
                            rl_layout_praise.setVisibility(View.GONE);
                        }
                    }
                    img_praise.setClickable(true);
                    if ("1001".equals(code)) {
                        //删除所属item
                        reMoveItemPraiseList();
                        img_praise.setImageResource(R.drawable.praise_icon_nor);
                        is_praise = 0;
                        // The count drops by one, e.g. "13" becomes "12"; reMoveItemPraiseList has
                        // already hidden the row if no avatars remain.
                        int sum_priase = (Integer.parseInt(newArticleInfoVo.getSum_praise())) - 1;
                        newArticleInfoVo.setSum_praise(String.valueOf(sum_priase));
                        tv_praise_number.setText(newArticleInfoVo.getSum_praise());
                        tv_praiser_show.setText("有" + newArticleInfoVo.getSum_praise() + "人觉得很赞");
                    } else if ("605".equals(code)) {
                        showPromitDialog();
                    }
                    break;
                case ConstantDescUtils.FAVORITES_ARTICAL_FLAG:                   //收藏
                    img_conllection.setClickable(true);
                    if ("1001".equals(code)) {
                        is_collection = 1;
                        img_conllection.setImageResource(R.drawable.col_active);
                    } else if ("1008".equals(code)) {
                        is_collection = 1;
                        img_conllection.setImageResource(R.drawable.col_active);
                    } else if ("605".equals(code)) {
                        showPromitDialog();
                    }
                    break;

                case ConstantDescUtils.DELETE_FAVORITES_ARTICAL_FLAG:                               //取消收藏
                    img_conllection.setClickable(true);
                    if ("1001".equals(code)) {
                        is_collection = 0;
                        img_conllection.setImageResource(R.drawable.col_icon);
                    } else if ("605".equals(code)) {
                        showPromitDialog();
                    }
                    break;

                case ConstantDescUtils.ATTENTION_ARTICAL_FLAG:                               //关注
                    if ("1001".equals(code)) {
                        is_attention = 1;
                        chanageAttention(is_attention);
                    } else if ("1010".equals(code)) {
                        is_attention = 1;
                        chanageAttention(is_attention);
                    } else if ("605".equals(code)) {
                        showPromitDialog();
                    }
                    break;

                case ConstantDescUtils.DETELE_ATTENTION_ARTICAL_FLAG:                               //取消关注
                    if ("1001".equals(code)) {
                        is_attention = 0;
                        chanageAttention(is_attention);
                    } else if ("605".equals(code)) {
                        showPromitDialog();
                    }
                    break;

                case ConstantDescUtils.OPERATE_ART_DOWN_FLAG:                                           //文章下架--
                    // Only a toast; the screen stays open after a takedown.
                    if (baseVo.getBackcode().equals("1001")) {
                        ToastUtil.setToast(context, "成功下架");
                    }
                    break;
                case ConstantDescUtils.AFTER_SHARE_FLAG:
                    // 1601 marks the packet as finished (type_red 2, is_red 1) and shows the
                    // empty-result popup.
                    if ("1601".equals(code)) {
                        newArticleInfoVo.setType_red(2);
                        img_animation_red.setVisibility(View.GONE);
                        img_red.setImageResource(R.drawable.icon_complete_red);
                        newArticleInfoVo.setIs_red(1);
                        showNoneRebPop();
                    } else if ("1001".equals(code)) {
                        JSONObject object = null;
                        try {
                            object = new JSONObject(baseVo.getBackdata());
                            int is_red = object.getInt("is_red");
                            // optDouble yields NaN when "money" is absent, and NaN > 0 is false,
                            // so that case goes to the empty-result branch.
                            double money = object.optDouble("money");

                            newArticleInfoVo.setType_red(1);           //随机红包
                            img_animation_red.setVisibility(View.GONE);
                            newArticleInfoVo.setIs_red(is_red);
                            // When received, a positive amount in cents, e.g. 150, shows a success
                            // popup with 1.5; zero shows the empty result. When not received the
                            // flag stays 0 and the icon is unchanged.
                            if (is_red == 1) {

                                if (money > 0) {
                                    img_red.setImageResource(R.drawable.icon_alread_get_red);
                                    showSuccessPop(money / 100);
                                } else {
                                    img_red.setImageResource(R.drawable.icon_complete_red);
                                    showNoneRebPop();
                                }
                            } else {
                                newArticleInfoVo.setIs_red(0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;

                case 126:                    //是否设置支付密码回调
                    if ("1001".equals(code)) {
                        // The backdata is read as a number: 0 sends the user to set a payment
                        // password, any other value opens the first tip popup.
                        if (Float.parseFloat(baseVo.getBackdata()) == 0) {
                            showSetPwdDialog(getString(R.string.setpwd_dialog_content), getString(R.string.setpwd_dialog_confirm));
                        } else {
                            showPrePlay(newArticleInfoVo.getHead());
                        }
                    }
                    break;

                case ConstantDescUtils.GET_USER_INFO_FLAG:                   //实时获取用户信息回调（针对点赞列表）
                    if ("1001".equals(code)) {
                        RongUserInfo userInfo = GsonUtil.json2bean(baseVo.getBackdata(), RongUserInfo.class);
                        if (userInfo != null) {
                            BaseApplication.getInstance().setRongUserInfo(userInfo);
                            addPariseItem(userInfo);
                        }
                    }
                    break;
            }
        }
    };


    /**
     * A new instance is made for each report request so the id passed to setCommentId travels with
     * that request; it is constructed on the main thread and delivers there.
     */
    private class MyHandler extends Handler {

        private long commentId;
        private View view;

        public void setCommentId(long commentId) {
            this.commentId = commentId;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMode baseMode = (BaseMode) msg.obj;
            switch (msg.what) {
                case ConstantDescUtils.REPORT_COMMENT_REASON_FLAG:                             //获取评论举报理由
                    // The comment reason reply is used whenever the list parses, without checking
                    // the code; only a null list falls back to the 605 check.
                    List<ReportModel> list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), ReportModel.class);
                    if (list != null) {
                        showReportPop(3, list);
                        // The reason popup records the comment id as its content; transmit later
                        // parses it back with Long.parseLong.
                        reportPop.setContent(String.valueOf(commentId));
                    } else {
                        if ("605".equals(baseMode.getBackcode())) {
                            showPromitDialog();
                        }
                    }
                    break;
                case ConstantDescUtils.REPORT_ARTICLE_REASON_FLAG:                             //获取文章举报理由
                    if ("1001".equals(baseMode.getBackcode())) {
                        List<ReportModel> lists = GsonUtil.jsonToArrayList(baseMode.getBackdata(), ReportModel.class);
                        if (lists != null) {
                            showReportPop(3, lists);
                            // For article reports the popup's content is the article id instead of
                            // a comment id.
                            reportPop.setContent(String.valueOf(newArticleInfoVo.getId()));
                        }
                    } else if ("605".equals(baseMode.getBackcode())) {
                        showPromitDialog();
                    }
                    break;
                case ConstantDescUtils.REPORT_COMMENT_FLAG:                               //举报成功回调
                    if (baseMode.getBackcode().equals("1001")) {
                        // The reason popup is closed only on 1001, so the user can choose again
                        // after another code.
                        if (reportPop != null && reportPop.isShowing()) {
                            reportPop.dismiss();
                        }
                        ToastUtil.setToast(context, getString(R.string.report_success));
                    } else if ("605".equals(baseMode.getBackcode())) {
                        showPromitDialog();
                    }
                    break;
            }
        }
    }

    /**
     * js 数据回调
     */
    JSListener jsListener = new JSListener() {
        // position is the index the page passes from clickImage(i), which getHtml writes in the
        // same order as the images list. Video articles (type_cont 5) open that video; others open
        // the gallery at that image, or at 0 for an empty value.
        @Override
        public void onJsListener(String position) {
            if (newArticleInfoVo.getType_cont() == 5) {
                if (videoInfoList == null) {
                    videoInfoList = newArticleInfoVo.getVideos();
                }
                Intent intent = new Intent(context, VidioViewActivity.class);
                intent.putExtra("videoUrl", videoInfoList.get(Integer.valueOf(position)).getVideo_url());
                intent.putExtra("isLocal", false);
                startActivity(intent);
            } else {
                ArrayList<PictureInfo> list = newArticleInfoVo.getImages();
                Intent intent = new Intent(context, GalleryActivity.class);
                intent.putExtra("rel_os", newArticleInfoVo.getRel_os());
                intent.putExtra("list", list);
                intent.putExtra("position", TextUtils.isEmpty(position) ? 0 : Integer.valueOf(position));
                startActivity(intent);
            }
        }
    };

    /**
     * 评论列表条目监听
     */
    NewListViewListener listViewListener = new NewListViewListener() {

        @Override
        public void report(long commnetid) {
            // Comment reports use report type 2 and carry the comment id through MyHandler.
            reportCommentReason("GET", ConstantDescUtils.REPORT_COMMENT_REASON_FLAG, 2, commnetid);
        }

        @Override
        public void comment(int position, boolean isGoodCommet) {               //跳转评论
            // Bumps the local reply count before opening the thread; the entry at position is read
            // from oldCommentList whichever list was tapped.
            oldCommentList.get(position).setSum_comment(oldCommentList.get(position).getSum_comment() + 1);
            Intent intent = new Intent(context, CommentDetailActy.class);
            long groupId = 0;
            // A group_id of 0 marks a top-level comment, so its own id becomes the thread id;
            // replies use their group_id.
            if (oldCommentList.get(position).getGroup_id() == 0) {
                groupId = oldCommentList.get(position).getId();
            } else {
                groupId = oldCommentList.get(position).getGroup_id();
            }
            intent.putExtra("groupId", groupId);
            intent.putExtra("position", position);
            if (isGoodCommet) {
                intent.putExtra("type", "goodComment");
            } else {
                intent.putExtra("type", "genralComment");
            }
            // CommentDetailActy's result is handled in onActivityResult, which reads the "type"
            // set here to decide which lists to reload.
            startActivityForResult(intent, ConstantDescUtils.REQUESTCODE_TWO_COMMENT);
        }

        @Override
        public void delete(int position) {
        }
    };

    MyScrollView.OnScrollToBottomListener onScrollToBottomListener = new MyScrollView.OnScrollToBottomListener() {

        @Override
        public void onScrollBottomListener(boolean isBottom) {
            // isLoadMore blocks repeat loads while a page is in flight; the footer shows progress
            // until the reply hides it.
            if (isBottom && !isLoadMore) {
                isLoadMore = true;                //防止多次加载
                footerView.setVisibility(View.VISIBLE);
                loadcomment();

            }
        }
    };

    /**
     * Replaced by the server's list in setPraiseList; the adapter is given the same list and later
     * calls pass it back after each edit.
     */
    private List<MorePraram> praiseList = new ArrayList<>();

    /**
     * 加载文章详情
     */
    private void loadArticalDetail() {
        // Kept in a field so the WebView's onPageFinished can call stopDialog, keeping the
        // request's dialog up until the body has rendered.
        httploadAritical = new HttpGetUtils("/Article/getArtPageInfo" + "?id=" + articleId,
                null, handler, "GET", ConstantDescUtils.ARTICLE_DETIAL_FLAG);
        httploadAritical.start();
    }

    /**
     * 举报弹窗
     */
    private MoreFuntionPopu reportPop = null;

    /**
     * 我要打赏获取余额信息
     */
    public void getBanlanceInfo() {
        // The reply (what 22) opens the tip popup with the balance, converted there from cents.
        new HttpGetUtils("/Withdraw/getWithInfo", null, handler, "GET", 22).start();
    }

    /**
     * 完成个人打赏
     */
    private void playMoney(int money, String pass) {
        // money is in cents; the reply goes to payHandler as 124, where code 1104 feeds the
        // wrong-password count.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("art_id", articleId);
        map.put("money", money);
        map.put("passwd", pass);
        map.put("is_hidden", isHinddenOfPay);
        new HttpGetUtils("/Play", map, payHandler, "POST", 124).start();
    }

    /**
     * 文章直接评论
     *
     * @param content
     */
    private void commentToArticle(String content) {
        // The reply resets pos to 0 and reloads the first comment page.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", articleId);
        map.put("content", content);
        new HttpGetUtils("/Comment/addOneComment", map, handler, "POST", ConstantDescUtils.COMMMENT_TO_ARTICL_FLAG).start();
    }

    /**
     * 获取评论(不分好差评)
     */
    private void loadcomment() {
        // The offset comes from pos, e.g. after a first page of 20 comments pos is 20 and the next
        // call asks for pos=20.
        new HttpGetUtils("/Comment" + "?id=" + articleId + "&pos=" + pos, null, handler, "GET", ConstantDescUtils.FIRST_COMMMENT_FLAG).start();
    }

    /**
     * 点赞 和 取消点赞
     */
    private void praiseToArticle(String methode, int flag) {
        // The HTTP verb (PUT to add, DELETE to remove) selects the action; the what code tells
        // handler which branch to run.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("id", "" + newArticleInfoVo.getId());
        map.put("type", "1");

        new HttpGetUtils("/Praise", map, handler, methode, flag).start();
    }

    /**
     * 收藏和取消收藏
     */
    private void collectionArticle(String mothde, int flag, String key) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // The key picks the payload shape: "art_id" sends a single id, any other key sends a
        // one-element int array.
        if (key.equals("art_id")) {
            map.put(key, articleId);
        } else {
            int[] arr = new int[]{articleId};
            map.put(key, arr);
        }
        new HttpGetUtils("/Favorites", map, handler, mothde, flag).start();
    }

    /**
     * 关注和取消关注
     */
    private void attionArticle(String mothde, int flag) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // y_mid is the article author's id, so following targets the author.
        map.put("y_mid", newArticleInfoVo.getMid());
        new HttpGetUtils("/Attention", map, handler, mothde, flag).start();
    }

    /**
     * 是否设置支付密码
     */
    private void isSetPayPws() {
        // The reply (what 126) decides between the set-password dialog and the first tip popup.
        new HttpGetUtils("/Withdraw/isPasswd", null, handler, "GET", 126).start();
    }

    /**
     * 分享之后成功调用
     *
     * @param platId (分享平台 1:朋友圈 2:微信好友 3:qq空间 4:qq好友 5:新浪微博)
     */
    public void afterShare(int platId) {
        // A 1601 or 1001 reply updates the red-packet state in handler's AFTER_SHARE_FLAG branch.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", newArticleInfoVo.getId());
        map.put("plat_id", platId);
        new HttpGetUtils("/Share", map, handler, "POST", ConstantDescUtils.AFTER_SHARE_FLAG).start();
    }

    private void setPraiseList() {
        // A null list from the server leaves the adapter unset; an empty list gets an adapter but
        // the row is not made visible.
        praiseList = newArticleDetailsVo.getPraiseList();
        if (praiseList != null) {
            if (praiseList.size() > 0) {
                rl_layout_praise.setVisibility(View.VISIBLE);
            }
            newArticalPariseAdapter = new NewArticalPariseAdapter(context, praiseList);
            newArticalPariseAdapter.setSelectItemListener(selectItemListener);
            recyclerView.setAdapter(newArticalPariseAdapter);
        }
    }

    /**
     * 点赞头像点击监听
     */
    NewArticalPariseAdapter.SelectItemListener selectItemListener = new NewArticalPariseAdapter.SelectItemListener() {

        @Override
        public void selectItem(int position) {
            // As with the author's head, the logged-in user's own avatar opens the profile without
            // a "mid" extra.
            MorePraram newPariseDetial = praiseList.get(position);
            Intent intentOther = new Intent(context, OtherCenterAty.class);
            if (!newPariseDetial.getMid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))) {
                intentOther.putExtra("mid", "" + newPariseDetial.getMid());
            }
            startActivity(intentOther);
        }
    };

    /**
     * 如果文章隐藏
     */
    private void siHindden() {
        // Anonymous articles ("1") hide the tip area and follow button; other values show the
        // follow button and leave the tip area as it is.
        if (newArticleInfoVo.getIs_hidden().equals("1")) {                //隐藏文章
            rewardRl.setVisibility(View.GONE);
            btn_attention.setVisibility(View.GONE);
        } else {
            btn_attention.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置视频数据
     */
    private void setVideoData() {
        WindowManager wm = getWindowManager();
        // The cover is sized to the screen width minus 100 px with the video's aspect ratio, e.g.
        // width 1080 gives 980, and a 640x360 video gives n 0.5625 and a height of 551.
        float screenWidth = wm.getDefaultDisplay().getWidth() - 100;
        if (videoInfoList != null && videoInfoList.size() > 0) {
            float width = videoInfoList.get(0).getImg_width();
            float height = videoInfoList.get(0).getImg_height();
            float n = height / width;
            float vedioHeight = screenWidth * n;
            // The play button, cover and their click handling appear only when a cover image URL
            // exists.
            if (!TextUtils.isEmpty(videoInfoList.get(0).getVideo_img())) {
                img_play.setVisibility(View.VISIBLE);
                img_video.setVisibility(View.VISIBLE);
                img_play.setOnClickListener(onClick);
                img_video.setOnClickListener(onClick);
                Picasso.with(context).load(videoInfoList.get(0).getVideo_img()).resize((int) screenWidth, (int) vedioHeight).into(img_video);
            }
            Log.e("veddddd", "screenWidth =  " + screenWidth + ",vedioHeight = " + (int) vedioHeight + ",n = " + n);
        }
    }

    /**
     * 设置文章数据
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private void setArticleData() {
        // The steps read fields of newArticleInfoVo that the ARTICLE_DETIAL_FLAG branch has just
        // set; setWebViewdata may finish the screen when the body is empty.
        if (newArticleInfoVo != null) {
            setVideoData();             //视频数据
            setPraiseList();            //点赞列表数据
            siHindden();                //是否隐藏   这块是隐藏我的关注 和 我的打赏
            // When not logged in but the stored mid matches the author, the follow button is
            // hidden and narrowed to 1 px so it takes no room.
            if (!BaseApplication.getInstance().isLogin() && (newArticleInfoVo.getStringMid().equals(SharedPreferencesUtil.getMid(context)))) {
                btn_attention.setVisibility(View.INVISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btn_attention.getLayoutParams();
                params.width = 1;
                btn_attention.setLayoutParams(params);
            }
            //赏者  点赞数
            tv_praise_number.setText(newArticleInfoVo.getSum_praise());
            tv_rewared_number.setText(String.valueOf(newArticleInfoVo.getSum_play()));
            //标题
            if (!TextUtils.isEmpty(newArticleInfoVo.getTitle())) {
                tv_title.setText(newArticleInfoVo.getTitle());
                tv_title.setVisibility(View.VISIBLE);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            tv_tag_time_type.setText("#" + newArticleInfoVo.getIndus_name() + "#" + "  " + newArticleInfoVo.getRel_os() + "  " + newArticleInfoVo.getFormat_date());//类型、来源系统、时间
            tv_nickName.setText(newArticleInfoVo.getUname());
            mImageLoader.loadImage(newArticleInfoVo.getHead(), image_head, true);//用户头像
            // Keeps the head view's current background drawable after the image load has been
            // started.
            headDrawable = image_head.getBackground();
            setWebViewdata();
            tv_comment_number.setText(newArticleInfoVo.getSum_comment());
            tv_praiser_show.setText("有" + newArticleInfoVo.getSum_praise() + "人觉得很赞");
            setUIStatus();                              //全局
            // A missing comment block hides only the good-comment section; the ordinary list keeps
            // whatever it showed.
            if (newCommentVo != null) {
                goodCommentList = newCommentVo.getGood_list();
                setGoodListData(goodCommentList);                   //好评列表

                commentList = newCommentVo.getComm_list();
                setCommentList(commentList);                        //普通评论列表
            } else {
                ll_goodComment.setVisibility(View.GONE);
                listview_goodcomment.setVisibility(View.GONE);
            }

            /**
             * 设置Banner
             */
            if (newBannerInfoVo != null) {
                // A banner with an empty image URL leaves rl_banner at its layout visibility.
                if (!TextUtils.isEmpty(newBannerInfoVo.getImg_url())) {
                    mImageLoader.loadImage(newBannerInfoVo.getImg_url(), img_banner, true);
                    rl_banner.setVisibility(View.VISIBLE);
                }
            } else {
                rl_banner.setVisibility(View.GONE);
            }
            setRedStatus(newArticleInfoVo.getType_red(), newArticleInfoVo.getIs_red());
        }
    }

    /**
     * 红包动画
     *
     * @param type_red
     * @param is_red
     */
    private void setRedStatus(long type_red, long is_red) {
        // type_red 0 means no red packet; 1 is a random packet, animated until received; any other
        // value shows a static icon for received or finished.
        if (0 == type_red) {
            rl_red.setVisibility(View.GONE);
        } else if (1 == type_red) {        //随机红包
            rl_red.setVisibility(View.VISIBLE);
            if (1 == is_red) {
                img_animation_red.setVisibility(View.GONE);
                img_red.setImageResource(R.drawable.icon_alread_get_red);
            } else {
                img_animation_red.setVisibility(View.VISIBLE);
                img_red.setImageResource(R.drawable.icon_qiang);
                satrt();
            }
        } else {
            img_animation_red.setVisibility(View.GONE);
            rl_red.setVisibility(View.VISIBLE);
            if (1 == is_red) {
                img_red.setImageResource(R.drawable.icon_alread_get_red);
            } else {
                img_red.setImageResource(R.drawable.icon_complete_red);
            }
        }
    }

    private void satrt() {
        // The animation resource is set on the overlay first so getDrawable returns the
        // AnimationDrawable that is then started; stop() ends it in onDestroy.
        img_animation_red.setImageResource(R.drawable.anmation_red);
        animationDrawable = (AnimationDrawable) img_animation_red.getDrawable();
        animationDrawable.start();
    }

    private void stop() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 设置好评列表数据
     *
     * @param goodCommentList
     */
    private void setGoodListData(ArrayList<NewComments> goodCommentList) {
        // Besides filling the good-comment list, this sets pos to its size, so a load-more without
        // a reset to 0 starts its offset there.
        if (goodCommentList != null && goodCommentList.size() != 0) {
            pos = goodCommentList.size();
            ll_goodComment.setVisibility(View.VISIBLE);
            listview_goodcomment.setVisibility(View.VISIBLE);

            goodCommentsAdapter.setList(goodCommentList);
            listview_goodcomment.setAdapter(goodCommentsAdapter);
            goodCommentsAdapter.notifyDataSetChanged();

            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
        } else {
            ll_goodComment.setVisibility(View.GONE);
            listview_goodcomment.setVisibility(View.GONE);
        }
    }

    /**
     * 设置评论列表数据
     *
     * @param list
     */
    private void setCommentList(ArrayList<NewComments> list) {
        // The adapter gets the very list object, so later updateUI edits of oldCommentList change
        // what it shows.
        oldCommentList = list;
        commentsAdapter.setList(oldCommentList);
        listView_comment.setAdapter(commentsAdapter);
        commentsAdapter.notifyDataSetChanged();
        listView_comment.setEmptyView(findViewById(R.id.layout_no_data));

    }

    /**
     * 回复Dialog
     */
    private void replayPopu() {
        // A new dialog is created on each tap; its text comes back through onReply.
        replyDialog = new ReplyDialogFragment();
        replyDialog.setOnReplyListener(this);
        replyDialog.show(getSupportFragmentManager(), "tag");
    }

    /**
     * 跳转回复页面
     */
    private void replayActivity() {
        Intent intent = new Intent(this, ReplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        startActivity(intent);
    }

    /**
     * The choice made in the list returns to transmit with the given flag; callers then store the
     * target id as the popup's content.
     */
    public void showReportPop(int flag, List<ReportModel> list) {
        reportPop = new MoreFuntionPopu(context);
        reportPop.setListener(this);
        reportPop.setFlag(flag);
        reportPop.showListPopu(list, newArticalActiivty);
    }

    /**
     * 初始化recycleview
     */
    private void initRecycleView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal layout so the praise avatars scroll as a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

    }


    /**
     * 初始化控件
     */
    private void initView() {
        initRecycleView();
        img_play = (ImageView) findViewById(R.id.img_play);
        img_video = (ImageView) findViewById(R.id.img_video);
        rl_layout_praise = (RelativeLayout) findViewById(R.id.rl_layout_praise);

        ll_create_View = (LinearLayout) findViewById(R.id.ll_create_View);
        img_animation_red = (ImageView) findViewById(R.id.img_animation_red);

        rl_web_contain = (RelativeLayout) findViewById(R.id.rl_web_contain);

        // The WebView is created in code only for non-video content; for type 5 webView stays null
        // and the body is never loaded.
        if (newArticleInfoVo.getType_cont() != 5) {
            webView = new WebView(context);
            rl_web_contain.addView(webView);
            // Settings, including the "Position" JavaScript bridge, are applied before any content
            // is loaded.
            setWebViewConfig();
        }

        // 底部栏
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);

        // 赏ta人 - 点赞列表
        tv_toPraiseList = (TextView) findViewById(R.id.tv_toPraiseList);
        tv_praise_number = (TextView) findViewById(R.id.tv_praise_number);
        tv_rewared_number = (TextView) findViewById(R.id.tv_rewared_number);

        rl_banner = (RelativeLayout) findViewById(R.id.rl_banner);
        rl_red = (RelativeLayout) findViewById(R.id.rl_red);
        tv_praiser_show = (TextView) findViewById(R.id.tv_praiser_show);
        tv_comment_number = (TextView) findViewById(R.id.tv_comment_number);
        scrollView = (MyScrollView) findViewById(R.id.scrollView);
        scrollView.setOnScrollToBottomLintener(onScrollToBottomListener);
        newArticalActiivty = (RelativeLayout) findViewById(R.id.newArticalActiivty);

        img_praise = (ImageView) findViewById(R.id.img_praise);// 点赞
        img_money = (ImageView) findViewById(R.id.img_money);  // 点赏
        img_back = (ImageView) findViewById(R.id.img_back);
        img_share = (ImageView) findViewById(R.id.img_share);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_nickName = (TextView) findViewById(R.id.tv_nickName);
        tv_tag_time_type = (TextView) findViewById(R.id.tv_tag_time_type);
        image_head = (RoundImageView) findViewById(R.id.image_head);
        btn_attention = (Button) findViewById(R.id.btn_attention);
        img_red = (ImageView) findViewById(R.id.img_red);
        img_conllection = (ImageView) findViewById(R.id.img_conllection);  // 收藏
        img_share_bottom = (ImageView) findViewById(R.id.img_share_bottom);
        img_banner = (RoundNewImageView) findViewById(R.id.img_banner);
        listView_comment = (RepeatListView) findViewById(R.id.list_comment);
        listview_goodcomment = (RepeatListView) findViewById(R.id.listview_goodcomment);
        rl_comment = (RelativeLayout) findViewById(R.id.rl_comment);
        rewardRl = (RelativeLayout) findViewById(R.id.rewardRl);
        ll_newComment = (LinearLayout) findViewById(R.id.ll_newComment);
        ll_goodComment = (LinearLayout) findViewById(R.id.ll_goodComment);
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_detail_lv, null);        //底部footView
        // The footer is added before any adapter is set; older ListView versions reject
        // addFooterView after setAdapter.
        listView_comment.addFooterView(footerView);
        commentsAdapter = new NewCommentsAdapter(context);
        commentsAdapter.setGoodCommennt(false);
        // Both adapters get the root layout so popups opened from comment rows can anchor to it.
        commentsAdapter.setView(findViewById(R.id.newArticalActiivty));
        commentsAdapter.setNewArticalActiivty(newArticalActiivty);
        commentsAdapter.setListener(listViewListener);

        goodCommentsAdapter = new NewCommentsAdapter(context);
        goodCommentsAdapter.setGoodCommennt(true);
        goodCommentsAdapter.setView(findViewById(R.id.newArticalActiivty));
        goodCommentsAdapter.setListener(listViewListener);
        goodCommentsAdapter.setNewArticalActiivty(newArticalActiivty);
        /**
         * 头像点击跳转
         */
        image_head.setOnClickListener(onClick);

        initListener();
    }

    /**
     * 监听listview 滚动冲突
     */
    private void touch() {
        // During a drag the comment list asks its parents not to intercept touches so it scrolls
        // inside the outer scroll view; up or cancel hands control back, and returning false lets
        // the list handle the event.
        listView_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // All these views share the onClick listener, which dispatches on view id.
        tv_toPraiseList.setOnClickListener(onClick);            //跳入点赞列表
        rl_comment.setOnClickListener(onClick);                 //评论文章
        img_banner.setOnClickListener(onClick);
        btn_attention.setOnClickListener(onClick);
        img_red.setOnClickListener(onClick);
        img_conllection.setOnClickListener(onClick);
        img_share_bottom.setOnClickListener(onClick);
        img_share.setOnClickListener(onClick);
        img_back.setOnClickListener(onClick);
        img_praise.setOnClickListener(onClick);
        img_money.setOnClickListener(onClick);          //我要打赏
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);//监听键盘弹出和收起
    }

    ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // The keyboard counts as shown when the visible frame is more than a third shorter
            // than the screen, e.g. screen 1920 and visible 1000 gives 920 > 640.
            Rect r = new Rect();
            int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            int heightDifference = screenHeight - (r.bottom - r.top);
            boolean isKeyboardShown = heightDifference > screenHeight / 3;
            if (!isKeyboardShown) {
            }
        }
    };

    @TargetApi(Build.VERSION_CODES.FROYO)
    private void setWebViewConfig() {
        // JavaScript is enabled and the bridge is registered as "Position", the name the page
        // script calls through window.Position.
        settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓存
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(androidJavaScript, "Position");
        settings.setAllowFileAccess(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true);
        // The default size of 32 is overridden by chanageTextSize from the stored font preference
        // at the end of this method.
        settings.setDefaultFontSize(32);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setTextSize(WebSettings.TextSize.LARGER);
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式
        settings.setUseWideViewPort(true);
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        chanageTextSize(settings);
    }

    /**
     * 设置初始文章数据
     */
    private void setWebViewdata() {
        String content = newArticleInfoVo.getContent();
        if (!TextUtils.isEmpty(content)) {
            try {
                // Lone "%" signs not followed by two hex digits become "%25" first, so URLDecoder
                // does not throw on them: "50% off" decodes back to "50% off" while "%20" still
                // becomes a space.
                String decode = URLDecoder.decode(content.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "utf-8");
                // The body is wrapped with styles that fit images and divs to full width, a night
                // or day body picked from the stored preference, and the clickImage script that
                // forwards the image index to the JavaScript bridge.
                String html = "<html>" + "<style>" + "img{" + "width: 100%;" + "height: auto;" + "}" + "div{" + "width: 100%;" + "height: auto;background:#ffffff;}</style>" + (SharedPreferencesUtil.isNightModel(context) ? "" + getNightBody(getHtml(decode)) : "" + getDayBody(getHtml(decode))) + "<script type=\"text/javascript\">" + "function clickImage(position) { alert(\"99999\");  window.Position.onclickImages(position);  }" + "</script>" + "</html>";
                // Double line breaks are collapsed to one so the body has no large vertical gaps.
                html = html.replaceAll("<br />\n<br />", "<br>");
                html = html.replaceAll("<br><br>", "<br>");
                // Loaded as inline HTML with an empty base URL and no history URL.
                webView.loadDataWithBaseURL("", html, "text/html", "charset=UTF-8", null);

                webView.setWebViewClient(webViewClient);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // An empty body counts as a failed load: a toast is shown and the screen closes.
            ToastUtil.setToast(context, "文章详情加载失败");
            finish();
        }
    }


    HttpGetUtils httploadAritical;
    WebViewClient webViewClient = new WebViewClient() {
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public WebResourceResponse shouldInterceptRequest(final WebView view, final WebResourceRequest request) {
            Log.i("url", "shouldInterceptRequest url=" + request.getUrl() + ";threadInfo" + Thread.currentThread());
            WebResourceResponse response = null;
            try {
                final PipedOutputStream out = new PipedOutputStream();
                final PipedInputStream in = new PipedInputStream(out);
                Picasso.with(context).load(request.getUrl()).into(new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        if (bitmap != null) {
                            try {
                                // Closing the writing end after the bytes ends the stream, so the
                                // WebView's read of the response finishes.
                                out.write(Bitmap2Bytes(bitmap));
                                out.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {
                    }

                });
                response = new WebResourceResponse("image/gif", "UTF-8", in);

            } catch (Exception e) {
                // Any exception here is printed and null is returned, which lets the WebView fetch
                // the resource itself.
                e.printStackTrace();
            }
            return response;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links open inside the same WebView instead of an external browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the loading dialog started by the detail request once the body has rendered.
            httploadAritical.stopDialog();
        }
    };

    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 获取夜间body
     *
     * @param content
     * @return
     */
    private String getNightBody(String content) {
        // Night mode sets light grey text on a dark background around the article body.
        return "<body text=\"#d5d5d5\" bgcolor = \"#26252A\">" + content + "</body>";
    }

    /**
     * 获取白天body
     */
    private String getDayBody(String content) {
        return "<body text=\"#333333\" bgcolor = \"white\">" + content + "</body>";
    }

    /**
     * 根据位置替换图片
     *
     * @param html
     * @return
     */
    private String getHtml(String html) {
        // Each image alias placeholder in the text is replaced by a wrapper div and an img whose
        // onclick passes the image's index i, which jsListener uses to open the gallery at that
        // image.
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        if (newArticleInfoVo.getImages() == null) {
            return html;
        }
        ArrayList<PictureInfo> imagesList = newArticleInfoVo.getImages();
        int count = imagesList.size();
        for (int i = 0; i < count; i++) {
            if (imagesList.get(i) != null) {
                if (imagesList.get(i).getImg_alias() != null) {
                    String rel_os = newArticleInfoVo.getRel_os();
                    String url;  // 针对retina屏设备返回的图片质量2倍绽放
                    // Articles from iOS devices are checked at double size: an image 6000 px tall
                    // gives 12000 > 9999 and keeps its raw URL, while from another system the same
                    // image is below the limit and gets the resize query.
                    if (rel_os.contains("iPhone") || rel_os.contains("iPad") || rel_os.contains("iPod")) {
                        if (imagesList.get(i).getImg_height() * 2 > 9999 || imagesList.get(i).getImg_width() * 2 > 9999) {
                            url = imagesList.get(i).getImg_url();
                        } else {
                            url = imagesList.get(i).getImg_url() + "?imageView2/2/w/350/interlace/1";
                        }
                    } else {
                        if (imagesList.get(i).getImg_height() > 9999 || imagesList.get(i).getImg_width() > 9999) {
                            url = imagesList.get(i).getImg_url();
                        } else {
                            url = imagesList.get(i).getImg_url() + "?imageView2/2/w/350/interlace/1";
                        }
                    }
                    String replaceStr = "<div  style=\"background:#ccc;  width=\"" + imagesList.get(i).getImg_width() + "px\"" + "height:" + imagesList.get(i).getImg_height() + "px ;\">";
                    replaceStr += "<img " + " onclick=\"clickImage(" + i + ")\" " + "src=\"" + url + "\"  alt=\"加载出错...\" " +
                            "  width=\"" + imagesList.get(i).getImg_width() + "px" + "\"" + "  height=\"" + imagesList.get(i).getImg_height() + "px" + "\" />";
                    replaceStr += "</div>";

                    // String.replace swaps every occurrence of the alias, so a placeholder
                    // repeated in the text shows the image each time.
                    html = html.replace(imagesList.get(i).getImg_alias(), replaceStr);
                }
            }
        }
        return html;
    }

    private void setUIStatus() {
        // Copies the server's state into the toggle fields the click handlers read, then refreshes
        // the three controls.
        is_attention = newArticleInfoVo.getIs_attention();
        is_collection = newArticleInfoVo.getIs_favorites();
        is_praise = newArticleInfoVo.getIs_praise();
        chanageAttention(is_attention);         // 关注修改颜色
        changePraiseStatus(is_praise);          // 点赞颜色
        changeCllectionStatus(is_collection);
    }

    /**
     * 修改点赞颜色
     *
     * @param is_praise
     */
    private void changePraiseStatus(int is_praise) {
        // Any value other than 1 shows the not-praised icon.
        if (is_praise == 1) {
            img_praise.setImageResource(R.drawable.praise_icon_active);
            return;
        } else {
            img_praise.setImageResource(R.drawable.praise_icon_nor);
            return;
        }
    }

    /**
     * 修改收藏颜色
     *
     * @param is_favorites
     */
    private void changeCllectionStatus(int is_favorites) {
        // Any value other than 1 shows the not-favorited icon.
        if (is_favorites == 1) {
            img_conllection.setImageResource(R.drawable.col_active);
            return;
        } else {
            img_conllection.setImageResource(R.drawable.col_icon);
            return;
        }
    }

    /**
     * 修改更新评论后信息
     */
    public void updateUI() {
        // With pos 0 the fetched page replaces the list; otherwise entries whose id also appears
        // in the new page are removed before the page is appended, e.g. shown ids 1 to 20 and a
        // page of 19 to 25 drops the old 19 and 20 so no comment appears twice.
        listView_comment.setAdapter(commentsAdapter);
        if (pos == 0) {
            oldCommentList = commentList;
            commentsAdapter.setList(oldCommentList);
            pos = oldCommentList.size();
        } else {
            oldCommentList = commentsAdapter.getList();
            // 去除重复的集合
            if (oldCommentList != null) {
                int count = commentList.size();
                for (int i = 0; i < count; i++) {
                    int oldCount = oldCommentList.size();
                    // The scan runs from the end because overlapping entries sit near the tail,
                    // and it stops after the first match for each new id.
                    for (int j = oldCount - 1; j >= 0; j--) {
                        if (oldCommentList.get(j).getId() == commentList.get(i).getId()) {
                            oldCommentList.remove(j);
                            break;
                        }
                    }
                }
            }
            // The selection moves to the last comment kept before the new page is appended,
            // keeping the reading position near the join.
            listView_comment.setSelection(oldCommentList.size() - 1);
            oldCommentList.addAll(commentList);
            commentsAdapter.setList(oldCommentList);
            // pos becomes the merged size, which is the offset of the next page request.
            pos = oldCommentList.size();
        }
        commentsAdapter.notifyDataSetChanged();
    }

    /**
     * 改变字体大小
     *
     * @param settings
     */
    private void chanageTextSize(WebSettings settings) {
        String fontMsg = SharedPreferencesUtil.getFontSize(this);
        // "small" maps to 25 with LARGER, "middle" to 32 with LARGER, "large" to 38 with LARGEST;
        // any other stored value leaves the settings unchanged.
        if ("small".equals(fontMsg)) {
            settings.setDefaultFontSize(25);
            settings.setTextSize(WebSettings.TextSize.LARGER);
        } else if ("middle".equals(fontMsg)) {
            settings.setDefaultFontSize(32);
            settings.setTextSize(WebSettings.TextSize.LARGER);
        } else if ("large".equals(fontMsg)) {
            settings.setDefaultFontSize(38);
            settings.setTextSize(WebSettings.TextSize.LARGEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode, so the child screen must finish with REQUESTCODE_TWO_COMMENT
        // as its result and return "position" and "type".
        if (resultCode == ConstantDescUtils.REQUESTCODE_TWO_COMMENT && data != null) {
            Bundle bundle = data.getExtras();
            int position = bundle.getInt("position");
            if (bundle.getString("type").equals("genralComment")) {
                pos = 0;
                loadcomment();
                listView_comment.setSelection(position);
            } else {
                // Returning from a good comment reloads the good list as well as the first page of
                // ordinary comments; setSelection runs before either reply arrives.
                getGoodCommentList();
                listView_comment.setSelection(position);
                pos = 0;
                loadcomment();
            }

        }
    }

    /**
     * 获取好评
     */
    private void getGoodCommentList() {
        new HttpGetUtils(ConstantDescUtils.GET_GOOD_COMMMENT_LIST(newArticleInfoVo.getId()), null, handler, "GET", ConstantDescUtils.GET_GOOD_COMMMENT_LIST_FLAG).start();
    }

    /**
     * 改变关注颜色
     *
     * @param is_attention
     */
    private void chanageAttention(int is_attention) {
        // 0 shows the "+关注" style and any other value the followed style.
        if (is_attention == 0) {
            btn_attention.setText("+关注");
            btn_attention.setBackgroundResource(R.drawable.yellow_border);
            btn_attention.setTextColor(context.getResources().getColor(R.color.home_font_normal));
            return;
        } else {
            btn_attention.setText("已关注");
            btn_attention.setBackgroundResource(R.drawable.gray_border_night);
            btn_attention.setTextColor(context.getResources().getColor(R.color.gray_six));
        }
    }

    private void registWexinReceiver() {
        // 重复注册前先注销旧的接收器
        if (weiXinBroadcast != null) {
            unregisterReceiver(weiXinBroadcast);
        }
        weiXinBroadcast = new WeiXinBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("weixin");
        registerReceiver(weiXinBroadcast, intentFilter);

    }

    /**
     * 支付宝支付
     */
    private void alipay(final String orderInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread and the result map
        // returns to the main thread as payHandler message 150.
        Runnable payRunnable = new Runnable() {      // 构造PayTask 对象
            @Override
            public void run() {
                PayTask alipay = new PayTask(NewArticleDetailActivity.this);// 调用支付接口
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 150;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 获取支付宝订单信息
     *
     * @param money
     */
    public void getAlipayInfo(int money) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("money", money);
        hashMap.put("art_id", newArticleInfoVo.getId());
        // money is in cents; the reply (151) carries the order string passed to alipay.
        new HttpGetUtils("/Pay/getAlipayPlay", hashMap, payHandler, "POST", 151).start();
    }

    /**
     * 获取微信支付信息
     *
     * @param money
     */
    public void getWeiXinRedInfo(int money) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("money", money);
        hashMap.put("art_id", newArticleInfoVo.getId());
        // money is in cents; the reply (153) carries the parameters WXpay sends to the WeChat app.
        new HttpGetUtils("/Pay/getWeiXinPlay", hashMap, payHandler, "POST", 153).start();

    }

    /**
     * 微信支付
     *
     * @param weiXinPay
     */
    private void WXpay(WeiXinPay weiXinPay) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        // Every PayReq field is copied from the server reply; the result comes back through the
        // "weixin" broadcast registered before this call.
        PayReq payReq = new PayReq();
        payReq.appId = weiXinPay.getAppid();
        payReq.partnerId = weiXinPay.getPartnerid();
        payReq.prepayId = weiXinPay.getPrepayid();
        payReq.packageValue = weiXinPay.getPackageValue();
        payReq.nonceStr = weiXinPay.getNoncestr();
        payReq.timeStamp = weiXinPay.getTimestamp();
        payReq.sign = weiXinPay.getSign();
        msgApi.sendReq(payReq);
    }

    /**
     * 分享
     *
     * @param flag
     */
    private void share(boolean flag) {
        ShareLinkModel shareModel = new ShareLinkModel();
        //判断是否删除权限
        String mid = SharedPreferencesUtil.getMid(context);
        // With no stored mid "-1" is used so Long.parseLong has a number to read; the delete
        // option is enabled only when the parsed id equals the author's.
        if (TextUtils.isEmpty(mid)) {
            mid = "-1";
        }
        if (Long.parseLong(mid) == newArticleInfoVo.getMid()) {
            shareModel.setDelete(true);
        }
        // Video articles share the first video's cover and the fixed text "视频", and fill the model
        // only when at least one video exists; other articles use the first image and fall back to
        // placeholder strings for an empty summary or title.
        if (newArticleInfoVo.getType_cont() == 5) {     // 分享视频
            shareModel.setBitmap(false);
            int size = videoInfoList.size();
            if (size > 0) {
                shareModel.setImgPath(videoInfoList.get(0).getVideo_img());
                shareModel.setUrlLink(ConstantDescUtils.GET_ARTICLA_SHARE_ADDRESS(newArticleInfoVo.getId()));
                String headContent = "视频";
                shareModel.setContent(headContent);
                String title = newArticleInfoVo.getTitle();
                shareModel.setTitle(title);
                shareModel.setArticelId(newArticleInfoVo.getId());
            }
        } else {
            shareModel.setBitmap(true);
            int size = newArticleInfoVo.getImages().size();
            if (size > 0) {
                shareModel.setImgPath(newArticleInfoVo.getImages().get(0).getImg_url());
            }
            shareModel.setUrlLink(ConstantDescUtils.GET_ARTICLA_SHARE_ADDRESS(newArticleInfoVo.getId()));
            String headContent = newArticleInfoVo.getContent_head();
            String title = newArticleInfoVo.getTitle();
            if(TextUtils.isEmpty(headContent)) {
            	headContent = getString(R.string.share_no_content);
            }
            shareModel.setContent(headContent);
            if(TextUtils.isEmpty(title)) {
            	title = getString(R.string.share_no_title);
            }
            shareModel.setTitle(title);
            shareModel.setArticelId(newArticleInfoVo.getId());
        }
        showShare(flag, shareModel);
    }

    private void showShare(boolean flag, ShareLinkModel shareModel) {
        shareMorePopu = new ShareMorePopu(this, shareModel);
        shareMorePopu.showPopu(newArticalActiivty, platformActionListener);
        shareMorePopu.setShareListener(onShareListener);
        shareMorePopu.setLl_createBitmap(ll_create_View);
        shareMorePopu.setBtn_attention(btn_attention);
        // flag true calls setInVisible on the popup; it is passed as true for an unreceived random
        // red packet.
        if (flag) {
            shareMorePopu.setInVisible();
        }
    }

    /**
     * 改变字体popu
     *
     * @param view
     */
    private void showFontPopu(View view) {
        // Once a size is picked, the popup reports FONT_SIZE_CHANAGE through transmit, which
        // re-reads the preference into the WebView settings.
        fontPopu = new MoreFuntionPopu(context);
        fontPopu.setListener(this);
        fontPopu.setFlag(ConstantDescUtils.FONT_SIZE_CHANAGE);
        fontPopu.showFontPopu(view);
    }

    /**
     * 下架文章
     */
    private void oprateArtDown() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // Sent as DELETE; the OPERATE_ART_DOWN_FLAG reply only shows a toast on 1001.
        map.put("id", newArticleInfoVo.getId());
        new HttpGetUtils("/Operate/artDown", map, handler, "DELETE", ConstantDescUtils.OPERATE_ART_DOWN_FLAG).start();
    }

    private void reportCommentReason(String methode, int flag, int type, long id) {
        // The local handler replaces the activity's field for this request, so the reply runs
        // MyHandler's branches with the id stored here.
        MyHandler handler = new MyHandler();
        handler.setCommentId(id);
        new HttpGetUtils("/Report" + "?type=" + type, null, handler, methode, flag).start();
    }

    private void deleteArtical() {
        Map<String, Object> map = new HashMap<String, Object>();
        // On 1001 the DELETE_ARTICAL_FLAG branch shows a toast and closes the screen.
        map.put("id", newArticleInfoVo.getId());
        new HttpGetUtils("/Article", map, handler, "DELETE", ConstantDescUtils.DELETE_ARTICAL_FLAG).start();
    }

    private void reportComment(String methode, int flag, int type, long id, int res_id) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("type", type);
        map.put("id", id);
        map.put("res_id", res_id);
        // A fresh MyHandler carries the target id; the REPORT_COMMENT_FLAG reply closes the reason
        // popup and confirms the report.
        MyHandler handler = new MyHandler();
        handler.setCommentId(id);

        new HttpGetUtils("/Report", map, handler, methode, flag).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The WebView is taken out of its container before being cleared and destroyed; the
        // red-packet animation is stopped.
        rl_web_contain.removeAllViews();
        stop();
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.destroy();
            webView = null;
        }

        // Releases the receiver registered for WeChat payment, if one was ever registered.
        if (weiXinBroadcast != null) {
            unregisterReceiver(weiXinBroadcast);
        }
    }
}
