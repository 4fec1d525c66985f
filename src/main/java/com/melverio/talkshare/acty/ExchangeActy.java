/*
 * Loads exchange records from "/Score" with no progress dialog and lists them, showing a no-data
 * toast when the reply holds an empty array. The reply reaches handler on the main thread under
 * the EXCHANGE_RECORD code.
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.ExchangeRecordsAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.ExchangeRecordRes;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;

import java.util.ArrayList;
import java.util.List;

public class ExchangeActy extends BaseThemeActy {
    private ListView exchange_Record_Lv;
    private List<ExchangeRecordRes> list = new ArrayList<>();

    private ExchangeRecordsAdapter exchangeRecordsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_exchange_record);
        // A failure in view lookup or in starting the request is printed, and the screen stays
        // open with an empty list.
        try {
            initView();
            loadPointRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void initView() {
        exchange_Record_Lv = (ListView) findViewById(R.id.exchange_record_lv);
    }

    public void loadPointRecord(){
        // The request code must match the case in handler.
        HttpGetUtils httpGetUtils = new HttpGetUtils("/Score", null, handler, "GET", ConstantDescUtils.EXCHANGE_RECORD);
        httpGetUtils.start();//不显示加载框
    }

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

                // 处理数据
                BaseMode baseMode = (BaseMode) msg.obj;
                switch (msg.what) {
                    case ConstantDescUtils.EXCHANGE_RECORD:
                        // Any reply with non-empty backdata is parsed whatever its backcode; empty
                        // backdata shows neither a list nor a toast.
                        if (!TextUtils.isEmpty(baseMode.getBackdata())) {
                            list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), ExchangeRecordRes.class);
                            // An empty array leaves any earlier adapter in place and only shows
                            // the toast.
                            if(list.size()>0){
                                exchangeRecordsAdapter = new ExchangeRecordsAdapter(ExchangeActy.this, list);
                                exchange_Record_Lv.setAdapter(exchangeRecordsAdapter);
                                exchangeRecordsAdapter.notifyDataSetChanged();
                            }else{
                                ToastUtil.setToast(ExchangeActy.this, getString(R.string.strg_no_data));
                            }
                        }
                        break;

                }

        };
    };
}
