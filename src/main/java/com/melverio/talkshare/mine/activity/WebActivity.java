/*
 * Hosts in-app H5 pages in a WebView that is created at runtime and added to rl_container. The int
 * extra "type" picks the start URL and title. Pages call back through MyJavaScript, which is
 * exposed to page scripts as "android" and can close the screen, open a private chat, switch to a
 * home tab, copy text or change the title. Title changes pass through handler message 1001, which
 * also decides whether the right-hand title text is shown and what it says. The right text's click
 * handler and back() then use that title and the page flags set in onPageFinished to pick the next
 * URL or close the screen.
 */
package com.melverio.talkshare.mine.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.netease.nim.uikit.NimUIKit;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.been.MyJavaScript;
import com.melverio.talkshare.util.ListenerUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity implements MyJavaScript.MyJavaScriptListener {
    @BindView(R.id.titleLayout)
    TitleLayout titleLayout;
    @BindView(R.id.v_status_bar)
    View v_status_bar;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    WebView webView;
    WebSettings settings;
    MyJavaScript myJavaScript;
    /**
     * initView overwrites this from the intent, with a default of 0. For 0, or any value other
     * than 1 to 8 or 10, no URL is loaded and no title is set.
     */
    int type = 1;
    /**
     * Set in onPageFinished when the loaded URL is the exchange record page; back() then returns
     * to the mall home instead of going back in history.
     */
    private Boolean isExchanageRecord = false;
    /**
     * True while the mall home page is loaded; back() then closes the screen.
     */
    private Boolean isScoreShapping = false;
    /**
     * Last title sent by the page, read by the right-text click handler and by back().
     */
    private String title = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        // The progress shown here is dismissed in onPageFinished.
        ToastUtil.showProgress(getContext());
        myJavaScript = new MyJavaScript();
        myJavaScript.setJsListener(this);
        webView = new WebView(getContext());
        rl_container.addView(webView);
        // Settings and the JavaScript bridge are put in place before the first loadUrl below.
        setWebViewConfig();
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            webView.loadUrl(ConstantDescUtils.MY_ID_LINK);
        } else if (type == 1) {
            webView.loadUrl(ConstantDescUtils.INTEGRAL_SHAPPING_LINK);
        } else if (type == 3) {
            webView.loadUrl(ConstantDescUtils.TAKE_LINK);
        } else if (type == 4) {
            webView.loadUrl(ConstantDescUtils.USRER_AGREEMENT);
        } else if (type == 5) {
            webView.loadUrl(ConstantDescUtils.ABOUT_US_PROBLEMM);
        } else if (type == 6) {
            webView.loadUrl(ConstantDescUtils.MY_BALANCE_PROBLEMM);
        } else if (type == 7) {
            webView.loadUrl(ConstantDescUtils.RED_AGREEMENT);
        } else if (type == 8) {
            webView.loadUrl(ConstantDescUtils.GROUP_AGREEMENT);
        } else if (type == 10) {
            webView.loadUrl(ConstantDescUtils.RED_RULE_CHAT);
        }
    }

    @Override
    protected void obtainData() {
        titleLayout.setVisibility(View.VISIBLE);
        switch (type) {
            case 1:
                titleLayout.setTitle("积分商城");
                break;
            case 2:
                titleLayout.setTitle("我的ID");
                break;
            case 3:
                titleLayout.setTitle("余额提现");
                break;
            case 4:
                titleLayout.setTitle("用户协议");
                break;
            // Types 5 and 6 share one title, and so do types 7 and 10.
            case 6:
            case 5:
                titleLayout.setTitle("常见问题");
                break;
            case 10:
            case 7:
                titleLayout.setTitle("红包规则");
                break;
            case 8:
                titleLayout.setTitle("建群须知");
                break;
        }
    }

    @Override
    protected void initEvent() {
        onKeyDown();
        titleLayout.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        titleLayout.setRight_TextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps from the exchange list to the points record, or from the record to the
                // rules, then hides the right text until the page sends a new title.
                if (title.equals("我可兑换")) {
                    webView.loadUrl(ConstantDescUtils.SCORE_RECORD_LINK);
                    titleLayout.getRight_Text().setVisibility(View.GONE);
                } else if (title.equals("积分记录")) {
                    webView.loadUrl(ConstantDescUtils.SCORE_RULE_LINK);
                    titleLayout.getRight_Text().setVisibility(View.GONE);
                }
                // Checked separately from the title, so type 3 always loads the take-rule page.
                if (type == 3) {
                    webView.loadUrl(ConstantDescUtils.TAKE_RULE_LINK);
                    titleLayout.getRight_Text().setVisibility(View.GONE);
                }
            }
        });
    }

    private void onKeyDown() {
        // The hardware back key goes through the same back() as the title bar's back button.
        setOnKeyListener(new OnKeyClickListener() {
            @Override
            public void clickBack() {
                back();
            }
        });
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void satrtPrivateChat(String mid, String name) {
        // mid must be a decimal integer string; otherwise parseInt throws NumberFormatException.
        NimUIKit.startPrivateSession(getContext(), BaseApplication.getInstance().getNimAccid(Integer.parseInt(mid)), TextUtils.isEmpty(name) ? "" : name);
    }

    @Override
    public void finishAndToHome() {
        // Selects tab 1 through the shared listener before closing.
        ListenerUtil.getInstance().getTabSelectListener().select(1);
        finish();
    }

    @Override
    public void copy(String cotent) {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(cotent);
        ToastUtil.show("复制成功");
    }

    @Override
    public void chanageTitle(String content) {
        // Methods called from page scripts run off the main thread, so the title is posted to the
        // handler instead of being set here.
        Message message = new Message();
        message.obj = content;
        message.what = 1001;
        handler.sendMessage(message);
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    private void setWebViewConfig() {
        settings = webView.getSettings();
        // The LOAD_DEFAULT set further down replaces this cache mode.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true); //设置适应Html5的一些方法
        webView.getSettings().setDatabaseEnabled(true);  //数据库存储API
        // The web database is stored in the app-private "cache" directory.
        String path = getContext().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(path);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // Exposes myJavaScript to page scripts under the name "android".
        webView.addJavascriptInterface(myJavaScript, "android");
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDisplayZoomControls(true);
        settings.setGeolocationEnabled(false);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        settings.setAppCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(webViewClient);
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links on the same host as H5_HOST stay in this WebView, and other http or https
            // links open through ACTION_VIEW. Any other link is dropped, because true is returned
            // in every case.
            if (Uri.parse(ConstantDescUtils.H5_HOST).getHost().equals(Uri.parse(url).getHost())) {
                view.loadUrl(url);
            } else if (URLUtil.isNetworkUrl(url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e("onLoadResource", "onLoadResource:" + url);
            // Both flags are recomputed on every finished page, so they describe only the current
            // URL.
            if (url.contains("jifenheader/#/record")) {
                isExchanageRecord = true;
            } else {
                isExchanageRecord = false;
            }

            if (url.contains("/jifenheader/#/home")) {
                isScoreShapping = true;
            } else {
                isScoreShapping = false;
            }

            // For the mall page (type 1) the progress stays up for 2 seconds after loading; for
            // other types it is dismissed at once.
            if (type == 1) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.dimssProgress();
                    }
                }, 2000);
            } else {
                ToastUtil.dimssProgress();
            }

        }
    };
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 1001:
                        title = (String) msg.obj;
                        // A null title becomes empty, so the equals checks here and in back() get
                        // a non-null value.
                        if (TextUtils.isEmpty(title)) {
                            title = "";
                        }
                        titleLayout.setTitle(title);
                        // The right text is hidden first and shown again only for the three titles
                        // below.
                        titleLayout.getRight_Text().setVisibility(View.GONE);
                        // For this title, the right text keeps whatever label it already had.
                        if (title.equals("余额提现")) {
                            titleLayout.getRight_Text().setVisibility(View.VISIBLE);
                        } else if (title.equals("我可兑换")) {
                            titleLayout.getRight_Text().setText("积分记录");
                            titleLayout.getRight_Text().setVisibility(View.VISIBLE);
                        } else if (title.equals("积分记录")) {
                            titleLayout.getRight_Text().setText("积分规则");
                            titleLayout.getRight_Text().setVisibility(View.VISIBLE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void back() {
        // The order matters: the mall home closes the screen, and the withdrawal title returns a
        // result. The exchange record goes back to the mall, and only then does the WebView's own
        // history apply.
        if (isScoreShapping) {
            finish();
        } else if (title.equals("余额提现")) {
            // Result code 1001 is returned to the caller only when leaving from the withdrawal
            // title.
            setResult(1001);
            finish();
        } else if (isExchanageRecord) {
            webView.loadUrl(ConstantDescUtils.INTEGRAL_SHAPPING_LINK);
        } else if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed here, because it was created in code rather than inflated from
        // the layout.
        if (webView != null) {
            webView.destroyDrawingCache();
            webView.destroy();
            webView = null;
            titleLayout = null;
            rl_container = null;
            title = null;
        }
    }

}
