/*
 * Runs a full-screen popup for sending a red packet. The user enters an amount and a count, then
 * picks balance, WeChat or Alipay payment. The popup asks the server for an order and hands the
 * resulting OrderInfo to AddRedResult. Callers chain showPopu, which binds the views and must run
 * before anything touches them, then getAllBalance to load role and balance, and optionally
 * setAddRedResult. Every server reply lands in onResponse, keyed by request id. Third-party
 * payments finish through payResult, and balance payments finish through onInputFinish and the
 * 9004 reply.
 */
package com.melverio.talkshare.release.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.jungly.gridpasswordview.GridPasswordView;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.activity.PayPassWordActivity;
import com.melverio.talkshare.mine.activity.WebActivity;
import com.melverio.talkshare.mine.been.MoneyBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.pay.util.PayUtils;
import com.melverio.talkshare.release.been.OrderInfo;
import com.melverio.talkshare.release.been.UserTypeBeen;
import com.melverio.talkshare.release.been.WeChatPay;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.PayPassWordPop;
import com.melverio.talkshare.view.promitdialog.PromitDialog;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 功能：发红包
 */
public class ReleaseSendRedBagPop extends PopupWindow implements XTOkHttpUtils.ResponseCallback, GridPasswordView.OnPasswordChangedListener, PromitDialog.RightBtnListner, PromitDialog.LeftBtnListner, PayUtils.PayResultListener {
    @BindView(R.id.releaseEditPostTitle)
    TitleLayout releaseEditPostTitle;
    @BindView(R.id.releaseRedBagMoney)
    EditText releaseRedBagMoney;
    @BindView(R.id.releaseRedBagCount)
    EditText releaseRedBagCount;
    @BindView(R.id.releaseRedBagAvailableBalance)
    TextView releaseRedBagAvailableBalance;
    @BindView(R.id.releaseRedBagAvailableBalanceCheckImg)
    ImageView releaseRedBagAvailableBalanceCheckImg;
    @BindView(R.id.releaseRedBagWeChatCheckImg)
    ImageView releaseRedBagWeChatCheckImg;
    @BindView(R.id.releaseRedBagALiPayCheckImg)
    ImageView releaseRedBagALiPayCheckImg;
    @BindView(R.id.releaseRedBagSend)
    Button releaseRedBagSend;
    private View mView;
    private Context context;
    /**
     * Available balance in yuan, from the 1019 reply's cent value divided by 100. It stays 0 until
     * that reply arrives, so before then the balance option rejects any amount above zero.
     */
    private float balance;
    private OrderInfo payResult;
    private WeChatPay weChatPay;
    /**
     * -1 means nothing is chosen yet, 1 is balance, 2 is WeChat and 3 is Alipay. It is set by the
     * check images and read by the send button, getOrderInfo and the amount watcher.
     */
    private int payType=-1;
    /**
     * Replaced by the 1051 reply. It is created in initEvent so that both text watchers can call
     * getRoleId before that reply arrives.
     */
    private UserTypeBeen userTypeBeen;
    private AddRedResult addRedResult;
    /**
     * Created only when the 9048 reply is "true", and dismissed when the 9004 reply arrives.
     */
    private PayPassWordPop payPassWordPop;
    /**
     * 显示popu
     */
    public ReleaseSendRedBagPop showPopu(Context context, View view) {
        // The field mView keeps the anchor view passed in, which is later reused to anchor the
        // password popup.
        this.context=context;
        this.mView=view;
        ColorDrawable mColorDrawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(mColorDrawable);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // This local variable shadows the field, so the field still holds the caller's anchor view
        // rather than the inflated layout.
        View mView = View.inflate(context, R.layout.release_send_red_bag, null);
        setContentView(mView);
        // Binding must follow setContentView, and initEvent must follow binding, because initEvent
        // dereferences releaseEditPostTitle.
        ButterKnife.bind(this, mView);

        initEvent();

        // ADJUST_RESIZE lets the keyboard shrink the full-height content instead of covering the
        // amount and count fields.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        update();

        return this;
    }
    /**
     * Wires the title's back action to dismiss and its right text to WebActivity. It also installs
     * a default UserTypeBeen so role checks work before the server answers.
     */
    protected void initEvent() {
        userTypeBeen=new UserTypeBeen();
        releaseEditPostTitle.setOnBackListener(new TitleLayout.OnBackListener() {
            @Override
            public void onBackListener() {
                dismiss();
            }
        });

        //点击说明的事件
        releaseEditPostTitle.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, WebActivity.class).putExtra("type", 7));
            }
        });
    }

    /**
     * The three check images behave like a radio group: the tapped one gets the _s image, the
     * other two get _n, and payType records the choice.
     */
    @OnClick({R.id.releaseRedBagAvailableBalanceCheckImg, R.id.releaseRedBagWeChatCheckImg, R.id.releaseRedBagALiPayCheckImg, R.id.releaseRedBagSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.releaseRedBagAvailableBalanceCheckImg:
                // Balance is refused if the typed amount already exceeds it. For example, with a
                // balance of 5.0 and an amount of "8", a toast appears and payType keeps its old
                // value.
                if(!TextUtils.isEmpty(releaseRedBagMoney.getText().toString())&&balance<Float.parseFloat(releaseRedBagMoney.getText().toString())){
                    ToastUtil.show("余额不足");
                    return;
                }
                releaseRedBagAvailableBalanceCheckImg.setImageResource(R.mipmap.release_red_bag_pay_type_s);
                releaseRedBagWeChatCheckImg.setImageResource(R.mipmap.release_red_bag_pay_type_n);
                releaseRedBagALiPayCheckImg.setImageResource(R.mipmap.release_red_bag_pay_type_n);
                payType=1;
                break;
            case R.id.releaseRedBagWeChatCheckImg:
                releaseRedBagAvailableBalanceCheckImg.setImageResource(R.mipmap.release_red_bag_pay_type_n);
                releaseRedBagWeChatCheckImg.setImageResource(R.mipmap.release_red_bag_pay_type_s);
                releaseRedBagALiPayCheckImg.setImageResource(R.mipmap.release_red_bag_pay_type_n);
                payType=2;
                break;
            case R.id.releaseRedBagALiPayCheckImg:
                releaseRedBagAvailableBalanceCheckImg.setImageResource(R.mipmap.release_red_bag_pay_type_n);
                releaseRedBagWeChatCheckImg.setImageResource(R.mipmap.release_red_bag_pay_type_n);
                releaseRedBagALiPayCheckImg.setImageResource(R.mipmap.release_red_bag_pay_type_s);
                payType=3;
                break;
            // Amount, count and payment method are checked in that order, and the first one
            // missing stops the send with a toast. Balance payment first asks the server whether a
            // payment password exists.
            case R.id.releaseRedBagSend:
                if(TextUtils.isEmpty(releaseRedBagMoney.getText())){
                    ToastUtil.show("请输入红包金额");
                    return;
                }
                if(TextUtils.isEmpty(releaseRedBagCount.getText())){
                    ToastUtil.show("请输入红包个数");
                    return;
                }
                if(-1==payType){
                    ToastUtil.show("请选择支付方式");
                    return;
                }
                switch (payType){
                    case 1:
                        isSetPayPassWord();
                        break;
                    case 2:
                        getWeChatPayOrderFromServer();
                        break;
                    case 3:
                        getALiPayOrderFromServer();
                        break;
                }
                break;

        }
    }

    /**
     * 从服务器检测是否已经设置支付密码
     */
    private void isSetPayPassWord() {
        // The send button stays disabled until a reply or an error comes back. onResponse
        // re-enables it for every request id, not only 9048.
        releaseRedBagSend.setEnabled(false);
        XTOkHttpUtils.XTOKHttpUtils(null, 9048, 1, "/hasPayPassword", this);
    }
    /**
     * 获取用户类型和余额
     */
    public ReleaseSendRedBagPop getAllBalance() {
        XTOkHttpUtils.XTOKHttpUtils(null, 1051, 1, "/user/role", this);
        XTOkHttpUtils.XTOKHttpUtils(null, 1019, 1, "/user/assets", this);
        return this;
    }
    /**
     * 从服务器获取支付宝订单信息
     */
    private void getALiPayOrderFromServer() {
        getOrderInfo("",1);
    }
    /**
     * 从服务器获取微信订单信息
     */
    private void getWeChatPayOrderFromServer() {
        getOrderInfo("",2);
    }
    /**
     * Builds the /pay request. The amount goes in cents, rounded, so "12.34" becomes 1234. The
     * payWay numbering differs from payType: Alipay sends payWay 1, WeChat sends 2 and balance
     * sends 3, and only payWay 3 carries the password.
     */
    private void getOrderInfo(String pwd,int payWay){
        int requestId=9004;
        HashMap params = new HashMap();
        params.put("payWay", payWay + "");
        params.put("money", Math.round(Float.valueOf(releaseRedBagMoney.getText().toString())*100) + "");
        params.put("redSum",releaseRedBagCount.getText().toString());
        if(3==payWay){
            params.put("passwd", pwd);
        }
        params.put("exec", "add_redPacket");
        // The request id follows payType (1→9004, 2→9002, 3→9001) so that onResponse routes the
        // reply to the matching case.
        switch (payType){
            case 1:
                requestId=9004;
                break;
            case 2:
                requestId=9002;
                break;
            case 3:
                requestId=9001;
                break;
        }

        XTOkHttpUtils.XTOKHttpUtils(params, requestId, 1, "/pay", this);
    }
    /**
     * 支付宝支付任务
     */
    private void aLiPayTask(String orderInfo) {
        // The id 1025 comes back as payId in payResult, which maps it to payWay "1".
        PayUtils.getPay().aLiPayTask(context, orderInfo, 1025).setPayResultListener(this);
    }
    /**
     * 支付密码回调
     * 点击完成之后的操作
     *
     * @param psw
     */
    @Override
    public void onInputFinish(String psw) {
        // Called by the password popup once the password grid is filled. It places a balance order
        // with the entered password.
        getOrderInfo(psw, 3);
    }
    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        releaseRedBagSend.setEnabled(true);
        ToastUtil.show("网络错误");
    }
    @Override
    public void onResponse(BaseMode baseMode, int id) {
        releaseRedBagSend.setEnabled(true);
        // A null reply is ignored. A reply with empty backdata only shows the server's message,
        // and a non-empty one is dispatched by request id.
        if(null!=baseMode&&!TextUtils.isEmpty(baseMode.getBackdata())){
            switch (id){
                case 1019:
                    MoneyBeen moneyBeen= GsonUtil.json2bean(baseMode.getBackdata(),MoneyBeen.class);
                    // The server value is in cents, so 1250 becomes 12.5 and is shown as
                    // "可用余额:12.5元".
                    balance=moneyBeen.getMoney()/100f;
                    releaseRedBagAvailableBalance.setText("可用余额:"+balance+"元");
                    break;
                case 1051:
                    // If parsing fails, the previous UserTypeBeen is kept, so the role checks keep
                    // using its values.
                    try {
                        userTypeBeen = GsonUtil.json2bean(baseMode.getBackdata(), UserTypeBeen.class);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 9001:
                    // The raw order string is passed unparsed to the Alipay task.
                    aLiPayTask(baseMode.getStrBackdata());
                    break;
                case 9002:
                    // The parsed order is kept in a field because payResult later reads its
                    // out_trade_no for payId 9002.
                    weChatPay = GsonUtil.json2bean(baseMode.getBackdata(), WeChatPay.class);
                    PayUtils.getPay().weChatPayTask(context, weChatPay).setPayResultListener(this);
                    break;
                case 9048:
                    String hasSet= baseMode.getBackdata();
                    // Only the exact strings "false" and "true" act; any other value does nothing.
                    // "false" offers a dialog whose right button opens password setup, and "true"
                    // opens the password popup showing the typed amount.
                    if("false".equals(hasSet)){
                        new PromitDialog(context).
                                showDialog(R.string.red_bag_dialog_content, R.string.promit_cacle, R.string.red_bag_dialog_set_password).
                                setRightBtnListner(this).
                                setIsAutomaticDismiss(true).setLeftBtnListner(this);
                    }else if("true".equals(hasSet)){
                        payPassWordPop=new PayPassWordPop().payPopu(context, mView, releaseRedBagMoney.getText().toString()).setPassWordEditListener(this);
                    }
                    break;
                case 9004:
                    // The server has already completed the balance payment. The order is marked
                    // payWay "3", the password popup is closed, the listener is notified and this
                    // popup is dismissed.
                    payResult = GsonUtil.json2bean(baseMode.getBackdata(), OrderInfo.class);
                    payResult.setPayWay("3");
                    payPassWordPop.dismiss();
                    if (null != addRedResult) {
                        addRedResult.addRedResult(payResult);
                    }
                    dismiss();
                    break;
            }
        }else if(null!=baseMode){
            ToastUtil.show(baseMode.getBackmsg());
        }
    }
    /**
     * Partial password input is ignored; only onInputFinish acts.
     */
    @Override
    public void onTextChanged(String psw) {

    }
    /**
     * 监听editText的内容改变
     *  @param s      内容
     * @param start  开始
     * @param before 之前
     * @param count  数量
     */
    @OnTextChanged(value = R.id.releaseRedBagMoney, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onMoneyTextChanged(CharSequence s,int start, int before, int count) {
        if (1 == payType&&!TextUtils.isEmpty(s.toString())&&!s.toString().startsWith(".")&&Float.parseFloat(s.toString())>balance) {
                int index = releaseRedBagMoney.getSelectionStart();

                releaseRedBagMoney.getText().delete(index - 1, index);
                ToastUtil.show("余额不足");

        } else {
            if (s.toString().contains(".")) {
                //有小数点
                //点在前判断
                if (s.toString().startsWith(".")) {
                    releaseRedBagMoney.setText("0" + s.toString());
                    releaseRedBagMoney.setSelection(releaseRedBagMoney.getText().length());
                    return;
                }
                if (s.length() > s.toString().indexOf(".") + 3) {
                    int index = releaseRedBagMoney.getSelectionStart();
                    releaseRedBagMoney.getText().delete(index - 1, index);
                }
            }
            // Roles 0 and 2 are capped at 200. For example, "201" has length 3 > 2 and 201 > 200,
            // so the last typed digit is removed, leaving "20".
            if (s.toString().length() > 2&& (userTypeBeen.getRoleId() == 0||2 == userTypeBeen.getRoleId())) {
                //大于两位数
                if (Float.parseFloat(s.toString()) > 200) {
                    if (!toString().equals("")) {
                        int index = releaseRedBagMoney.getSelectionStart();
                        releaseRedBagMoney.getText().delete(index - 1, index);
                    }
                    ToastUtil.show("红包金额最多200元");
                }
            }
            // Strips a leading zero from whole numbers, so "05" becomes "5", while "0.5" is left
            // unchanged.
            if (s.toString().length() > 1) {
                if (s.toString().startsWith("0") && !s.toString().contains(".")) {
                    releaseRedBagMoney.getText().delete(0, 1);
                }
            }
        }

    }
    @OnTextChanged(value = R.id.releaseRedBagCount, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onCountTextChanged(CharSequence s,int start, int before, int count) {

        // Single characters are never altered. Roles other than 0 and 2 only lose a leading zero.
        // Roles 0 and 2 are also capped at 10 packets, so typing "11" removes the character before
        // the cursor and leaves "1".
        if (s.toString().length() > 1) {
            if (userTypeBeen.getRoleId()!=0&&2!=userTypeBeen.getRoleId()) {
                if (s.toString().startsWith("0")) {
                    releaseRedBagCount.getText().delete(0, 1);
                }
            } else {
                if(Integer.parseInt(s.toString())>10){
                    int index=releaseRedBagCount.getSelectionStart();
                    if(!toString().equals("")) {
                        releaseRedBagCount.getText().delete(index - 1, index);
                    }
                    ToastUtil.show("最多塞10个红包");
                }else if (s.toString().startsWith("0")) {
                    releaseRedBagCount.getText().delete(0, 1);
                }
            }

        }
    }
    @Override
    public void rightBtnListener() {
        // Only opens password setup. The user must press send again afterwards, because nothing
        // re-checks the password automatically.
        Intent setIntent = new Intent(context, PayPassWordActivity.class);
        context.startActivity(setIntent);
    }

    @Override
    public void leftBtnListener() {

    }
    /**
     * Returns this so it can be chained after showPopu and getAllBalance.
     */
    public ReleaseSendRedBagPop setAddRedResult(AddRedResult addRedResult) {
        this.addRedResult = addRedResult;
        return this;
    }
    @Override
    public void payResult(int payId,String orderNumber) {
        payResult = new OrderInfo();
        switch (payId){
            case 1025:
                payResult.setPayWay("1");
                payResult.setOrder_id(orderNumber);
                break;
            case 9002:
                payResult.setPayWay("2");
                payResult.setOrder_id(weChatPay.getOut_trade_no());
                break;
        }
        payResult.setRedSum(releaseRedBagCount.getText().toString());
        payResult.setMoney(releaseRedBagMoney.getText().toString());
        if (null != addRedResult) {
            addRedResult.addRedResult(payResult);
        }
        dismiss();
    }

    /**
     * Receives the final OrderInfo from both payResult and the 9004 reply, just before the popup
     * dismisses itself.
     */
    public interface AddRedResult {
        void addRedResult(OrderInfo payResult);
    }
}
