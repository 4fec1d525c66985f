/*
 * Lazily created singleton that starts Alipay and WeChat payments and reports success to one
 * shared listener. For Alipay, the blocking payV2 call runs on a ThreadTask. The result is handled
 * in onResult, where a successful status yields the order number that is passed to the listener
 * with the caller's payId. For WeChat, a PayReq is built from server-supplied fields and sent. The
 * outcome does not come back here, so other code calls weChatPayResult to notify the listener.
 * Setting a listener replaces the previous one.
 */
package com.melverio.talkshare.pay.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.ThreadTask;
import com.melverio.talkshare.model.AliPayResult;
import com.melverio.talkshare.model.PayResult;
import com.melverio.talkshare.release.been.WeChatPay;
import com.melverio.talkshare.util.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtils {
    /**
     * Volatile together with the check inside the lock stops two threads from creating separate
     * instances.
     */
    public static volatile PayUtils payUtils;
    private PayResultListener payResultListener;

    public static PayUtils getPay() {
        if (payUtils == null) {
            synchronized (PayUtils.class) {
                if (payUtils == null) {
                    payUtils = new PayUtils();
                }
            }
        }
        return payUtils;
    }

    public PayUtils aLiPayTask(Context context, String orderInfo, int payId) {
        new ThreadTask<Map<String, String>>() {

            @Override
            public Map<String, String> onDoInBackground() {
                // The context must be an Activity, or this cast throws.
                PayTask alipay = new PayTask((Activity) context);
                // payV2 blocks until the payment screen finishes, which is why it runs in
                // onDoInBackground.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                return result;
            }

            @Override
            public void onResult(Map<String, String> s) {
                super.onResult(s);
                PayResult payResult = new PayResult(s);
                Log.e("aLiPayTask", "info: " + payResult.getResultStatus());
                // 9000：订单支付成功，其余均按失败处理
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    /**支付成功*/
                    AliPayResult aLiPay = GsonUtil.json2bean(payResult.getResult(), AliPayResult.class);
                    // The order number is read from the nested trade response inside the result
                    // JSON.
                    String orderNumber = aLiPay.getAlipay_trade_app_pay_response().getOut_trade_no();
                    if (payResultListener != null) {
                        // payId is the caller's own value, passed through unchanged.
                        payResultListener.payResult(payId, orderNumber);
                    }
                    ToastUtil.show("支付成功");
                } else {
                    ToastUtil.show("支付失败");
                }
            }
        }.execute();
        return this;
    }

    public PayUtils weChatPayTask(Context context, WeChatPay weChatPay) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        // Each PayReq field is copied directly from weChatPay.getData().
        PayReq request = new PayReq();
        request.appId = weChatPay.getData().getAppid();
        request.partnerId = weChatPay.getData().getPartnerid();
        request.prepayId = weChatPay.getData().getPrepayid();
        request.packageValue = weChatPay.getData().getPackageValue();
        request.nonceStr = weChatPay.getData().getNoncestr();
        request.timeStamp = weChatPay.getData().getTimestamp();
        request.sign = weChatPay.getData().getSign();
        msgApi.sendReq(request);
        return this;
    }

    public PayUtils weChatPayResult() {
        if (payResultListener != null) {
            // Reports the fixed id 9002 and a null order number, since none is available on this
            // path.
            payResultListener.payResult(9002, null);
        }
        return this;
    }

    public PayUtils setPayResultListener(PayResultListener payResultListener) {
        this.payResultListener = payResultListener;
        return this;
    }

    public interface PayResultListener {
        void payResult(int payId, String orderNumber);
    }
}
