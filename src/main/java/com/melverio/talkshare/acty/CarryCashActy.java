/*
 * Withdrawal screen: shows the current balance from a CashInfomationModle passed in the "CashInfo"
 * extra and previews 98% of the typed amount. On submit it checks the amount against the
 * withdrawable balance before opening a payment-password popup. When password entry finishes,
 * onInputFinish posts the amount times 100, the account, the real name and the password to
 * /Withdraw. The handler then closes the screen, asks the user to set a password, or counts wrong
 * passwords and, past three, offers recovery through PayPasswordActivity.
 */
package com.melverio.talkshare.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.CashInfomationModle;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.LogUtils;
import com.melverio.talkshare.view.MoreFuntionPopu;
import com.melverio.talkshare.view.PromptDialog;
import com.melverio.talkshare.view.TitleLayout;

import java.text.DecimalFormat;
import java.util.HashMap;

public class CarryCashActy extends JpushActy implements View.OnClickListener, GridPasswordView.OnPasswordChangedListener {
    private TitleLayout layout_title;
    private LinearLayout carry_Way_Llyt;
    private TextView carry_Way_Tv;
    private TextView carry_Cash_Tv;
    private Button carry_Submit_Btn;
    private EditText carry_Cash_Edtv;//提现金额
    private TextView way_Account_Edtv;//提现账户/提现方式
    private TextView total_Gold_Tv;
    /**
     * Amounts in this model are divided by 100 for display and checks; set from the intent extra
     * and replaced by a GAIN_BASE_INFO reply.
     */
    private CashInfomationModle cashInfomation;
    /**
     * Password popup, rebuilt on each showPayPopu call; the handler dismisses it or clears it
     * depending on the reply.
     */
    private MoreFuntionPopu commontPopu;
    private int wayId;
    private TextView account_Way_Desc_Tv;
    /**
     * Counts wrong-password replies; reset only when the user confirms the set/find password
     * dialog.
     */
    private int inputErrorCount=0;
    private EditText carry_name_edtv;//用户真实名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_carry_cash);
        initView();
        initListener();
        if (getIntent()!=null){
            // getSerializableExtra returns null when the extra is absent, and then nothing is
            // displayed until a GAIN_BASE_INFO reply arrives.
            cashInfomation = (CashInfomationModle) getIntent().getSerializableExtra("CashInfo");
        }
        if (cashInfomation !=null){
            setCarryData();
        }
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMode base = (BaseMode) msg.obj;
            String code = base.getBackcode();
            switch (msg.what){
                case ConstantDescUtils.GAIN_BASE_INFO://获取提现信息
                    if (code.equals("1001")){
                        cashInfomation = GsonUtil.json2bean(base.getBackdata(),CashInfomationModle.class);
                        setCarryData();
                    }
                    break;
                case ConstantDescUtils.SUBMIT_CARRY_FLAG://提现
                    // On "1001" the popup closes and the screen finishes; on "1103" the popup
                    // closes and a dialog offers to set a payment password.
                    if (code.equals("1001")){
                        if (commontPopu!=null){
                            commontPopu.dismiss();
                        }
                        ToastUtil.setToast(CarryCashActy.this, "提现成功");
                        finish();
                    }else if (code.equals("1103")){
                        if (commontPopu!=null){
                            commontPopu.dismiss();
                        }
                        showSetPwdDialog(getString(R.string.setpwd_dialog_content), getString(R.string.setpwd_dialog_confirm));
                    }else if (code.equals("1104")){
                        // Clears the grid for another try; the count must exceed 3, so replies one
                        // to three only clear it, and the fourth (count 4) closes the popup and
                        // offers password recovery.
                        commontPopu.clearPwd();
                        inputErrorCount++;
                        if (inputErrorCount>3){
                            if (commontPopu!=null){
                                commontPopu.dismiss();
                            }
                            showSetPwdDialog(getString(R.string.findpwd_dialog_content), getString(R.string.findpwd_dialog_confirm));
                        }
                    }
                    break;
            }
        }
    };
    public void initView() {
        layout_title = (TitleLayout) findViewById(R.id.layout_title);
        layout_title.setImageResource(R.drawable.icon_help);
        carry_name_edtv = (EditText) findViewById(R.id.carry_name_edtv);
        total_Gold_Tv = (TextView) findViewById(R.id.total_gold_tv);
        carry_Way_Tv = (TextView) findViewById(R.id.carry_way_tv);
        carry_Cash_Tv = (TextView) findViewById(R.id.carry_cash_tv);
        carry_Way_Llyt = (LinearLayout) findViewById(R.id.carry_way_llyt);
        carry_Submit_Btn = (Button) findViewById(R.id.carry_submit_btn);
        carry_Cash_Edtv = (EditText) findViewById(R.id.carry_cash_edtv);
        carry_Cash_Edtv.setInputType(8194);
        way_Account_Edtv = (TextView) findViewById(R.id.way_account_edtv);
        // The watcher limits decimals and fills the 98% preview as the amount is typed.
        carry_Cash_Edtv.addTextChangedListener(new EditChangedListener());
    }

    public void initListener() {
        carry_Way_Llyt.setOnClickListener(this);
        carry_Submit_Btn.setOnClickListener(this);
        // The title's help icon opens the common-questions screen with typeId 4.
        layout_title.setMoreListener(new View.OnClickListener() {  // 常见问题
            @Override
            public void onClick(View v) {
                Intent question = new Intent(getApplicationContext(), CommonQuestionActy.class);
                question.putExtra("typeId", 4);
                startActivity(question);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.carry_submit_btn:
                String account = way_Account_Edtv.getText().toString();//提现账号
                String carryMoney = carry_Cash_Edtv.getText().toString();//提现金额
                String realName = carry_name_edtv.getText().toString();//用户真实姓名
                // All three fields must be non-empty; they are not trimmed, so text made only of
                // spaces passes this check.
                if (!TextUtils.isEmpty(account)&&!TextUtils.isEmpty(carryMoney)&&!TextUtils.isEmpty(realName)){
                    // money_withdraw is divided by 100 before comparing, e.g. 5000 gives a limit
                    // of 50.0, so 50.01 is rejected with a toast and no popup opens.
                    if (Double.parseDouble(carryMoney)>(cashInfomation.getMoney_withdraw()/100.0)){
                        ToastUtil.setToast(getApplicationContext(), "可提现金额不足");
                        return;
                    }
                    showPayPopu();
                }else{
                    ToastUtil.setToast(this, getString(R.string.strg_enter_data));
                }
                break;
        }
    }

    /**
     * 支付回调
     * @param psw
     */
    @Override
    public void onTextChanged(String psw) {
    }

    /**
     * Called when password entry finishes; the amount, account and name are re-read at that
     * moment, so their current contents are what get sent.
     */
    @Override
    public void onInputFinish(String psw) {
        String account = way_Account_Edtv.getText().toString();//提现账号
        String carryMoney = carry_Cash_Edtv.getText().toString();//提现金额
        String realName = carry_name_edtv.getText().toString();//用户真实姓名
        if (!TextUtils.isEmpty(psw)){
            submitCarryInfo(Float.parseFloat(carryMoney), account, realName, psw);
        }else{
            ToastUtil.setToast(this, "请输入支付密码");
        }

    }
    /**
     * 提现
     * @param money 提现金额
     * @param account 提现帐号
     * @param name 真实姓名
     * @param pass 支付密码
     */
    public void submitCarryInfo(float money, String account , String name ,String pass){
        HashMap<String, Object> map = new HashMap<>();
        // The amount is multiplied by 100 as a float, e.g. 12.5 becomes 1250.0, mirroring the
        // division by 100 used when showing amounts; platform_id is fixed at 1 here.
        map.put("money", money*100);
        map.put("account", account);
        map.put("platform_id", 1);
        map.put("actual_name", name);
        map.put("passwd", pass);
        new HttpGetUtils("/Withdraw", map, handler, "POST", ConstantDescUtils.SUBMIT_CARRY_FLAG).start();
    }

    /**
     * 显示提现信息
     */
    public void setCarryData() {
        if (cashInfomation != null) {
            LogUtils.e("http", "cashInfomation:" + cashInfomation.toString());
            // money_curr / 100.0 is a double, so 12345 shows as "123.45元" and 500 as "5.0元".
            total_Gold_Tv.setText((cashInfomation.getMoney_curr() / 100.0) + "元");
        }
    }

    /**
     * 提现支付密码弹窗
     */
    private void showPayPopu() {
        // A new popup replaces the field on every submit; this activity, which implements
        // GridPasswordView.OnPasswordChangedListener, is passed in with the trimmed amount.
        commontPopu = new MoreFuntionPopu(this);
        commontPopu.payPopu(this, findViewById(R.id.parent_cash), carry_Cash_Edtv.getText().toString().trim());
    }

    /**
     * Keeps at most one digit after the decimal point and writes 98% of the typed amount,
     * formatted with two decimals, into carry_Cash_Tv.
     */
    class EditChangedListener implements TextWatcher {
        private int charMaxNum = 10;


        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            temp = s;
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        private CharSequence temp;//监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        public void afterTextChanged(Editable editable) {
            if(!editable.toString().isEmpty()){
                // "0.00" always prints two decimals, so 10 becomes "9.80".
                DecimalFormat df = new DecimalFormat("0.00");//格式化小数，不足的补0
                if(editable.toString().contains(".")){
                    // A leading dot gets a "0" in front; setText fires this watcher again with the
                    // new text before the outer call goes on, e.g. "." becomes "0." and both
                    // passes show "0.00".
                    if (editable.toString().startsWith(".")){
                        carry_Cash_Edtv.setText("0"+editable.toString());
                        carry_Cash_Edtv.setSelection(carry_Cash_Edtv.getText().length());
                        String filterCoin = carry_Cash_Edtv.getText().toString();//获取输入的金额
                        double fee = Float.valueOf(filterCoin) * 0.98;//98折
                        String filter = df.format(fee);//返回的是String类型的
                        carry_Cash_Tv.setText(filter);
                        return;
                    }else{
                        // dotStr is the dot plus what follows it; a length above 2 means a second
                        // decimal digit, and the character before the cursor is deleted, e.g.
                        // typing 4 after "12.3" gives ".34", so the 4 is removed and "12.3" stays.
                        String dotStr = editable.toString().substring(editable.toString().indexOf("."));
                        if (dotStr.length()>2){
                            int index = carry_Cash_Edtv.getSelectionStart();
                            carry_Cash_Edtv.getText().delete(index-1, index);
                        }
                    }
                    String filterCoin = carry_Cash_Edtv.getText().toString();//获取输入的金额
                    // Float.valueOf parses the text and the product is a double, e.g. "12.3" gives
                    // about 12.054, shown as "12.05", and "100" shows "98.00".
                    double fee = Float.valueOf(filterCoin) * 0.98;//98折
                    String filter = df.format(fee);//返回的是String类型的
                    carry_Cash_Tv.setText(filter);
                }else{
                    String filterCoin = carry_Cash_Edtv.getText().toString();//获取输入的金额
                    double fee = Float.valueOf(filterCoin) * 0.98;//98折
                    String filter = df.format(fee);//返回的是String类型的
                    carry_Cash_Tv.setText(filter);
                }
            }else{
                // An empty amount clears the preview, so Float.valueOf never sees empty text.
                carry_Cash_Tv.setText("");
            }

        }

    }
    /**
     * 设置/找回支付密码弹窗提示
     **/
    private void showSetPwdDialog(String content, String confirmStr) {

        final PromptDialog dialogExit = new PromptDialog(getApplicationContext());
        dialogExit.showDialog(content, "取消", confirmStr);
        dialogExit.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogExit.dismiss();
            }
        });
        dialogExit.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogExit.dismiss();
                // The wrong-password count restarts only on confirm; cancelling keeps it, so the
                // next wrong reply shows the recovery dialog again.
                inputErrorCount=0;
                startActivity(new Intent(CarryCashActy.this,PayPasswordActivity.class));
            }
        });
    }
}
