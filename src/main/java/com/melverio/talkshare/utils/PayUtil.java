/*
 * Creates a WeChat open-SDK API object for the given context and registers an app id with it.
 */
package com.melverio.talkshare.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class PayUtil {
	// 微信支付的APPid
	public void registWXApi(Context context) {
		IWXAPI api = WXAPIFactory
				.createWXAPI(context, null);
		api.registerApp("YOUR_WX_APP_ID");
	}
}
