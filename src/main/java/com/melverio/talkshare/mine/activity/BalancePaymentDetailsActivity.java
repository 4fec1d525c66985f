/*
 * Shows the details of one balance transaction, identified by the "orderId" intent extra.
 * obtainData creates a handler and posts message 0, which sends the /balance request. onResponse
 * parses backdata into a BalancePaymentsInfo and posts message 1, and handlerMessage then fills in
 * the labels. Transaction type "1" is shown as income without the payment-method row; any other
 * type is shown as a payment with its platform label.
 */
package com.melverio.talkshare.mine.activity;

import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.been.BalancePaymentsInfo;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;

import java.util.HashMap;

import okhttp3.Call;

public class BalancePaymentDetailsActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {

    // Request id for the balance details query
    private static final int BALANCEDETAILS = 9040;

    /**
     * Both the request start (0) and the view update (1) go through handlerMessage, so views are
     * filled there rather than inside the HTTP callback.
     */
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * Set by onResponse and read by case 1 of handlerMessage; it is null until a successful reply
     * has been parsed.
     */
    private BalancePaymentsInfo balancePaymentsBeen;
    @BindView(R.id.balancePaymentDetailsMoneyTag)
    TextView balancePaymentDetailsMoneyTag;
    @BindView(R.id.balancePaymentDetailsMoney)
    TextView balancePaymentDetailsMoney;
    @BindView(R.id.balancePaymentDetailsTimeTag)
    TextView balancePaymentDetailsTimeTag;
    @BindView(R.id.balancePaymentDetailsTime)
    TextView balancePaymentDetailsTime;
    @BindView(R.id.balancePaymentDetailsDirectionTag)
    TextView balancePaymentDetailsDirectionTag;
    @BindView(R.id.balancePaymentDetailsDirection)
    TextView balancePaymentDetailsDirection;
    @BindView(R.id.balancePaymentDetailsTypeTag)
    TextView balancePaymentDetailsTypeTag;
    @BindView(R.id.balancePaymentDetailsType)
    TextView balancePaymentDetailsType;
    @BindView(R.id.balancePaymentDetailsTypeRel)
    RelativeLayout balancePaymentDetailsTypeRel;
    @BindView(R.id.balancePaymentDetailsNumberTag)
    TextView balancePaymentDetailsNumberTag;
    @BindView(R.id.balancePaymentDetailsNumber)
    TextView balancePaymentDetailsNumber;

    @Override
    public int getContentViewId() {
        return R.layout.balance_payment_details;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void obtainData() {
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        // Posting message 0 instead of calling getDetails directly puts off the request until the
        // handler runs.
        handlerHolder.sendEmptyMessage(0);
    }

    @Override
    protected void initEvent() {

    }

    private void getDetails(){
        HashMap<String,Object> params=new HashMap<String, Object>();
        // Concatenating with "" makes the value a String, and a missing extra becomes the text
        // "null".
        params.put("orderId",""+getIntentString("orderId"));
        XTOkHttpUtils.XTOKHttpUtils(params, BALANCEDETAILS, 1, "/balance", this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                getDetails();
                break;
            case 1:
                // If parsing gave null, every field keeps its layout default.
                if (balancePaymentsBeen != null) {
                    // Type "1" means income, so the amount, time and source labels read as
                    // received and the payment-method row is hidden; any other value, null
                    // included, is treated as a payment.
                    if ("1".equals(balancePaymentsBeen.getTransactionType())) {
                        balancePaymentDetailsMoneyTag.setText("收款金额");
                        balancePaymentDetailsTimeTag.setText("收款时间");
                        balancePaymentDetailsDirectionTag.setText("来源");
                        balancePaymentDetailsTypeRel.setVisibility(View.GONE);
                    } else {
                        balancePaymentDetailsMoneyTag.setText("支付金额");
                        balancePaymentDetailsTimeTag.setText("支付时间");
                        balancePaymentDetailsDirectionTag.setText("去向");
                        balancePaymentDetailsTypeRel.setVisibility(View.VISIBLE);
                        int type = 0;
                        String payPlatformId = balancePaymentsBeen.getPayPlatformId();
                        // Maps payPlatformId to a label: "3" is balance, "1" Alipay and "2"
                        // WeChat. Other ids give -1, which leaves the type text unchanged. A null
                        // id is treated as any other id.
                        switch (payPlatformId == null ? "" : payPlatformId) {
                            case "3":
                                type = 0;
                                break;
                            case "1":
                                type = 1;
                                break;
                            case "2":
                                type = 2;
                                break;
                            default:
                                type = -1;
                                break;
                        }
                        switch (type) {
                            case 0:
                                balancePaymentDetailsType.setText("余额");
                                break;
                            case 1:
                                balancePaymentDetailsType.setText("支付宝");
                                break;
                            case 2:
                                balancePaymentDetailsType.setText("微信");
                                break;
                        }
                    }
                    // changeMoney is a whole number of hundredths: "1250" gives 12.5f and shows
                    // "12.5元". Float division means whole amounts keep one decimal, so "500" shows
                    // "5.0元".
                    balancePaymentDetailsMoney.setText(((float) Integer.parseInt(balancePaymentsBeen.getChangeMoney())) / 100 + "元");
                    balancePaymentDetailsTime.setText(balancePaymentsBeen.getDateCreate());
                    balancePaymentDetailsDirection.setText(balancePaymentsBeen.getRuleName());
                    balancePaymentDetailsNumber.setText(balancePaymentsBeen.getOrderId());
                }
                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // Every transport error shows the same generic toast, and the request is not sent again.
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // A non-200 reply shows the server's backmsg, while a null baseMode is ignored.
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            switch (id){
                case BALANCEDETAILS:
                    balancePaymentsBeen=GsonUtil.json2bean(baseMode.getBackdata(),BalancePaymentsInfo.class);
                    handlerHolder.sendEmptyMessage(1);
                    break;
            }
        }else if (baseMode != null){
            ToastUtil.show(baseMode.getBackmsg());
        }
    }
}
