/*
 * Acts as the object that page JavaScript calls in a WebView. Most bridge methods forward to a
 * MyJavaScriptListener given through setJsListener and do nothing while it is unset. The token
 * method instead reads the stored token, and the copy method toasts before it forwards. WebView
 * runs these bridge calls off the UI thread, so listener code that touches views must switch to
 * the main thread itself.
 */
package com.melverio.talkshare.mine.been;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.util.blur.StringUtil;

public class MyJavaScript {
    /**
     * Stays null until setJsListener runs; each forwarding method checks it first.
     */
    private MyJavaScriptListener listener;

    @JavascriptInterface
    public void chat(String mid, String uname) {
        if (listener != null) {
            listener.satrtPrivateChat(mid, uname);
        }
    }
    @JavascriptInterface
    public void isgo_android() {
        Log.e("isgo_android","isgo_android");

        if (listener != null) {
            listener.finishActivity();
        }
    }
    @JavascriptInterface
    public void istitle_android(String title) {
        Log.e("MyJavaScript","istitle_android:" + title);
        if (listener !=null){
            listener.chanageTitle(title);
        }
    }
    @JavascriptInterface
    public void ishome_android() {
        Log.e("MyJavaScript","ishome_android:");
        if (listener !=null){
            listener.finishAndToHome();
        }
    }
    @JavascriptInterface
    public String istoken_android() {
        Log.e("MyJavaScript","MyJavaScript:istoken_android");
        // Reads the value stored under "UserToken" in shared preferences and returns it after
        // StringUtil.tokenHandle. This is the one bridge method that returns data to the page.
        return StringUtil.tokenHandle(SharedPreferencesUtil.getInstance().getStringData("UserToken"));
    }
    @JavascriptInterface
    public void isCopy_android(String content) {
        // This toast comes before the empty check, so empty content produces two toasts in a row.
        ToastUtil.show("复制"+content);
        Log.e("MyJavaScript","isCopy_android:" + content);
        if (TextUtils.isEmpty(content)){
            ToastUtil.show("粘贴内容为空");
        }else {
            if (listener != null) {
                listener.copy(content);
            }
        }
    }
    public void setJsListener(MyJavaScriptListener listener) {
        this.listener = listener;
    }
    /**
     * Callbacks that the hosting screen implements, one for each forwarding bridge method.
     */
    public interface MyJavaScriptListener {
        void satrtPrivateChat(String mid, String uname);
        void chanageTitle(String title);
        void finishActivity();
        void finishAndToHome();
        void copy(String content);
    }
}
