/*
 * Lists the user's withdrawal records: onCreate sets up the list and sends a GET to /Withdraw,
 * whose reply arrives on the handler under CASH_FLAG. A "1001" reply is parsed into CarryModel
 * items that replace the list field and feed a new adapter. Whatever the outcome, the no-data
 * layout is then attached as the list's empty view. Tapping a record whose status is "3" shows a
 * one-button dialog with that record's status_explan.
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.CarryRecordsAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.CarryModel;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.view.PromptDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */

public class CarryRecordActy extends BaseActy {
    private ListView carry_Record_Lv;
    private CarryRecordsAdapter carryRecordsAdapter;

    /**
     * Replaced wholesale by each successful reply; the click listener indexes it by position,
     * which lines up with the rows because the adapter gets this same list.
     */
    List<CarryModel> list = new ArrayList<CarryModel>();
    PromptDialog dialogExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_carry_record);
        initView();
        loadData();
    }

    public void initView() {
        carry_Record_Lv = (ListView) findViewById(R.id.carry_record_lv);
        carry_Record_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only records with status "3" react to taps; others do nothing.
                if(list.get(position).getStatus().equals("3")){
                    showSetPwdDialog(list.get(position).getStatus_explan());
                }
            }
        });
    }

    /**
     * Builds a new PromptDialog on every tap; its single button dismisses it only if it is still
     * showing.
     */
    private void showSetPwdDialog(String content) {
        dialogExit = new PromptDialog(getApplicationContext());
        dialogExit.setOneButtonClick(content, "知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialogExit.isShowing()) {
                    dialogExit.dismiss();
                }
            }
        });
    }

    /**
     * 请求提现记录
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantDescUtils.CASH_FLAG:

                    // progressDialog is inherited from BaseActy and is null-checked before being
                    // dismissed.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    BaseMode baseMode = (BaseMode) msg.obj;
                    // The constant is on the left, so a null backcode fails the test instead of
                    // throwing.
                    if ("1001".equals(baseMode.getBackcode())) {
                        list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), CarryModel.class);
                        // An empty result sets no adapter, so the empty view attached below is
                        // what the user sees.
                        if (list.size() > 0) {
                            setCarryAdapter(list);
                        }
                    }
                    // Runs for every CASH_FLAG reply, failures included, so the placeholder is
                    // registered once loading ends.
                    setProView();
                    break;
            }
        }
    };

    /**
     * A new adapter is built and attached on each call, showing exactly the list passed in.
     */
    public void setCarryAdapter(List<CarryModel> carryList) {
        carryRecordsAdapter = new CarryRecordsAdapter(this, carryList);
        carry_Record_Lv.setAdapter(carryRecordsAdapter);
        carryRecordsAdapter.notifyDataSetChanged();
    }


    /**
     * 设置空布局
     */
    private void setProView() {
        RelativeLayout rl_data = (RelativeLayout) findViewById(R.id.layout_nodata);
        TextView tv_pro = (TextView) rl_data.findViewById(R.id.tv_pro_words);
        tv_pro.setText(getString(R.string.null_pro_record_money));
        // ListView shows rl_data instead of rows whenever its adapter is absent or has no items,
        // with the no-record text set just above.
        carry_Record_Lv.setEmptyView(rl_data);
    }

    private void loadData() {
        // The same path as the withdrawal submit, but GET fetches the records; CASH_FLAG routes the
        // reply.
        new HttpGetUtils("/Withdraw", null, handler, "GET", ConstantDescUtils.CASH_FLAG).start();

    }
}
