/*
 * Shows a banner's web page inside a WebView, lets the user share it through a popup, and then
 * asks the server for a red-packet reward after a completed share. obtainData reads the BannerBeen
 * passed as the "bannerInfo" extra, shows the share icon when the banner carries a reward type,
 * and loads its URL. Tapping that icon either prompts a logged-out user to log in or opens
 * showSharePopu. The popup's platform callback calls requestRedRaws, whose reply arrives in
 * onResponse under request id 1036, and redResultPopu then shows the amount. bannerInfo and
 * shareByNoRed are shared by these steps and decide which popup buttons appear.
 */
package com.melverio.talkshare.articel.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.home.been.BannerBeen;
import com.melverio.talkshare.login.activity.LoginActivity;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.util.blur.StringUtil;
import com.melverio.talkshare.view.promitdialog.PromitDialog;
import com.melverio.talkshare.view.promitdialog.RedPopu;
import com.melverio.talkshare.view.share.SharePopu;
import com.melverio.talkshare.view.share.bean.ShareSdkParam;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerDetialActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback {
    @BindView(R.id.wb)
    WebView webView;
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    /**
     * Null when the activity was started without the "bannerInfo" extra. The click handlers check
     * it, but showSharePopu, redResultPopu and onResponse use it directly.
     */
    BannerBeen bannerInfo;

    /**
     * Set to true after a logged-out user chooses to share without claiming a reward, which makes
     * showSharePopu hide the red flag and button. Reset to false when the user chooses to log in
     * instead.
     */
    private boolean shareByNoRed = false;

    @Override
    public int getContentViewId() {
        return R.layout.activity_banner_detial;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void obtainData() {
        // getSerializableExtra returns null for a missing extra; in that case nothing is loaded
        // and no share icon is shown.
        bannerInfo = (BannerBeen) getIntent().getSerializableExtra("bannerInfo");
        if (bannerInfo != null) {
            // Red type 0 means no reward, so only banners with a non-zero type get the share icon
            // in the title bar.
            if (bannerInfo.getRedType() != 0) {
                titleLayout.setRightImageDrawable(R.mipmap.article_share_flag);
            }
            if (!TextUtils.isEmpty(bannerInfo.getUrl())) {
                setWebView();
            }
        }

    }

    @Override
    protected void initEvent() {
        titleLayout.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleLayout.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerInfo != null) {
                    // An empty stored "UserToken" counts as logged out. For a reward banner, the
                    // dialog's right button opens login and the left one shares anyway with
                    // rewards hidden. Logged-in users, and banners without a reward, go straight
                    // to the share popup.
                    if ((TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken"))) && bannerInfo.getRedType() != 0) {
                        new PromitDialog(getContext()).showDialog(R.string.pro_art_share_red, R.string.pro_art_share_red_left, R.string.pro_art_share_red_right)
                                .setRightBtnListner(new PromitDialog.RightBtnListner() {
                                    @Override
                                    public void rightBtnListener() {
                                        shareByNoRed = false;
                                        startActivity(new Intent(getContext(), LoginActivity.class));
                                    }
                                }).setLeftBtnListner(new PromitDialog.LeftBtnListner() {
                            @Override
                            public void leftBtnListener() {
                                if (bannerInfo != null) {
                                    shareByNoRed = true;
                                    showSharePopu();
                                }
                            }
                        }).setIsAutomaticDismiss(true);
                    } else {
                        if (bannerInfo != null) {
                            showSharePopu();
                        }
                    }
                }
            }
        });
    }

    /**
     * 即将分享的小窗口
     */
    SharePopu.ShareClickListener shareLister = new SharePopu.ShareClickListener() {
        @Override
        public void soldOut() {

        }

        @Override
        public void copyLink() {
            // Copies the banner URL as plain text under the label "text", replacing the current
            // clipboard content.
            ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String text = bannerInfo.getUrl();
            ClipData myClip = ClipData.newPlainText("text", text);
            myClipboard.setPrimaryClip(myClip);
        }

        @Override
        public void report() {

        }

        @Override
        public void deleteArticel() {

        }

        @Override
        public void toRedDetial() {
            // Maps the banner's red type to the detail type: 1 gives 2, while 2 or any other value
            // keeps the default 3. The redType extra is always sent as 2.
            if (bannerInfo != null) {
                int type = 3;
                if (bannerInfo.getRedType() == 1) {
                    type = 2;
                } else if (bannerInfo.getRedType() == 2) {
                    type = 3;
                }
                startActivity(new Intent(getContext(), LookDetialActivity.class)
                        .putExtra("type", type)
                        .putExtra("artId", bannerInfo.getArtId())
                        .putExtra("redType", 2));
            }
        }
    };

    /**
     * 第三方分享回调
     */
    PlatformActionListener paListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // Rewards are only requested for logged-in users. Each platform gets its own code:
            // moments 1, Wechat 2, QZone 3, QQ 4, Weibo 5. A share to any other platform requests
            // nothing, and errors and cancels are ignored.
            if (isLogin()) {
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
     * Builds the share parameters from bannerInfo and configures which popup buttons show; it
     * expects bannerInfo and its image list to be non-null. It falls back to the app icon when the
     * banner has no image and to a placeholder title when it has no title.
     */
    private void showSharePopu() {
        ShareSdkParam param = new ShareSdkParam();
        if (!TextUtils.isEmpty(bannerInfo.getArticlesImgList().getImgUrl())) {
            param.setImageUrl(StringUtil.urlHandle(bannerInfo.getArticlesImgList().getImgUrl()));
        } else {
            param.setImageUrl(ConstantDescUtils.APP_ICON);
        }
        param.setTitleUrl(bannerInfo.getUrl());
        param.setTitle(TextUtils.isEmpty(bannerInfo.getTitle()) ? getString(R.string.share_no_title) : bannerInfo.getTitle());
        String contentHead;
        if (TextUtils.isEmpty(bannerInfo.getContentHead())) {
            contentHead = "";

        } else {
            contentHead = bannerInfo.getContentHead();
        }
        // Heads longer than 30 characters are cut to their first 29. For example, a 40-character
        // head becomes 29 characters, while one of exactly 30 is kept whole.
        param.setContent(contentHead.length() > 30 ? contentHead.substring(0, 29) : contentHead);
        SharePopu sharePopu = new SharePopu(getContext());
        sharePopu.isDisplayReportButton(false);
        // Logged-out users never see the reward flag or button. Logged-in users lose both when the
        // banner has no reward (type 0) or when shareByNoRed is set.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken"))) {
            sharePopu.setDisplayRedFlag(false);
            sharePopu.isSDisplayRedButton(false);
        } else {
            if (bannerInfo.getRedType() == 0 || shareByNoRed) {
                sharePopu.setDisplayRedFlag(false);
                sharePopu.isSDisplayRedButton(false);
            }
            sharePopu.isSDisplayDeleteButton(false);
        }
        // Types 1 and 2 hide only the flag, so a logged-in user viewing a type 1 banner still sees
        // the reward button.
        if (bannerInfo.getRedType() == 2 || bannerInfo.getRedType() == 1) {
            sharePopu.setDisplayRedFlag(false);
        }
        sharePopu.isSDisplayDeleteButton(false);
        sharePopu.isDisplayDownBtton(false);
        sharePopu.setPaListener(paListener);
        sharePopu.setShareClickListener(shareLister);
        sharePopu.setShareSdkParam(param);
        // The popup is shown anchored to this layout's detail_info_llyt view.
        sharePopu.showDialog(findViewById(R.id.detail_info_llyt));

    }

    /**
     * 文章详情网页
     */
    private void setWebView() {
        // 获取页面内嵌设置
        WebSettings settings = webView.getSettings();
        // LOAD_NO_CACHE makes the page load from the network each time rather than from the
        // WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSaveFormData(false);

        settings.setJavaScriptEnabled(true);// 是否允许执行JavaScript脚本
        settings.setDomStorageEnabled(true); // 是否开发缓存
        // 设置自适应屏幕
        settings.setAllowFileAccess(true);// 设置在WebView内部是否允许访问文件
        settings.setPluginState(WebSettings.PluginState.ON);// 设置支持插件
        settings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        settings.setUseWideViewPort(true);// 缩放操作
        settings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        settings.setJavaScriptEnabled(true);     //开启JavaScript支持
        settings.setJavaScriptCanOpenWindowsAutomatically(true);    //支持通过JS打开新的窗口
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("utf-8");//设置字符编码
        settings.setUseWideViewPort(true);
        //设置在webview点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
        WebViewClient wvc = new WebViewClient() {
        };
        webView.setWebViewClient(wvc);
        // Checked again because this is the only URL guard inside the method itself.
        if (!TextUtils.isEmpty(bannerInfo.getUrl())) {
            webView.loadUrl(bannerInfo.getUrl());
        }

    }

    /**
     * webview操作
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the WebView is destroyed and nulled before default handling closes the screen;
        // the null lets onDestroy skip a second destroy. Other keys pass through unchanged.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null)) {
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Covers exits that do not go through the back key.
        super.onDestroy();
        if (webView != null) {
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {

    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        if (baseMode != null) {
            switch (id) {
                // 1036 is the request id that requestRedRaws passes, so only share-reward replies
                // are handled here.
                case 1036:
                    if ("200".equals(baseMode.getBackcode())) {
                        try {
                            JSONObject object = new JSONObject(baseMode.getBackdata());
                            int isRed = object.optInt("isRed");
                            // The amount is read as an integer, widened to float and divided by
                            // 100. For example, 250 becomes "2.5" and 100 becomes "1.0".
                            float money = object.optInt("money");
                            bannerInfo.setRedType(isRed);
                            redResultPopu(true, "" + money / 100);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs whether or not parsing succeeded and overwrites the isRed value
                        // stored above with 1, so a later share popup hides the reward flag.
                        bannerInfo.setRedType(1);
                    }
                    break;
            }
        }
    }

    /**
     * 分享领红包成功或者失败显示
     *
     * @param isSuccess
     * @param money
     */
    private void redResultPopu(boolean isSuccess, String money) {
        // Needs bannerInfo's user info: the avatar URL passes through urlHandle and then
        // headHandle before reaching the popup. The thank button only dismisses the popup.
        RedPopu redPopu = new RedPopu(getContext(), StringUtil.headHandle(StringUtil.urlHandle(bannerInfo.getUserInfo().getHead())), 2);
        redPopu.isSuccess(isSuccess);
        redPopu.setRedMoney(money);
        redPopu.setThankClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redPopu.dismiss();
            }
        });
        redPopu.showDialog(findViewById(R.id.detail_info_llyt));

    }

    /**
     * Sends the article id and platform code as strings to "/share" with request id 1036, which is
     * how onResponse recognises the reply. Does nothing if bannerInfo is null.
     */
    private void requestRedRaws(int SocialPlatform) {

        if (bannerInfo != null) {
            HashMap map = new HashMap();
            map.put("artId", "" + bannerInfo.getArtId());
            map.put("SocialPlatform", "" + SocialPlatform);
            XTOkHttpUtils.XTOKHttpUtils(map, 1036, 2, "/share", this);
        }

    }
}
