/*
 * Shows a full-screen popup where the user enters a red-bag count and a total amount, then pays
 * from balance, Alipay or WeChat. On success it hands the count, amount, pay method and order
 * number to a PassWordSucessfulListener. Every network call goes through HttpGetUtils with a
 * numeric code, and the one Handler switches on that code to continue the flow: 22 loads the
 * balance, 151 and 152 carry server orders for Alipay and WeChat, 150 carries the Alipay SDK
 * result, and 28 carries the pay-password check. The payWay, yuE and OrderNumber fields are shared
 * by the click handler, the text watchers and the Handler.
 */
package com.melverio.talkshare.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.jungly.gridpasswordview.GridPasswordView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.CommonQuestionActy;
import com.melverio.talkshare.acty.PayPasswordActivity;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.model.AliPayResult;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.CashInfomationModle;
import com.melverio.talkshare.model.PayResult;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.LogUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.utils.WeiXinPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：发送红包
 */

public class ReleaseSendRedBag extends PopupWindow implements View.OnClickListener, GridPasswordView.OnPasswordChangedListener {
    /**
     * Used to start activities and read preferences, and cast to Activity for Alipay, so it must
     * be an Activity whenever that path runs.
     */
    private Context mContext;
    private View mView;
    /**
     * Anchor view passed to the password popup; this popup never displays it itself.
     */
    private View actymView;

    private ImageView cancel_send;
    private ImageView problem_send;
    private EditText  red_bag_count;
    private EditText  red_bag_money;
    private TextView  has_yu_e;
    private ImageView yu_e_check;
    private ImageView zhifubao_check;
    private ImageView wechat_check;
    private Button    submit_btn;

    /**
     * Defaults to 0, so balance payment is selected until another option is tapped; setImageBg
     * draws the ticks from this value.
     */
    private int     payWay         = 0;//支付方式（0：余额 1：支付宝 2：微信）
    private String  OrderNumber;//支付成功后  交易单号
    /**
     * Filled only by a code-22 reply; until that arrives it stays 0, so balance payment of any
     * positive amount is refused.
     */
    private double  yuE;//有余额
    /**
     * Reset when the password popup opens and when the user confirms the password dialog.
     */
    private int    inputErrorCount = 0;//支付密码错误次数

    private MoreFuntionPopu  commontPopu;
    private PassWordSucessfulListener sucessfulListener;
    private WXSucessfulListener       wxFulListener;

