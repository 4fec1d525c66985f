/*
 * Shows a web page whose URL arrives in the intent extra proId, in a WebView with JavaScript on,
 * the largest text size and a wide viewport, and keeps every link navigation inside that same
 * view. On each resume it sets screen brightness through ScreenManagersUtils, to 0.3 in night mode
 * or 0.5 otherwise.
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melverio.talkshare.R;
import com.melverio.talkshare.database.JxDao;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.utils.ScreenManagersUtils;

public class WebActy extends JpushActy {
    private WebView notice_Wv;
    private String webUrl;
    private JxDao jxDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_web);

        webUrl = getIntent().getStringExtra("proId");
        Log.i("info", "客户端=========" + webUrl);
        initView(webUrl);
    }

    //初始化要显示的数据
    public void initView(String url) {
        notice_Wv = (WebView) findViewById(R.id.notice_wv);
        WebSettings settings = notice_Wv.getSettings();

        //支持javascript
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置可以访问文件
        settings.setAllowFileAccess(true);
        // File access stays on, while pages loaded from file URLs are kept from reading other
        // files or content from other origins.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setLoadWithOverviewMode(true);
        settings.setDefaultFontSize(20);
        settings.setTextSize(WebSettings.TextSize.LARGEST);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);

        // An empty or missing URL leaves the WebView blank.
        if (!TextUtils.isEmpty(url)){
            notice_Wv.loadUrl(url);
        }


        notice_Wv.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the link in this view and returning true keeps navigation here instead
                // of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();

        jxDao = JxDao.getInstance(this);

        // Checked on every resume, so a night mode change made on another screen takes effect when
        // the user comes back.
        if (SharedPreferencesUtil.isNightModel(this)) {
            ScreenManagersUtils.setBrightness(WebActy.this, 0.3f);
        } else {

            ScreenManagersUtils.setBrightness(WebActy.this, 0.5f);
        }
    }
}
