/*
 * Shows one activity's detail page in a WebView, lets the user share it to social platforms and
 * reports each successful share to the server. onCreate posts message 85, so initData (which reads
 * the intent extra and builds the JavaScript bridge) runs before initView (which configures and
 * loads the WebView). onComplete maps the finished platform to a numeric id for afterShare. The
 * POST reply comes back on the same handler under AFTER_SHARE_FLAG and may open a reward popup.
 * nowActivityBeen is shared by the page URL, the share data, the bridge callbacks and the report
 * request.
 */
package com.melverio.talkshare.find;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseThemeActy;
import com.melverio.talkshare.acty.NewArticleDetailActivity;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.layoutmanager.NewReleaseActy;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.ShareLinkModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.view.MoneyPopu;
import com.melverio.talkshare.view.ShareMorePopu;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 活动详情界面
 */
public class FindActivityAty extends BaseThemeActy implements View.OnClickListener,
         PlatformActionListener {

    private NowActivityBeen nowActivityBeen;
    private FindWebView webView ;
    private FindWebLoadJs findWebLoadJs;
    private MoneyPopu successPopu;

    private Handler handler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // initData must run first because initView registers findWebLoadJs and reads
                // nowActivityBeen, and initData sets both.
                case 85:
                    initData();
                    initView();
                    break;
                case ConstantDescUtils.AFTER_SHARE_FLAG:
                    try {
                        BaseMode baseVo = (BaseMode) msg.obj;
                        // A null reply counts as code -1, which matches neither branch, so nothing
                        // is shown.
                        String code = baseVo == null ? "-1" : baseVo.getBackcode();
                        if ("1804".equals(code)) {
                            showNoneRebPop();
                        } else if ("1001".equals(code)) {
                            // optDouble gives NaN and optInt gives 0 for a missing key, so a reply
                            // without is_red shows no popup.
                            JSONObject jsonObject = new JSONObject(baseVo.getBackdata());
                            double money = jsonObject.optDouble("money");
                            int isRed = jsonObject.optInt("is_red");
                            if (1 == isRed) {
                                // The amount is divided by 100 before display; for example, a
                                // money value of 250 is shown as 2.5.
                                showSuccessPop(money / 100.0);
                            }
                        }
                    } catch (Exception e) {
                        // Bad JSON is logged and ignored, leaving the screen unchanged.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_activity_web);
        // Setup runs from the handler, not directly here, so it happens on a later main-thread
        // message after onCreate returns.
        handler.sendEmptyMessage(85);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView(){

        webView = (FindWebView)findViewById(R.id.find_activity_web);
        // The title bar starts fully transparent and fades in as the page scrolls, through the
        // scroll listener below.
        findViewById(R.id.titleLay).setAlpha(0);
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不使用缓存
        settings.setSaveFormData(false);//不保存表单数据
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // Exposes findWebLoadJs to page scripts under the name NowActivity; initData must build it
        // before this line.
        webView.addJavascriptInterface(findWebLoadJs, "NowActivity");

        settings.setAllowFileAccess(true);//设置WebView可以访问本地
        settings.setPluginState(WebSettings.PluginState.ON);//启用插件
        settings.setLoadWithOverviewMode(true);//按屏幕宽度缩放页面

        settings.setUseWideViewPort(true);//支持viewport
        settings.setLoadsImagesAutomatically(true);//加载图片
        settings.setJavaScriptEnabled(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);//设置通过js打开窗口
        //缩放
        settings.setSupportZoom(true);//设置支持缩放
        settings.setDefaultTextEncodingName("utf-8");//设置编码

        settings.setUseWideViewPort(true);//支持viewport

        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links on the same host as the current page load inside the WebView. Links to
                // other hosts open in an external app if they are http or https, and are dropped
                // otherwise.
                if (TextUtils.equals(Uri.parse(view.getUrl()).getHost(), Uri.parse(url).getHost())) {
                    return false;
                }
                if (URLUtil.isNetworkUrl(url)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });

        webView.setScrollListener(new FindWebView.ScrollListener() {
            @Override
            public void scrollChanged(int l, int t, int oldl, int oldt) {
                View titleLay = findViewById(R.id.titleLay);
                int h = titleLay.getHeight();
                // Alpha is the scroll offset divided by the title height, clamped to 0..1. A
                // 200-pixel bar at t=50 gives 0.25 and at t=300 gives 1. A height of zero gives
                // full opacity.
                titleLay.setAlpha(h > 0 ? Math.min(1f, Math.max(0f, t / (float) h)) : 1f);
            }
        });

        String mBaseUrl=null;
        // The base address depends on the application's test mode; showShare makes the same choice
        // for the share link.
        if (BaseApplication.getInstance().isTest()){
            mBaseUrl = "http://203.0.113.10/devapi/index.php/Home";
        }else{
            mBaseUrl = "http://api.sharehub.example/index.php/Home";
        }

        findViewById(R.id.bag_back_iv).setOnClickListener(this);
        findViewById(R.id.right_share).setOnClickListener(this);

        webView.loadUrl(mBaseUrl+"/Activities/getDetail?id="+nowActivityBeen.getId());
    }
    private  void initData(){
        // Reads the item put in by BeforActivity's click handler under the same key.
        nowActivityBeen = (NowActivityBeen) getIntent().getSerializableExtra("NowActivityBeen");

        findWebLoadJs = new FindWebLoadJs();
        findWebLoadJs.setClickListener(new FindWebLoadJs.ClickListener() {
            @Override
            public void onItemClickListener(String id) {
                Intent intent = new Intent(getApplicationContext(), NewArticleDetailActivity.class);
                // Integer.valueOf throws NumberFormatException if the page passes an id that is
                // not a number.
                intent.putExtra("articleId",Integer.valueOf(id));
                startActivity(intent);
            }

            @Override
            public void onButtonClickListener() {
                Intent intent= new Intent(getApplicationContext(), NewReleaseActy.class);
                intent.putExtra("isTouGao",true);
                // The activity goes in a Bundle under the same NowActivityBeen key used elsewhere,
                // alongside an isTouGao flag set to true.
                Bundle bundle= new Bundle();
                bundle.putSerializable("NowActivityBeen",nowActivityBeen);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bag_back_iv:
                finish();
                break;
            case R.id.right_share:
                showShare();
                break;
        }
    }

    private void showShare(){

        ShareLinkModel shareModel = new ShareLinkModel();
        shareModel.setTitle(nowActivityBeen.getTitle());
        shareModel.setContent(nowActivityBeen.getContent());
        shareModel.setImgPath(nowActivityBeen.getPhoto());
        String url=null;
        if (BaseApplication.getInstance().isTest()){
           // &type=wap is added only to the shared link; the in-app WebView loads the URL without
           // it.
           url = "http://203.0.113.10/devapi/index.php/Home/Activities/getDetail?id="+ nowActivityBeen.getId()+"&type=wap";
        }else{
            url = "http://api.sharehub.example/index.php/Home/Activities/getDetail?id="+ nowActivityBeen.getId()+"&type=wap";
        }

        shareModel.setUrlLink(url);

        ShareMorePopu shareMorePopu = new ShareMorePopu(this,shareModel);
        shareMorePopu.showPopu(webView,this);
        // setInVisible is called only when type_red is not "0" and is_red is "0". For example,
        // type_red "1" with is_red "0" triggers it, while type_red "0" never does.
        if (!"0".equals(nowActivityBeen.getType_red())&&"0".equals(nowActivityBeen.getIs_red())) {
            shareMorePopu.setInVisible();
        }
        shareMorePopu.goneOtherBtn();
    }

    /**
     *
     * @param shareType  微信 2，朋友圈1，QQ好友 4，QQ空间 3，新浪微博 5
     */
    public void afterShare(int shareType) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("activity_id", nowActivityBeen.getId());
        hashMap.put("plat_id", shareType);
        // AFTER_SHARE_FLAG is used as the message code so the reply reaches the matching case in
        // the handler.
        HttpGetUtils httpUtils = new HttpGetUtils("/Activity/shareSuccess", hashMap, handler, "POST", ConstantDescUtils.AFTER_SHARE_FLAG);
        httpUtils.start();
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtil.setToast(this, "分享成功");
        String platformName = platform.getName();
        // A platform not matched below still gets the success toast but sends no report.
        if (platformName.equals(Wechat.NAME)) {
            afterShare(2);
        } else if (platformName.equals(QQ.NAME)) {
            afterShare(4);
        } else if (platformName.equals(SinaWeibo.NAME)) {
            afterShare(5);
        } else if (platformName.equals(WechatMoments.NAME)) {
            afterShare(1);
        } else if (platformName.equals(QZone.NAME)) {
            afterShare(3);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.setToast(this, "分享错误");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.setToast(this, "取消分享");
    }

    private void showSuccessPop(double money) {
        // Each call builds a new popup and replaces the earlier reference in successPopu;
        // showNoneRebPop differs only in flag 7 and an amount of 0.
        successPopu = new MoneyPopu(this);
        successPopu.setFlag(6);
        successPopu.resultSuccesePop(findViewById(R.id.web_fa), money, null);
    }

    private void showNoneRebPop() {
        successPopu = new MoneyPopu(this);
        successPopu.setFlag(7);
        successPopu.resultSuccesePop(findViewById(R.id.web_fa), 0, null);
    }

}