    /**
     * Built without an explicit Looper, so it binds to the thread that creates the popup; HTTP and
     * Alipay results posted here are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 22:
                    BaseMode baseYu = (BaseMode) msg.obj;
                    // Only backcode 1001 updates the balance; any other reply leaves the label and
                    // yuE unchanged.
                    if (baseYu.getBackcode().equals("1001")) {
                        CashInfomationModle userBaseInfoRes =
                                GsonUtil.json2bean(baseYu.getBackdata(), CashInfomationModle.class);
                        // The server amount is divided by 100: 12345 shows as 123.45, and yuE
                        // becomes 123.45, the same unit the user types into the money field.
                        has_yu_e.setText("可用余额：" + (userBaseInfoRes.getMoney_curr() / 100.0));
                        yuE = (userBaseInfoRes.getMoney_curr() * 0.01);
                    }
                    break;
                case 28://验证支付密码
                    BaseMode baseMode = (BaseMode) msg.obj;
                    // The field text is read now, at success time, together with OrderNumber; for
                    // balance payment that field holds whatever an earlier Alipay or WeChat
                    // attempt stored, or null if there was none.
                    if (baseMode.getBackcode().equals("1001")) {//密码正确
                        commontPopu.dismiss();
                        if (sucessfulListener != null) {
                            sucessfulListener.sucess(red_bag_count.getText().toString(),red_bag_money.getText().toString()
                                    ,payWay,OrderNumber);
                        }
                    } else if (baseMode.getBackcode().equals("1103")) {
                        commontPopu.dismiss();
                        showSetPwdDialog(mContext.getString(R.string.setpwd_dialog_content),
                                mContext.getString(R.string.setpwd_dialog_confirm));
                    } else if (baseMode.getBackcode().equals("1104")) {//密码错误
                        commontPopu.clearPwd();
                        // The popup stays open for retries until the fourth wrong answer (count 4
                        // > 3), which closes it and shows the findpwd dialog instead.
                        inputErrorCount += 1;
                        if (inputErrorCount > 3) {
                            commontPopu.dismiss();
                            showSetPwdDialog(mContext.getString(R.string.findpwd_dialog_content),
                                    mContext.getString(R.string.findpwd_dialog_confirm));
                        }
                    }
                    break;
                case 150:
                    // msg.obj is the map returned by PayTask.payV2 in alipay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // Only status 9000 counts as success; every other status just shows a failure
                    // toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AliPayResult aliPayResult = GsonUtil.json2bean(resultInfo, AliPayResult.class);
                        // Replaces the order string stored by alipay with the out_trade_no parsed
                        // from the result JSON.
                        OrderNumber = aliPayResult.getAlipay_trade_app_pay_response().getOut_trade_no();
                        LogUtils.e("payTest", "resultStatus:" + resultStatus + "\n resultInfo:" + resultInfo);
                        if (sucessfulListener != null) {
                            sucessfulListener.sucess(red_bag_count.getText().toString(),red_bag_money.getText().toString()
                                    ,payWay,OrderNumber);
                        }
                        ToastUtil.setToast(mContext,"支付成功");
                        // 判断resultStatus 为9000则代表支付成功
                    }else{
                        ToastUtil.setToast(mContext,"支付失败");
                    }
                    break;
                case 151://支付宝支付
                    BaseMode baseModePay = (BaseMode) msg.obj;
                    if (baseModePay.getBackcode().equals("1001")) {
                        // The string data from the server is the order string that payV2 consumes.
                        alipay(baseModePay.getStrBackdata());
                    }
                    break;
                case 152://微信支付
                    BaseMode base = (BaseMode) msg.obj;
                    if (base.getBackcode().equals("1001")) {
                        WeiXinPay weiXinPay = GsonUtil.json2bean(base.getBackdata(), WeiXinPay.class);
                        // Stored before the WeChat app opens, so payWXSucess can report it later.
                        OrderNumber = weiXinPay.getOut_trade_no();
                        WXpay(weiXinPay.getData());
                    }
                    break;
            }
        }
    };

    public interface PassWordSucessfulListener{
        void sucess(String redBagCount, String redBagMoney, int payWay, String orderNumber);
    }

    public interface WXSucessfulListener{
        void sucessWX();
    }

    public ReleaseSendRedBag(Context context, View view) {
        this.mContext = context;
        this.actymView = view;
        mView = View.inflate(context, R.layout.send_red_bag, null);
        setContentView(mView);
        initView();
        // Focusable so the EditTexts receive keyboard input; with a background drawable set,
        // outside touches can dismiss the popup.
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half-transparent black behind the content dims the screen under the popup.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        this.setBackgroundDrawable(dw);
        setOutsideTouchable(true);
        setTouchable(true);
        // Resize mode keeps the fields visible when the keyboard opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The balance request starts at construction; its reply arrives as code 22.
        this.getAboutInfo();
    }

    public void getAboutInfo() {
        new HttpGetUtils("/Withdraw/getWithInfo", null, handler, "GET", 22).start();
    }


    private void initView() {
        cancel_send = (ImageView) mView.findViewById(R.id.cancel_send);
        problem_send = (ImageView) mView.findViewById(R.id.problem_send);
        red_bag_count = (EditText) mView.findViewById(R.id.red_bag_count);
        red_bag_money = (EditText) mView.findViewById(R.id.red_bag_money);
        has_yu_e = (TextView) mView.findViewById(R.id.has_yu_e);
        yu_e_check = (ImageView) mView.findViewById(R.id.yu_e_check);
        zhifubao_check = (ImageView) mView.findViewById(R.id.zhifubao_check);
        wechat_check = (ImageView) mView.findViewById(R.id.wechat_check);
        submit_btn = (Button) mView.findViewById(R.id.submit_btn);

        cancel_send.setOnClickListener(this);
        problem_send.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        yu_e_check.setOnClickListener(this);
        zhifubao_check.setOnClickListener(this);
        wechat_check.setOnClickListener(this);
        // Each field gets its own watcher, which trims the text as it is typed; submit still
        // rechecks every limit.
        red_bag_money.addTextChangedListener(watcher);
        red_bag_count.addTextChangedListener(watcher1);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit_btn://发送红包
                String count = red_bag_count.getText().toString();
                String money = red_bag_money.getText().toString();
                if (TextUtils.isEmpty(count)) {
                    DialogUtils.showToast(mContext, "请输入红包个数");
                    return;
                } else if (TextUtils.isEmpty(money)) {
                    DialogUtils.showToast(mContext, "请输入红包金额");
                    return;
                } else {
                    // This balance check runs before the count checks. Example: yuE 5 and money
                    // "8" are refused here, even if the count field is invalid.
                    if (payWay == 0 && yuE < Float.parseFloat(money)) {
                        DialogUtils.showToast(mContext, "余额不足，换种支付方式吧");
                        return;
                    }
                    // Limits in order: count at least 1; user levels 0 and 2 at most 10; amount
                    // above 0 and at least 1; levels 0 and 2 at most 200. Other levels have no
                    // upper bound here. Example: "0.5" passes the above-0 test and then fails the
                    // at-least-1 test.
                    if (!TextUtils.isEmpty(count) && (Integer.parseInt(count) <= 0)) {
                        DialogUtils.showToast(mContext, "请检查红包个数");
                        return;
                    } else if ((SharedPreferencesUtil.gettUserLeve(mContext) == 0 || SharedPreferencesUtil.gettUserLeve(mContext) == 2) && 10 < Integer.parseInt(count)) {
                        DialogUtils.showToast(mContext, "最多发10个红包");
                        return;
                    } else if (!TextUtils.isEmpty(money) && (0 >= Float.parseFloat(money))) {
                        DialogUtils.showToast(mContext, "请检查总金额");
                        return;
                    } else if (1 > Float.parseFloat(money)) {
                        DialogUtils.showToast(mContext, "最少塞1元");
                        return;
                    } else if ((SharedPreferencesUtil.gettUserLeve(mContext) == 0 || SharedPreferencesUtil.gettUserLeve(mContext) == 2) && 200 < Float.parseFloat(money)) {
                        DialogUtils.showToast(mContext, "最多塞200元");
                        return;
                    }else{
                        //余额支付
                        if(payWay == 0){
                            // Balance payment goes through the password popup; the other two first
                            // request a server order and continue in the Handler.
                            showPayPopu();
                        // 支付宝支付
                        }else if(1 == payWay){
                            this.getAlipayInfo(Float.parseFloat(money),count);
                        // 微信支付
                        }else if(2 == payWay){
                            this.getWeiXinRedInfo(Float.parseFloat(money),count);
                        }
                    }
                }
                break;
            case R.id.cancel_send://取消支付
                this.dismiss();
                break;
            case R.id.problem_send://问题信息
                Intent question = new Intent(mContext, CommonQuestionActy.class);
                question.putExtra("typeId", ConstantDescUtils.RED_ENVELOP_TYPE);
                mContext.startActivity(question);
                break;
            case R.id.yu_e_check://余额支付
                String moneyAll = red_bag_money.getText().toString();
                String countAll = red_bag_count.getText().toString();
               // Choosing balance validates both fields and the balance before switching, while
               // the Alipay and WeChat options switch without any check.
               if(TextUtils.isEmpty(countAll) || (0 >= Float.parseFloat(countAll))){
                    DialogUtils.showToast(mContext, "请检查红包个数");
                    return;
                } else if(TextUtils.isEmpty(moneyAll)|| (0 == Float.parseFloat(moneyAll))){//检测总金额
                    DialogUtils.showToast(mContext, "请检查总金额");
                    return;
                }
                if (yuE < Float.parseFloat(moneyAll)) {
                    DialogUtils.showToast(mContext, "余额不足，换种支付方式吧");
                    return;
                }
                payWay = 0;
                setImageBg();
                break;
            case R.id.zhifubao_check:
                payWay = 1;
                setImageBg();
                break;
            case R.id.wechat_check:
                payWay = 2;
                setImageBg();
                break;
        }
    }

    /**
     * For payWay 0, 1 or 2 exactly one icon shows as selected.
     */
    private void setImageBg() {
        yu_e_check.setImageResource(payWay == 0 ? R.drawable.icon_pay_select : R.drawable.icon_pay_unselect);
        zhifubao_check.setImageResource(1 == payWay ? R.drawable.icon_pay_select : R.drawable.icon_pay_unselect);
        wechat_check.setImageResource(2 == payWay ? R.drawable.icon_pay_select : R.drawable.icon_pay_unselect);
    }

