/*
 * Shows one article in a WebView and drives the rl_red badge and the share flow around it.
 * onCreate reads the Intent extras into fields, then calls setData, initView and setWebView in
 * that order. When a share finishes, platformActionListener maps the platform to a numeric id, and
 * afterShare posts it to "/Share" through HttpGetUtils. The reply reaches handler, which updates
 * type_red and is_red, swaps the badge icon and shows a MoneyPopu. Those two fields are the shared
 * state that onClick and setRedStatus branch on. The font popup, opened from the share popup,
 * reports back through transmit.
 */
package com.melverio.talkshare.acty;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melverio.talkshare.R;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.ShareLinkModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.MoneyPopu;
import com.melverio.talkshare.view.MoreFuntionPopu;
import com.melverio.talkshare.view.ShareMorePopu;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WebInfoDetailActy extends BaseThemeActy implements View.OnClickListener, ShareMorePopu.ShareListener, MoreFuntionPopu.PopuListener {

    private RelativeLayout rl_red;
    private ImageView img_red, img_animation_red;
    private ImageView image_back, image_share;
    private WebView webView;
    private WebSettings settings;
    private String url = "";
    private ShareLinkModel shareModel = null;
    private ShareMorePopu shareMorePopu = null;
    private MoreFuntionPopu fontPopu;
    private String title = "";
    /**
     * Only the value 1 is tested; handler stores the server's is_red here and sets any other value
     * back to 0.
     */
    private int is_red = 0;
    private int articleId = 0;
    private String imgUrl = "";
    /**
     * 0 hides the badge; 1 and 2 show it and choose different click and icon rules (see
     * setRedStatus and onClick).
     */
    private int type_red = 0;
    private Context context;
    String head;
    MoneyPopu successPopu, robbedPopu;

    /**
     * Only onComplete reports anything, so a failed or cancelled share never reaches the server.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            String platName = platform.getName();
            // Each platform name maps to a fixed id for afterShare, e.g. WechatMoments sends 1 and
            // QZone sends 3; an unlisted platform sends nothing.
            if (platName.equals(Wechat.NAME)) {//微信好友
                afterShare(2);
            } else if (platName.equals(QQ.NAME)) {
                afterShare(4);
            } else if (platName.equals(SinaWeibo.NAME)) {
                afterShare(5);
            } else if (platName.equals(WechatMoments.NAME)) {
                afterShare(1);
            } else if (platName.equals(QZone.NAME)) {
                afterShare(3);
            }
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_detail_lv);
        context = this;
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        is_red = getIntent().getIntExtra("is_red", 0);
        articleId = getIntent().getIntExtra("articleId", 0);
        imgUrl = getIntent().getStringExtra("imgUrl");
        type_red = getIntent().getIntExtra("type_red", 0);
        head = getIntent().getStringExtra("head");
        // Order matters: initView's setRedStatus needs is_red and type_red already read.
        // setWebView needs the webView that initView finds.
        setData();
        initView();
        setWebView();
    }


    private void setData() {
        shareModel = new ShareLinkModel();
        shareModel.setTitle(title);
        shareModel.setContent(title);
        // A null or empty image extra becomes an empty path instead of null. The share link is
        // built from articleId, not from the loaded url.
        shareModel.setImgPath(TextUtils.isEmpty(imgUrl) ? "" : imgUrl);
        shareModel.setUrlLink(ConstantDescUtils.GET_ARTICLA_SHARE_ADDRESS(articleId));
    }

    //初始化控件
    private void initView() {
        rl_red = (RelativeLayout) findViewById(R.id.rl_red);
        img_red = (ImageView) findViewById(R.id.img_red);
        img_animation_red = (ImageView) findViewById(R.id.img_animation_red);
        image_back = (ImageView) findViewById(R.id.image_back);
        image_share = (ImageView) findViewById(R.id.image_share);
        rl_red.setOnClickListener(this);
        image_share.setOnClickListener(this);
        image_back.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.wb);
        webView.setBackgroundColor(0);
        setRedStatus();
    }

    /**
     * A new popup is built on every call. isRed is true from both click paths when type_red is 1
     * and is_red is not 1; setInVisible is applied only after showPopu.
     */
    private void showSharePopu(boolean isRed) {
        shareMorePopu = new ShareMorePopu(this, shareModel);
        shareMorePopu.setShareListener(this);
        shareMorePopu.setFlag(1);
        shareMorePopu.showPopu(findViewById(R.id.detail_info_llyt), platformActionListener);
        if (isRed) {
            shareMorePopu.setInVisible();
        }
    }

    /**
     * Sends the article id and the platform id from platformActionListener. Handler is passed
     * along, and handleMessage reads each message's obj as a BaseMode.
     */
    public void afterShare(int platid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", articleId);
        map.put("plat_id", platid);
        new HttpGetUtils("/Share", map, handler, "POST", ConstantDescUtils.AFTER_SHARE_FLAG).start();
    }

    private void showNoneRebPop() {
        robbedPopu = new MoneyPopu(getApplicationContext());
        robbedPopu.setFlag(7);
        // The amount is 0 here; flag 7 is the variant for when no money is shown.
        robbedPopu.resultSuccesePop(findViewById(R.id.detail_info_llyt), 0, head);
    }

    private void showSuccessPop(double money) {
        successPopu = new MoneyPopu(getApplicationContext());
        successPopu.setFlag(6);
        // Flag 6 with the amount already divided by 100 in handler.
        successPopu.resultSuccesePop(findViewById(R.id.detail_info_llyt), money, head);
    }

    /**
     * Every message is cast to BaseMode without checking msg.what. Backcodes other than "1601" and
     * "1001" change nothing.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMode baseMode = (BaseMode) msg.obj;
            String code = baseMode.getBackcode();
            // Backcode "1601" forces the state to type_red 2, is_red 1. The badge stops animating
            // and shows the complete icon.
            if ("1601".equals(code)) {
                type_red = 2;
                img_animation_red.setVisibility(View.GONE);
                img_red.setImageResource(R.drawable.icon_complete_red);
                is_red = 1;
                showNoneRebPop();
            } else if ("1001".equals(code)) {

                JSONObject obj = null;
                try {
                    // getInt throws JSONException when "is_red" is missing. The catch then leaves
                    // every field and the badge unchanged, since nothing is assigned before that
                    // call.
                    obj = new JSONObject(baseMode.getBackdata());
                    int red_status = obj.getInt("is_red");
                    // optDouble yields NaN when "money" is absent. NaN > 0 is false, so the
                    // no-money popup is shown.
                    double money = obj.optDouble("money");
                    type_red = 1;
                    img_animation_red.setVisibility(View.GONE);
                    is_red = red_status;
                    if (is_red == 1) {
                        if (money > 0) {
                            img_red.setImageResource(R.drawable.icon_alread_get_red);
                            // The server amount is divided by 100 before display, e.g. 250 shows
                            // as 2.5.
                            showSuccessPop(money / 100.00);
                        } else {
                            img_red.setImageResource(R.drawable.icon_complete_red);
                            showNoneRebPop();
                        }
                    } else {
                        // Any is_red other than 1 becomes 0, and type_red stays 1. A later badge
                        // or share click therefore still opens the reduced share popup.
                        is_red = 0;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_red:
                // With no stored mid, a prompt is shown and no state is touched.
                if (TextUtils.isEmpty(SharedPreferencesUtil.getMid(context))) {
                    showPromitDialog();
                } else {
                    Intent intent = new Intent(context, NewLookListActivity.class);
                    intent.putExtra("articelId", articleId);
                    // type_red 1 opens the list with type 2 once is_red is 1, else the reduced
                    // share popup. type_red 2 always opens the list, with type 2 or 3. type_red 0
                    // does nothing.
                    if (1 == type_red) {
                        if (1 == is_red) {
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        } else {
                            showSharePopu(true);
                        }

                    } else if (2 == type_red) {
                        if (1 == is_red) {
                            intent.putExtra("type", 2);
                            startActivity(intent);
                        } else {
                            intent.putExtra("type", 3);
                            startActivity(intent);
                        }
                    }
                }
                break;
            case R.id.image_back:
                // The WebView is destroyed and nulled before finish(). The null checks in
                // onKeyDown and onDestroy then skip a second destroy.
                webView.destroyDrawingCache();
                webView.destroy();
                webView = null;
                finish();
                break;
            case R.id.image_share:
                // The reduced popup appears only when type_red is 1 and is_red is not 1; every
                // other state gets the full popup.
                if (1 == type_red) {
                    if (1 == is_red) {
                        showSharePopu(false);
                    } else {
                        showSharePopu(true);
                    }
                } else {
                    showSharePopu(false);
                }
                break;
        }
    }

    private void setWebView() {
        // Kept in the settings field so transmit can later change font sizes on the live page.
        settings = webView.getSettings();
        //不使用缓存，总是从网络加载
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置webView不保存表单数据
        settings.setSaveFormData(false);
        //设置webview支持javascript脚本
        settings.setJavaScriptEnabled(true);
        //缓存
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        //当加载的页面有需要插件才能显示的时候执行
        settings.setPluginState(WebSettings.PluginState.ON);
        //适配手机 把页面调整全屏
        settings.setLoadWithOverviewMode(true);
        //自适应屏幕的宽度
        settings.setUseWideViewPort(true);
        //默认加载
        settings.setLoadsImagesAutomatically(true);
        //js 支持
        settings.setJavaScriptEnabled(true);
        //js可以弹出界面
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //支持缩放
        settings.setSupportZoom(true);
        //设置webView编码格式
        settings.setDefaultTextEncodingName("utf-8");
        //webview适配屏幕大小
        settings.setUseWideViewPort(true);
        //页面在当前webView中打开
        webView.setWebViewClient(new WebViewClient() {
        });
        //加载url
        if (!(TextUtils.isEmpty(url))) {
            // A missing or empty url extra leaves the WebView blank.
            webView.loadUrl(url);
        }
    }

    /**
     * 修改文章字体样式
     */
    private void chanageTextSize(WebSettings settings) {
        // "small", "middle" and "large" map to default font sizes 25, 32 and 38. Any other stored
        // value, including null, leaves the settings unchanged.
        String fontMsg = SharedPreferencesUtil.getFontSize(this);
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

    private void showFontPopu(View view) {
        fontPopu = new MoreFuntionPopu(this);
        fontPopu.setListener(this);
        // This flag is what transmit compares against to know the font popup is reporting.
        fontPopu.setFlag(ConstantDescUtils.FONT_SIZE_CHANAGE);
        fontPopu.showFontPopu(view);
    }

    @Override
    public void onShare(Object obj) {
        // obj must be a String, or the cast throws ClassCastException. Only "font" is acted on.
        if (((String) obj).equals("font")) {
            showFontPopu(findViewById(R.id.detail_info_llyt));
        }
    }

    @Override
    public void transmit(int flag, Object obj) {
        // FONT_SIZE_CHANAGE matches the flag set in showFontPopu. The stored font size is applied to the live
        // settings.
        if (flag == ConstantDescUtils.FONT_SIZE_CHANAGE) {
            chanageTextSize(settings);
            // fontPopu was assigned in showFontPopu, which is what produced this callback.
            fontPopu.dismiss();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key destroys the WebView before the default handling closes the activity. The
        // null check covers a prior destroy by the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Held so stop() can halt the animation that satrt() began.
     */
    private AnimationDrawable animationDrawable;

    private void satrt() {
        img_animation_red.setImageResource(R.drawable.anmation_red);
        // The anmation_red resource must be an AnimationDrawable, or this cast fails.
        animationDrawable = (AnimationDrawable) img_animation_red.getDrawable();
        animationDrawable.start();
    }

    private void stop() {
        // Does nothing if satrt never ran or the animation has already stopped.
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stop();
        // Skipped when the back button or back key already destroyed and nulled the WebView.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }

    private void setRedStatus() {
        Log.e("yyyy", "is_red:" + is_red + ", type_red:" + type_red);
        // For example, type_red 1 with is_red 0 shows the badge, the animation and icon_qiang.
        // type_red 2 with is_red 0 shows icon_complete_red without animation.
        if (type_red == 0) { //0不展示红包
            rl_red.setVisibility(View.GONE);
        } else {
            if (1 == type_red) {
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
    }
}
