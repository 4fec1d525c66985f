/*
 * Shows the details of one money transaction, identified by the "id" intent extra. Each time the
 * screen resumes, loadData starts an HTTP GET for that id with code 55. The handler's case 55
 * parses the reply into goldModel when the back code is "1001". loadingData then writes the
 * amount, time, status, payment method, icon and direction into the views that initView bound. The
 * only other interaction is the question link, which opens CommonQuestionActy for
 * transaction-record topics.
 */
package com.melverio.talkshare.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.GoldModel;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;

public class TransactionRecoderActivity extends BaseActy {

    private TextView tv_source, tv_payment_amount, tv_payment_time, tv_show, tv_payment_status,
            tv_payment_method, tv_payment_order, tv_question, tv_content;
    private ImageView img_icon;
    private String id = "0";
    private GoldModel goldModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_recoder);
        // id is read before initView and before onResume, so the first loadData already has it.
        id = getIntent().getStringExtra("id");
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the details are fetched
        // again whenever the user comes back to this screen.
        loadData();
    }

    private void initView() {
        tv_source = (TextView) findViewById(R.id.tv_source);
        img_icon = (ImageView) findViewById(R.id.img_icon);
        tv_payment_amount = (TextView) findViewById(R.id.tv_payment_amount);
        tv_payment_time = (TextView) findViewById(R.id.tv_payment_time);
        tv_show = (TextView) findViewById(R.id.tv_show);
        tv_payment_status = (TextView) findViewById(R.id.tv_payment_status);
        tv_payment_method = (TextView) findViewById(R.id.tv_payment_method);
        tv_payment_order = (TextView) findViewById(R.id.tv_payment_order);
        tv_question = (TextView) findViewById(R.id.tv_question);
        tv_content = (TextView) findViewById(R.id.tv_content);
        initListener();
    }

    private void initListener() {
        // Only the question link gets a listener; the other views only display data.
        tv_question.setOnClickListener(onclick);
    }

    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_question:
                    Intent intent = new Intent(getApplicationContext(), CommonQuestionActy.class);
                    // typeId tells the question screen which category of questions to list.
                    intent.putExtra("typeId", ConstantDescUtils.TRANSATION_RECORD_TYPE);
                    TransactionRecoderActivity.this.startActivity(intent);
                    break;
            }
        }
    };


    public void loadData() {
        // The final 55 is the message code; it must match the case in handler, or the reply is
        // ignored.
        new HttpGetUtils("/Money/getInfo?id=" + id,
                null, handler, "GET", 55).start();
    }

    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there and
     * may update views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 55:
                    BaseMode m = (BaseMode) msg.obj;
                    // Any other back code, or a reply that parses to null, leaves the screen
                    // unchanged.
                    if ("1001".equals(m.getBackcode())) {
                        goldModel = GsonUtil.json2bean(m.getBackdata(), GoldModel.class);
                        if (goldModel != null) {
                            loadingData();
                        }
                    }
                    break;
            }
        }

    };

    private void loadingData() {
        if (goldModel != null) {
            // money_aff is parsed as a number and divided by 100 before the currency sign is
            // appended, e.g. "1250" becomes 12.5 and shows as "12.5元".
            tv_payment_amount.setText(Float.parseFloat(goldModel.getMoney_aff()) / 100 + "元");
            tv_payment_time.setText(goldModel.getDate_create());
            tv_show.setText(goldModel.getRev_name());
            // Status 1 and 2 get their own labels; every other value, including 0, falls through
            // to the failure label.
            if (goldModel.getStatus_tr() == 1) {
                tv_payment_status.setText("交易中");
            } else if (goldModel.getStatus_tr() == 2) {
                tv_payment_status.setText("交易成功");
            } else {
                tv_payment_status.setText("交易失败");
            }
            tv_payment_order.setText(goldModel.getOrder_id());
            tv_content.setText(goldModel.getRev_name());
            // equals is called on getPlat_id here, and on getRev_name and getStatus below, so the
            // reply must carry these values as non-null.
            if (goldModel.getPlat_id().equals("1")) {
                img_icon.setImageResource(R.drawable.icon_zhifubao);
                tv_payment_method.setText("支付宝支付");
            } else if (goldModel.getPlat_id().equals("2")) {
                img_icon.setImageResource(R.drawable.icon_weixin);
                tv_payment_method.setText("微信支付");
            } else {
                tv_payment_method.setText("余额支付");
            }
            // This runs after the payment-method branch and sets the icon in both arms, so the
            // final icon depends only on rev_name.
            if (goldModel.getRev_name().equals("提现")) {
                img_icon.setImageResource(R.drawable.icon_txian);
            } else {
                img_icon.setImageResource(R.drawable.icon_hongbao);
            }
            // Status "1" labels the counterpart as the source; any other value labels it as the
            // destination.
            if (goldModel.getStatus().equals("1")) {
                tv_source.setText("来源");
            } else {
                tv_source.setText("去向");
            }
        }
    }
}
