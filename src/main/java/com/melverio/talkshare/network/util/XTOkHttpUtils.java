/*
 * Sends one HTTP request through OkHttpUtils and turns the reply into a BaseMode for a
 * ResponseCallback. The relative url is resolved with getNowURL, and every request carries the
 * stored UserToken, the app version, os "2" and the device id as headers. Transport errors hide
 * the progress display and go to onError. A reply with backcode "401" clears the stored token and,
 * unless the request id is -1047, runs the registered logout hook and opens LoginStartActivity;
 * such a reply reaches neither callback method. Other replies pass through ErrorFliter and then
 * onResponse.
 */
package com.melverio.talkshare.network.util;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.login.activity.LoginStartActivity;
import com.melverio.talkshare.network.callback.StringCallback;
import com.melverio.talkshare.util.ErrorFliter;
import com.melverio.talkshare.util.LogUtil;
import com.melverio.talkshare.util.PackageInfoUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.Map;

import okhttp3.Call;

public class XTOkHttpUtils {
    public static void XTOKHttpUtils(Map params, int requestId, int requestType,
                                     String url, ResponseCallback callback) {
        LogUtil.e("okHttp ", "url : " + BaseApplication.baseApplication.getNowURL(url));
        // Parameters are logged as JSON only when present, but the map, even when null, is still
        // handed to the builder.
        if (params != null && params.size() != 0) {
            Gson gson = new Gson();
            String requestParams = gson.toJson(params);
            Log.e("okHttp", "请求参数 -- >  params ："+requestParams+"\n 请求方式："
                    +requestType+"\n flag："+requestId);
        }
        OkHttpUtils
                .requestType(requestType)
                .url(BaseApplication.baseApplication.getNowURL(url))
                .addHeader("Authorization", SharedPreferencesUtil.getInstance().getStringData("UserToken"))
                .addHeader("version", PackageInfoUtil.getVersion(BaseApplication.getContext()))
                .addHeader("os", "2")
                .addHeader("UDID", PackageInfoUtil.getDiverId(BaseApplication.getContext()))
                .params(params)
                .id(requestId)
                .build()
                .execute(new StringCallback() {

                    // The callback is used without a null check, so callers must pass one.
                    @Override
                    public void onError(Call call, int backCode, Exception e, int id) {
                        ToastUtil.dimssProgress();
                        callback.onError(call, backCode, e, id);
                        e.printStackTrace();
                        LogUtil.e("okHttp :", "onError response ： " + e.toString() + "id" + id);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.e("okHttp :", "onResponse response ： " + response);
                        try {
                            // onResponse always receives a non-null BaseMode. An empty body gives
                            // a fresh one. A body that Gson cannot map leaves baseMode null, so
                            // getBackcode throws and the catch below supplies a fresh one.
                            if (TextUtils.isEmpty(response)) {
                                //空的返回
                                BaseMode baseMode = new BaseMode();
                                callback.onResponse(baseMode, id);
                            } else {
                                BaseMode baseMode = GsonUtil.json2bean(response, BaseMode.class);
                                if ("401".equals(baseMode.getBackcode())) {
                                    //后台返回的
                                    //清token
                                    SharedPreferencesUtil.getInstance().saveStringData("UserToken", "");
                                    // The token is cleared for every 401, but request id -1047
                                    // skips the login redirect.
                                    if (requestId != -1047) {
                                        Intent intent = new Intent(BaseApplication.getContext(), LoginStartActivity.class);
                                        // The intent is started from the application context,
                                        // which needs FLAG_ACTIVITY_NEW_TASK to launch an
                                        // activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        if (BaseApplication.getInstance().getLoginOutGoHome() != null) {
                                            //登出后跳首页,统一处理
                                            BaseApplication.getInstance().getLoginOutGoHome().loginOut();
                                        }
                                        BaseApplication.getContext().startActivity(intent);
                                    }
                                } else {
                                    // ErrorFliter sees the reply before the callback does.
                                    new ErrorFliter(baseMode).fliter();
                                    callback.onResponse(baseMode, id);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // An exception thrown by the callback itself also lands here, so the
                            // callback then runs a second time with an empty BaseMode.
                            BaseMode baseMode = new BaseMode();
                            callback.onResponse(baseMode, id);
                        }

                    }
                });

    }

    public interface ResponseCallback {
        void onError(Call call, int backCode, Exception e, int id);

        void onResponse(BaseMode response, int id);

    }
}
