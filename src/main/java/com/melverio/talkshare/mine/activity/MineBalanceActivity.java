/*
 * Shows the user's balance screen: a header with avatar and background taken from the BaseUserInfo
 * passed in the intent, and the current balance fetched from the server. obtainData posts message
 * 0 to the handler holder. handlerMessage then loads both images and requests /user/assets, and
 * onResponse turns the reply for request id 1019 into the balance text. Buttons open the payment,
 * withdrawal, record, pay password and help screens, and coming back from the withdrawal page asks
 * for the balance again.
 */
package com.melverio.talkshare.mine.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.been.MoneyBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.ZoomHeardScrollView;

import okhttp3.Call;

/**
 * 我的资金页面
 */
public class MineBalanceActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {

    @BindView(R.id.mineZoomHeardScrollView)
    ZoomHeardScrollView mineZoomHeardScrollView;
    @BindView(R.id.mineBalanceHead)
    SimpleDraweeView mineBalanceHead;
    @BindView(R.id.mineBalanceBackGround)
    SimpleDraweeView mineBalanceBackGround;
    @BindView(R.id.mineBalanceBackGroundRel)
    RelativeLayout mineBalanceBackGroundRel;

    @BindView(R.id.mineUsersBalance)
    TextView mineUsersBalance;

    /**
     * Request code for the withdrawal web page; onActivityResult compares against it to know when
     * to reload the balance.
     */
    private int TAKE_MONEY_CODER = 1001;
    /***
     * 初始化handlerMessage
     */
    private HandlerUtils.HandlerHolder handlerHolder;
    /***
     * 用户个人信息
     */
    private BaseUserInfo baseUserInfo;

    @Override
    public int getContentViewId() {
        return R.layout.mine_balance;
    }

    @Override
    public void initView() {
        mineZoomHeardScrollView.setHeaderView(mineBalanceBackGroundRel);
    }

    @Override
    protected void obtainData() {
        // The intent data is read in handlerMessage case 0, not here, so image loading and the
        // first balance request run only when the handler delivers this message.
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        handlerHolder.sendEmptyMessage(0);
    }

    /***
     * 获取最新余额信息
     */
    private void getAllBalance() {
        // 1019 is the request id that onResponse switches on to decode the balance; the reply
        // arrives through this activity's onResponse or onError.
        XTOkHttpUtils.XTOKHttpUtils(null, 1019, 1, "/user/assets", this);
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.mineBalancePayments, R.id.mineBalanceWithdrawals, R.id.mineBalanceRecord, R.id.mineBalancePassWord,
            R.id.mineBalanceQuestion, R.id.mineBalanceBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mineBalancePayments:
                startActivity(new Intent(getContext(), BalancePaymentsActivity.class));
                break;
            case R.id.mineBalanceWithdrawals:
                // Opened for a result so that onActivityResult can reload the balance once this
                // page closes.
                startActivityForResult(new Intent(getContext(), WebActivity.class).putExtra("type", 3), TAKE_MONEY_CODER);
                break;
            case R.id.mineBalanceRecord:
                startActivity(new Intent(getContext(), MineWithdrawalsRecordActivity.class));
                break;
            case R.id.mineBalancePassWord:
                startActivity(new Intent(getContext(), PayPassWordActivity.class));
                break;
            case R.id.mineBalanceQuestion:
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("type", 6));
                break;
            case R.id.mineBalanceBack:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the withdrawal page reloads, whatever the result code, including when
        // the user backed out without withdrawing.
        if (requestCode == TAKE_MONEY_CODER) {
            // 刷新本页面，更新余额
            getAllBalance();
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                baseUserInfo = (BaseUserInfo) getIntent().getSerializableExtra("baseUserInfo");
                String headUrl = baseUserInfo.getHead() == null ? "" : baseUserInfo.getHead();
                if (!headUrl.contains("http://") && !headUrl.contains("https://")) {
                    headUrl = ConstantDescUtils.SEVEN_PATH + headUrl;
                }
                FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(mineBalanceHead, headUrl);
                // The background follows the same prefix rule as the head, but no background load
                // is made when options are absent.
                if (baseUserInfo.getOptions() != null) {
                    FrescoUtil.getInstance().setDefultImgType(R.mipmap.usercenter_bg).loadNetImage(mineBalanceBackGround, (baseUserInfo.getOptions().getBackground().contains("http://") || baseUserInfo.getOptions().getBackground().contains("https://")) ? baseUserInfo.getOptions().getBackground() : ConstantDescUtils.SEVEN_PATH + baseUserInfo.getOptions().getBackground());
                }

                // 获取当前用户账户详情
                getAllBalance();
                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // The same message is shown for every failed request, whatever its id.
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // Only backcode "200" counts as success; any other code shows the server message, and a
        // null baseMode is ignored without feedback.
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            switch (id) {
                case 1019:
                    // 查询用户余额详情
                    MoneyBeen moneyBeen = GsonUtil.json2bean(baseMode.getBackdata(), MoneyBeen.class);
                    // The amount is divided by 100 as a float, e.g. 12345 shows as 123.45元 and 500
                    // as 5.0元.
                    mineUsersBalance.setText(moneyBeen.getMoney() / 100f + "元");
                    break;
            }
        } else if (baseMode != null) {
            ToastUtil.show(baseMode.getBackmsg());
        }
    }
}
