package com.melverio.talkshare.mine.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.been.WithdrawsBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.ToastUtil;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 一笔提现的详情：由 Intent 的 "orderId" 查询
 */
public class WithdrawalsRecordDetailsActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback {

    private static final int WITHDRAWDETAILS = 9042;

    @BindView(R.id.withdrawalsDetailsMoney)
    TextView withdrawalsDetailsMoney;
    @BindView(R.id.withdrawalsDetailsStatus)
    TextView withdrawalsDetailsStatus;
    @BindView(R.id.withdrawalsDetailsTime)
    TextView withdrawalsDetailsTime;
    @BindView(R.id.withdrawalsDetailsNumber)
    TextView withdrawalsDetailsNumber;

    @Override
    public int getContentViewId() {
        return R.layout.withdrawals_record_details;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void obtainData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("orderId", getIntentString("orderId"));
        XTOkHttpUtils.XTOKHttpUtils(params, WITHDRAWDETAILS, 1, "/user/withdraw", this);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            WithdrawsBeen withdraw = GsonUtil.json2bean(baseMode.getBackdata(), WithdrawsBeen.class);
            if (withdraw != null) {
                // money is in fen and status 1/2/3, shown as the withdrawal list shows them
                withdrawalsDetailsMoney.setText(Integer.parseInt(withdraw.getMoney()) / 100f + "元");
                withdrawalsDetailsStatus.setText("1".equals(withdraw.getStatus()) ? "提现中"
                        : "2".equals(withdraw.getStatus()) ? "提现成功" : "提现失败");
                withdrawalsDetailsTime.setText(withdraw.getDateCreate());
                withdrawalsDetailsNumber.setText(withdraw.getOrderId());
            }
        } else if (baseMode != null) {
            ToastUtil.show(baseMode.getBackmsg());
        }
    }
}
