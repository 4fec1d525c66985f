/*
 * Loads rule entries over HTTP with GET_RULE_LIST(4) and shows them in a ListView through a
 * GoldRuleAdapter. The request is tagged 57, and the handler fills the list only for that tag when
 * the backcode is "1001".
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.GoldRuleAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.RuleModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;

import java.util.ArrayList;

public class PlayCashWay extends BaseActy {
    ArrayList<RuleModel> list = new ArrayList<RuleModel>();
    private ListView listview;
    private GoldRuleAdapter pointRuleAdapter;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // The parsed list replaces the field; an adapter is set only when it has entries,
                // so an empty or failed reply leaves the ListView blank.
                case 57:
                    BaseMode base = (BaseMode) msg.obj;
                    if (base.getBackcode().equals("1001")) {
                        list = GsonUtil.jsonToArrayList(base.getBackdata(), RuleModel.class);
                        if (list.size() > 0) {
                            pointRuleAdapter = new GoldRuleAdapter(getApplicationContext(), list);
                            listview.setAdapter(pointRuleAdapter);
                            pointRuleAdapter.notifyDataSetChanged();
                        }
                    }
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_play_cash_way);
        listview= (ListView) findViewById(R.id.listview);
        loadPlayInfo();
    }
    public void loadPlayInfo() {

        HttpGetUtils httpGetUtils = new HttpGetUtils(ConstantDescUtils.GET_RULE_LIST(4), null, handler, "GET", 57);
        // The progress display is attached to this activity before the request starts.
        httpGetUtils.showProgress(this);
        httpGetUtils.start();
    }
}
