/*
 * Shows a full-screen payment chooser anchored to the bottom, dims the host activity and loads the
 * wallet balance so the balance option can be checked. showLocationPop builds and shows the
 * window, then sends message 0. handlerMessage reacts to that by requesting the balance with id
 * 1019. onResponse converts the amount to yuan, stores it in banblance and shows it on
 * tv_banlance. OnClick routes each choice to the optional RedPayListener, and onDismiss restores
 * the dimmed screen.
 */
package com.melverio.talkshare.message.popu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.been.MoneyBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ScreenUtils;
import com.melverio.talkshare.util.ToastUtil;

import okhttp3.Call;

public class RedPayPopu extends PopupWindow implements PopupWindow.OnDismissListener, HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {
    @BindView(R.id.tv_cancle)
    TextView tv_cancle;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    @BindView(R.id.tv_banlance)
    TextView tv_banlance;
    @BindView(R.id.tv_apliay)
    TextView tv_apliay;
    /**
     * Must be an Activity, since both the dimming and the restoring cast it.
     */
    private Context context;

    /**
     * Balance in yuan as text. It stays null until a successful 1019 response is parsed.
     */
    private String banblance;
    private Float money;
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * Configures the window before showing it, binds the views, dims the screen to 0.5 alpha and
     * starts the balance load. It returns this for chaining. The balance option compares against
     * money, which is set here.
     */
    public RedPayPopu showLocationPop(Context context, View parent,float money) {
        this.context=context;
        this.money=money;
        ColorDrawable mColorDrawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(mColorDrawable);//点击窗口外部消失
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        View mView = View.inflate(context, R.layout.popu_red_pay, null);
        setContentView(mView);
        ButterKnife.bind(this, mView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
        ScreenUtils.setScreenTran((Activity) context, 0.5f);
        setOnDismissListener(this);
        // Message 0 is handled by handlerMessage, which starts the balance request.
        handlerHolder=new HandlerUtils.HandlerHolder(this);
        handlerHolder.sendEmptyMessage(0);
        return this;
    }

    public void setRedPayListener(RedPayListener redPayListener){

        this.redPayListener=redPayListener;
    }

    private RedPayListener redPayListener;
    public static interface RedPayListener{

        void wechatpay();
        void banlancePay();
        void aplaiypay();

    }
    /**
     * 请求钱包余额
     */
    private void requestMyBanlance() {
        // Id 1019 is passed back into onResponse and selects the MoneyBeen parsing branch there.
        XTOkHttpUtils.XTOKHttpUtils(null, 1019,
                1,
                "/user/assets", this);
    }
    @OnClick({R.id.tv_cancle,R.id.tv_wechat,R.id.tv_apliay,R.id.tv_banlance})
    void OnClick(View v){

        switch (v.getId()){

            case R.id.tv_cancle:

                dismiss();
                break;
            case R.id.tv_wechat:

                if(redPayListener!=null){
                    redPayListener.wechatpay();
                }
                // The popup closes after the WeChat and Alipay choices, but not after a balance
                // choice.
                dismiss();
                break;
            case R.id.tv_banlance:

                // 余额尚未加载时视为不足
                if(banblance==null||money>Float.parseFloat(banblance)){
                    ToastUtil.show("余额不足");
                }else {
                    if(redPayListener!=null){
                        redPayListener.banlancePay();
                    }
                }
                break;
            case R.id.tv_apliay:

                if(redPayListener!=null){
                    redPayListener.aplaiypay();
                }
                dismiss();
                break;


        }

    }

    @Override
    public void onDismiss() {
        // Undoes the 0.5 alpha applied in showLocationPop, whichever way the popup was closed.
        ScreenUtils.setScreenTran((Activity) context, 1.0F);
    }

    @Override
    public void handlerMessage(Message msg) {

        switch (msg.what){

            case 0:

                requestMyBanlance();
                break;

        }

    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {

        try{
            if((null!=baseMode)&&("200".equals(baseMode.getBackcode()))){
                switch (id){

                    case 1019:

                        MoneyBeen moneyBeen= GsonUtil.json2bean(baseMode.getBackdata(),MoneyBeen.class);

                        // The amount is divided by 100 into yuan. For example, 1250 becomes 12.5f
                        // and is stored as "12.5".
                        banblance=moneyBeen.getMoney()/100f+"";

                        tv_banlance.setText("余额（可用余额:"+banblance+"元）");

                        break;
                }
            }else {
                ToastUtil.show(baseMode.getBackmsg());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
