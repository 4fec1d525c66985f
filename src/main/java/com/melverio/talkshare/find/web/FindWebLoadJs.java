/*
 * Exposes the app's stored location to page JavaScript, through the JavascriptInterface
 * annotation, as a Gson-serialized JSON string.
 */
package com.melverio.talkshare.find.web;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.melverio.talkshare.base.BaseApplication;

public class FindWebLoadJs {


    @JavascriptInterface
    public String getLocationToHtml() {
        return new Gson().toJson(BaseApplication.getInstance().getLocationMode());
    }
}