    /**
     *  微信支付
     * @param money
     * @param sum
     */
    public void getWeiXinRedInfo(float money, String sum) {
        HashMap<String, Object> paraMap = new HashMap<>();
        // The amount is multiplied by 100 and truncated to int, so 12.5 is sent as 1250; the count
        // is sent as the typed string.
        paraMap.put("money", (int) (100 * money));
        paraMap.put("sum",sum);
        new HttpGetUtils("/Pay/getWeiXinRed", paraMap, handler, "POST", 152).start();
    }

    private void WXpay( WeiXinPay weiXinPay) {
        // Passes the wxFulListener value held at this moment, so setWxFulListener must be called
        // before the code-152 reply arrives.
        BaseApplication.getInstance().setSucessfulListener("WX_APP_ID_PLACEHOLDER", wxFulListener);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
        msgApi.registerApp("WX_APP_ID_PLACEHOLDER");
        PayReq payReq = new PayReq();
        // Every PayReq field is copied one-to-one from the server's WeiXinPay data, so the request
        // can only be as valid as that reply.
        payReq.appId = weiXinPay.getAppid();
        payReq.partnerId = weiXinPay.getPartnerid();
        payReq.prepayId = weiXinPay.getPrepayid();
        payReq.packageValue = weiXinPay.getPackageValue();
        payReq.nonceStr = weiXinPay.getNoncestr();
        payReq.timeStamp = weiXinPay.getTimestamp();
        payReq.sign = weiXinPay.getSign();
        msgApi.sendReq(payReq);
    }


