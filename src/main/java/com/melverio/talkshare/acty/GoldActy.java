/*
 * Wallet screen that shows the current balance and sends taps to the detail, withdrawal,
 * withdrawal record, pay password and help screens. The balance comes from /Withdraw/getWithInfo
 * on every onResume, so it is fetched again after returning from those screens. A 1001 reply is
 * parsed into userBaseInfoRes and shown by setData. The avatar and header background come from the
 * "head" and "BackGround" intent extras. Withdrawal and pay password open only when a phone number
 * is bound; otherwise a prompt dialog shows.
 */
package com.melverio.talkshare.acty;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.image.PicassoLoader;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.CashInfomationModle;
import com.melverio.talkshare.view.ZoomHeardScrollView;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.view.RoundImageView;

public class GoldActy extends BaseThemeActy implements View.OnClickListener, View.OnTouchListener {
    private ImageView gold_Back_Iv;
    private LinearLayout gold_Rule_Llyt;
    private RoundImageView usericon_Iv;
    private TextView total_Gold_Tv;
    private ZoomHeardScrollView zoomInScrollView;

    /**
     * Last parsed wallet info, passed whole to the withdrawal screen.
     */
    private CashInfomationModle userBaseInfoRes;
    private LinearLayout ll_payment_details; // 明细
    private LinearLayout ll_take_money; //提现
    private LinearLayout gold_payPwd; //支付密码
    private ImageView top_llyt;


    private LinearLayout ll_take_money_record;  //提现记录
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_gold);
        initView();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        getAboutInfo();
    }

    /**
     * init代码块
     */
    @TargetApi(16)
    public void initView() {
        zoomInScrollView = (ZoomHeardScrollView) findViewById(R.id.zoomInScrollView);
        gold_payPwd = (LinearLayout) findViewById(R.id.gold_payPwd);
        ll_payment_details = (LinearLayout) findViewById(R.id.ll_payment_details);
        gold_Rule_Llyt = (LinearLayout) findViewById(R.id.gold_rule_llyt);
        ll_take_money_record = (LinearLayout) findViewById(R.id.ll_take_money_record);
        total_Gold_Tv = (TextView) findViewById(R.id.total_gold_tv);
        usericon_Iv = (RoundImageView) findViewById(R.id.usericon_iv);
        zoomInScrollView.setHeaderView(findViewById(R.id.ll_top));
        usericon_Iv.setBigImg(true);
        top_llyt = (ImageView) findViewById(R.id.top_llyt);
        gold_Back_Iv = (ImageView) findViewById(R.id.gold_back_iv);
        ll_take_money = (LinearLayout) findViewById(R.id.ll_take_money);
        // Either extra may be missing; a null or empty URL skips loading and leaves the layout's
        // own image.
        String headImagurl = getIntent() == null ? "" : getIntent().getStringExtra("head");
        String BackGround = getIntent() == null ? "" : getIntent().getStringExtra("BackGround");
        if (!TextUtils.isEmpty(headImagurl)) {
            PicassoLoader.createLoader(usericon_Iv, headImagurl).addOpBlur(20,1).attach();
        }
        if (!TextUtils.isEmpty(BackGround)) {
            // A fixed query suffix is added to the background URL; usercenter_bg shows until the
            // image loads.
            Picasso.with(this).load(BackGround + "?imageView2/2/w/350/interlace/1").placeholder(R.drawable.usercenter_bg).into(top_llyt);
        }
    }

    /**
     * 添加按钮监听代码块
     */
    public void initListener() {
        gold_Back_Iv.setOnClickListener(this);
        usericon_Iv.setOnTouchListener(this);
        gold_Rule_Llyt.setOnClickListener(this);
        ll_payment_details.setOnClickListener(this);
        ll_take_money.setOnClickListener(this);
        ll_take_money_record.setOnClickListener(this);
        gold_payPwd.setOnClickListener(this);
    }

    /**
     * 获得按钮点击事件
     *
     * @param view 获得的 view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 支付明细
            case R.id.ll_payment_details:
                Intent intent_detail = new Intent(this, GoldRecordActy.class);
                startActivity(intent_detail);
                break;
            case R.id.ll_take_money:        //去提现
                // Without a bound phone number only the prompt dialog shows and no screen opens.
                if (BaseApplication.getInstance().isBindPhonenum()) {
                    Intent intent = new Intent(this, CarryCashActy.class);
                    // userBaseInfoRes stays null until the first successful response on what GAIN_BASE_INFO.
                    intent.putExtra("CashInfo", userBaseInfoRes);
                    startActivity(intent);
                }else
                    showPromitInfoDialog();
                break;
            case R.id.ll_take_money_record:
                Intent intent_take_money = new Intent(this, CarryRecordActy.class);
                startActivity(intent_take_money);
                break;

            case R.id.gold_payPwd:
                if (BaseApplication.getInstance().isBindPhonenum()) {
                    Intent gold_payPwd = new Intent(this, PayPasswordActivity.class);
                    startActivity(gold_payPwd);
                }else
                    showPromitInfoDialog();
                break;
            case R.id.gold_rule_llyt:
                // 跳转常见问题界面
                Intent intent6 = new Intent(this, CommonQuestionActy.class);
                intent6.putExtra("typeId", ConstantDescUtils.GLOD_QUESTION_TYPE);
                startActivity(intent6);
                break;
            case R.id.gold_back_iv:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Returning false leaves the touch unconsumed, so the avatar's normal handling still runs.
        return false;
    }

    /**
     * 获得信息
     */
    public void getAboutInfo() {
        new HttpGetUtils("/Withdraw/getWithInfo", null, handler, "GET", ConstantDescUtils.GAIN_BASE_INFO).start();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantDescUtils.GAIN_BASE_INFO:
                    BaseMode baseMode = (BaseMode) msg.obj;
                    // Other codes leave the earlier data and balance text as they were.
                    if (baseMode.getBackcode().equals("1001")) {
                        userBaseInfoRes = GsonUtil.json2bean(baseMode.getBackdata(), CashInfomationModle.class);
                        setData();
                    }

                    break;
            }
        }
    };

    /**
     * 设置数据
     */
    public void setData() {
        // The stored amount is divided by 100 and shown with 元 appended; the else branch shows
        // 0.00元.
        if (!TextUtils.isEmpty(String.valueOf(userBaseInfoRes.getMoney_curr()))) {
            double money = userBaseInfoRes.getMoney_curr() / 100;
            total_Gold_Tv.setText(money + "元");
        } else {
            total_Gold_Tv.setText("0.00元");
        }
    }

    /**
     * 获取SDCard的目录路径，未挂载时返回null
     */
    private String getSDCardPath() {
        String path = null;
        // 判断SD是否存在
        boolean exists = (Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED);
        if (exists) {
            path = Environment.getExternalStorageDirectory().getPath();
        }
        return path;
    }
}
