package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.webkit.WebView;

import com.melverio.talkshare.utils.ConstantDescUtils;

/**
 * 用户协议
 */
public class ProtocoActy extends BaseActy {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(ConstantDescUtils.USRER_AGREEMENT);
    }
}