    /**
     * 支付宝支付
     *
     * @param money
     */
    public void getAlipayInfo(float money,String sum) {
        HashMap<String, Object> paraMap = new HashMap<>();
        paraMap.put("money", (int) (100 * money));
        paraMap.put("sum",sum);
        new HttpGetUtils("/Pay/getAlipayRed", paraMap, handler, "POST", 151).start();
    }


    /**
     * 支付宝支付
     *
     * @param orderInfo
     */
    private void alipay(final String orderInfo) {
        // The raw order string serves as the order number until a 9000 result replaces it with
        // out_trade_no.
        this.OrderNumber = orderInfo;

        // payV2 blocks while the Alipay screen is shown, so it runs on a new thread and posts its
        // result back as code 150.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 150;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Reports WeChat success with the OrderNumber from the code-152 reply and the current field
     * text; it does nothing if no listener is set.
     */
    public void payWXSucess(){
        if(sucessfulListener != null){
            sucessfulListener.sucess(red_bag_count.getText().toString(),red_bag_money.getText().toString()
                    ,payWay,OrderNumber);
        }
    }


    private void showPayPopu() {
        // Each new popup starts with a fresh count of wrong entries.
        inputErrorCount = 0;
        commontPopu = new MoreFuntionPopu(mContext);
        // This popup is passed as the first argument, along with the amount text shown to the
        // user.
        commontPopu.payPopu(this, actymView,red_bag_money.getText().toString());
    }


    @Override
    public void onTextChanged(String psw) {

    }

    @Override
    public void onInputFinish(String psw) {
        // Only a complete password is sent for checking; partial input is ignored. The reply
        // arrives as code 28.
        HashMap<String, Object> paraMap = new HashMap<>();
        paraMap.put("passwd", psw);
        new HttpGetUtils("/Withdraw/veriPayPass", paraMap, handler, "GET", 28).start();
    }

    private void showSetPwdDialog(String content, String confirmStr) {
        final PromptDialog dialog = new PromptDialog(mContext);
        dialog.showDialog(content, "取消", confirmStr);
        dialog.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Confirm resets the error count and opens PayPasswordActivity; cancel only closes
                // the dialog.
                inputErrorCount = 0;
                mContext.startActivity(new Intent(mContext, PayPasswordActivity.class));
            }
        });
    }


    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The balance test parses the text as an integer, so decimal text such as "3.5"
            // throws, is caught and logged, and skips this test. Example: yuE 50 and typing "51"
            // deletes the character before the cursor, leaving "5". Each deletion runs this
            // watcher again on the shorter text.
            try{

                if(payWay == 0){
                    if(yuE <  Integer.parseInt(s.toString())){
                        int index = red_bag_money.getSelectionStart();
                        red_bag_money.getText().delete(index-1,index);
                        ToastUtil.setToast(mContext,"余额不足，可换种支付方式");
                        return;
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }


            // A leading dot becomes "0." with the cursor moved to the end. More than two decimals
            // is cut: "1.234" has length 5 > 1+3, so the character before the cursor is removed,
            // giving "1.23".
            if (s.toString().contains(".")) {
                if (s.toString().startsWith(".")) {
                    red_bag_money.setText("0" + s.toString());
                    red_bag_money.setSelection(red_bag_money.getText().length());
                    return;
                } else if (s.length() > s.toString().indexOf(".") + 3) {
                    int index = red_bag_money.getSelectionStart();
                    red_bag_money.getText().delete(index - 1, index);
                }
            }
            // For levels 0 and 2, text longer than two characters with a value over 200 loses the
            // character before the cursor, so "201" becomes "20". One- and two-character values
            // are not checked here.
            if (s.toString().length() > 2 && ((SharedPreferencesUtil.gettUserLeve(mContext) == 0) || (SharedPreferencesUtil.gettUserLeve(mContext) == 2))
                    && (Float.parseFloat(s.toString()) > 200)) {
                if (!toString().equals("")) {
                    int index = red_bag_money.getSelectionStart();
                    red_bag_money.getText().delete(index - 1, index);
                }
                ToastUtil.setToast(mContext, mContext.getResources().getString(R.string.hint_rebbag_sum_money));
            }
            // Drops a leading zero only when there is no dot: "05" becomes "5", while "0.5" stays.
            if (s.toString().length() > 1 && s.toString().startsWith("0")) {
                if (!s.toString().contains(".")) {
                    red_bag_money.getText().delete(0, 1);
                }
            }
        }
    };

    private TextWatcher watcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A single character passes untouched, so "0" can remain here; submit rejects it. For
            // levels 0 and 2, a value over 10 loses the character before the cursor ("11" becomes
            // "1"); otherwise a leading zero is removed ("05" becomes "5"). Other levels only get
            // the leading zero removed.
            if (s.toString().length() > 1) {
                if ((SharedPreferencesUtil.gettUserLeve(mContext) == 0) || (SharedPreferencesUtil.gettUserLeve(mContext) == 2)) {
                    if (Integer.parseInt(s.toString()) > 10) {
                        int index = red_bag_count.getSelectionStart();
                        if (!toString().equals(""))
                            red_bag_count.getText().delete(index - 1, index);
                        ToastUtil.setToast(mContext, mContext.getResources().getString(R.string.hint_rebbag_num));
                    } else {
                        if (s.toString().startsWith("0")) {
                            red_bag_count.getText().delete(0, 1);
                        }
                    }
                } else {
                    if (s.toString().startsWith("0")) {
                        red_bag_count.getText().delete(0, 1);
                    }
                }
            }
        }
    };

    /**
     * Must be set before any payment finishes; otherwise success is toasted or silently passed
     * over and never reported.
     */
    public void setPassWordSucessfulListener(PassWordSucessfulListener sucessfulListener) {
        this.sucessfulListener = sucessfulListener;
    }

    /**
     * Must be set before WXpay runs, because WXpay registers the value held at that moment.
     */
    public void setWxFulListener(WXSucessfulListener wxFulListener) {
        this.wxFulListener = wxFulListener;
    }
}
