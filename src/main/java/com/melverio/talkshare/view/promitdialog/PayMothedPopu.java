/*
 * Payment-method popup for a reward amount. The two-argument constructor shows the amount and
 * requests the user's assets, and onResponse fills in the balance and preselects a method. Row
 * clicks switch mothedPay between codes 1, 2 and 3 and update the radio images. The commit button
 * sends playMoney to the PayListener method for the current code, and for code 1 it first compares
 * the loaded balance with the amount. Views are bound by BasePopu before initEvent runs, so the
 * title listener can be attached there.
 */
package com.melverio.talkshare.view.promitdialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.been.MoneyBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import okhttp3.Call;

public class PayMothedPopu extends BasePopu implements XTOkHttpUtils.ResponseCallback {
    @BindView(R.id.img_banlance)
    ImageView img_banlance;
    @BindView(R.id.img_wechat)
    ImageView img_wechat;
    @BindView(R.id.img_apliay)
    ImageView img_apliay;
    @BindView(R.id.rl_wechat)
    RelativeLayout rl_wechat;
    @BindView(R.id.rl_balance)
    RelativeLayout rl_balance;
    @BindView(R.id.rl_apliay)
    RelativeLayout rl_apliay;
    @BindView(R.id.layout_title)
    TitleLayout layout_title;
    @BindView(R.id.tv_top_balance)
    TextView tv_top_balance;
    @BindView(R.id.edit_money)
    EditText edit_money;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.btn_commit)
    Button btn_commit;

    PayListener payListener;
    private String playMoney;
    /**
     * Balance in yuan as text; it stays null until an assets response with code "200" is parsed.
     */
    private String banblance;

    @Override
    public int getWidth() {
        // 0 makes BasePopu use MATCH_PARENT.
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_select_pay_mothed;
    }


    //默认是余额支付
    private int mothedPay=1;


    /**
     * Code 1 is balance, 2 is apliayPay and 3 is wechatPay; each row marks its own image with the
     * selected resource and the other two with the unselected one.
     */
    @OnClick({R.id.btn_commit, R.id.rl_wechat, R.id.rl_balance, R.id.rl_apliay})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wechat:
                mothedPay=3;
                img_wechat.setImageResource(R.mipmap.release_red_bag_pay_type_s);
                img_banlance.setImageResource(R.mipmap.release_red_bag_pay_type_n);
                img_apliay.setImageResource(R.mipmap.release_red_bag_pay_type_n);
                break;
            case R.id.rl_balance:
                mothedPay=1;
                img_banlance.setImageResource(R.mipmap.release_red_bag_pay_type_s);
                img_apliay.setImageResource(R.mipmap.release_red_bag_pay_type_n);
                img_wechat.setImageResource(R.mipmap.release_red_bag_pay_type_n);
                break;
            case R.id.rl_apliay:
                mothedPay=2;
                img_apliay.setImageResource(R.mipmap.release_red_bag_pay_type_s);
                img_banlance.setImageResource(R.mipmap.release_red_bag_pay_type_n);
                img_wechat.setImageResource(R.mipmap.release_red_bag_pay_type_n);

                break;
            case R.id.btn_commit:
                // With code 1, a null balance (before the response arrives or after onError)
                // counts as too low and only shows a toast.
                if(mothedPay==1)
                {

                    //余额支付

                    if(banblance==null||Double.parseDouble(banblance)<Double.parseDouble(playMoney))
                    {
                        ToastUtil.show("享谈余额不足");
                    }
                    else
                    {
                        if(payListener!=null)
                        {
                            payListener.balancePay(playMoney);
                        }
                    }
                }
                else if(mothedPay==2)
                {
                    //支付宝支付
                    if(payListener!=null)
                    {
                        payListener.apliayPay(playMoney);
                    }
                }else
                {
                    //微信支付
                    if(payListener!=null)
                    {
                        payListener.wechatPay(playMoney);
                    }
                }

                break;
        }
    }

    /**
     * This class's field initializers, including mothedPay = 1, run after the BasePopu constructor
     * but before this body, and bound views are already usable here.
     */
    public PayMothedPopu(Context context,String playMoney) {
        super(context);
        this.playMoney=playMoney;
        tv_top_balance.setText("打赏金额："+playMoney+"元");
        // The request is asynchronous, so the popup can be shown before the balance arrives.
        requestMyBanlance();
    }


    /**
     * Leaves playMoney null and never requests the balance.
     */
    public PayMothedPopu(Context context) {
        super(context);

    }

    @Override
    public void initView() {

    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initEvent() {
        layout_title.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setPayListener(PayListener payListener) {
        this.payListener = payListener;
    }

    public interface PayListener {

        /**
         * 余额支付
         */
        void balancePay(String money);

        /**
         * 支付宝支付
         */
        void apliayPay(String money);

        /**
         * 微信支付
         */
        void wechatPay(String money);

    }

    private void requestMyBanlance(){
        // Request id 1019 to "/user/assets" with this popup as callback; the reply arrives in
        // onResponse or onError.
        XTOkHttpUtils.XTOKHttpUtils(null, 1019, 1, "/user/assets", this);
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {

    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        try {
            // Only backcode "200" counts as success; any other code shows backmsg as a toast.
            if(baseMode!=null&&"200".equals(baseMode.getBackcode()))
            {
                MoneyBeen  moneyBeen = GsonUtil.json2bean(baseMode.getBackdata(), MoneyBeen.class);
                // The stored amount is divided by 100 as a float, e.g. 1234 gives "12.34" and 1000
                // gives "10.0".
                banblance=(moneyBeen.getMoney()/100.00f)+"";
                tv_balance.setText("可用余额:"+banblance+"元");
                edit_money.setText(playMoney);
                // Example: a balance of "12.34" against an amount of "20" preselects code 2; a
                // balance of "25.0" keeps code 1 and marks the balance row.
                if(Double.parseDouble(banblance)<Double.parseDouble(playMoney))
                {
                    mothedPay=2;
                    img_banlance.setImageResource(R.mipmap.release_red_bag_pay_type_n);
                    img_apliay.setImageResource(R.mipmap.release_red_bag_pay_type_s);

                }else
                {
                    img_banlance.setImageResource(R.mipmap.release_red_bag_pay_type_s);
                    mothedPay=1;
                }

            }
            else
            {
                ToastUtil.show(baseMode.getBackmsg()
                );
            }
        }catch (Exception e)
        {
            // Parse errors and null errors are printed and otherwise ignored, so the previous
            // state stays in place.
            e.printStackTrace();
        }
    }
}
