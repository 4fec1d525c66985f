/*
 * Shows the web page named by the "detailUrl" extra in a WebView and finishes at once when the
 * extra is missing or empty. Links stay inside the same WebView. Screen brightness is set again on
 * each resume from the stored night-mode flag, and touching the back icon closes the screen.
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.database.JxDao;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.utils.ScreenManagersUtils;

public class DetatilWebActy extends JpushActy implements View.OnTouchListener {
    private ImageView web_Back_Iv;
    private WebView detail_Wb;
    private String detailUrl;
    private WebSettings settings;
    private JxDao jxDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_detail_web);
        detailUrl = getIntent().getStringExtra("detailUrl");
        initView();
        web_Back_Iv.setOnTouchListener(this);
    }

    public void initView() {
        web_Back_Iv = (ImageView) findViewById(R.id.web_back_iv);
        detail_Wb = (WebView) findViewById(R.id.detail_wb);
        settings = detail_Wb.getSettings();
        // JavaScript and script-opened windows are allowed, while every form of file-scheme access
        // is turned off.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Together with the wide viewport below, pages are laid out at their own viewport width
        // and zoomed out to fit the screen.
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultFontSize(18);
        settings.setTextSize(WebSettings.TextSize.NORMAL);//设置文字大小100%
        settings.setDefaultTextEncodingName("utf-8");
        settings.setUseWideViewPort(true);
        if (!TextUtils.isEmpty(detailUrl)) {
            detail_Wb.loadUrl(detailUrl);
            // shouldOverrideUrlLoading loads each navigated URL into this view and returns true,
            // so links do not leave for another app.
            detail_Wb.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }
            });

        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        jxDao = JxDao.getInstance(this);
        // Brightness is set again on every resume: 0.3 in the night mode the settings keep,
        // otherwise 0.5.
        if (SharedPreferencesUtil.isNightModel(this)) {//夜间模式 亮度0.3
            ScreenManagersUtils.setBrightness(this, 0.3f);

        } else {
            ScreenManagersUtils.setBrightness(this, 0.5f);

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.web_back_iv:
                finish();
                break;
            default:
                break;
        }
        return false;
    }
}
