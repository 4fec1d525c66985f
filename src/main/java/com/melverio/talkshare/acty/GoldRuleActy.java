/*
 * Fetches the gold rule list when the screen opens, with a progress indicator, and shows it in a
 * ListView. handler turns a "1001" reply into RuleModel items and builds a new GoldRuleAdapter
 * around them only when there is at least one item.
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

public class GoldRuleActy extends BaseActy {

    private ListView gold_Rule_Lv;
    private GoldRuleAdapter pointRuleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_gold_rule);
        initView();
        loadUsInfo();
    }

    /**
     * Replaced by the parsed list on each successful reply.
     */
    ArrayList<RuleModel> list = new ArrayList<RuleModel>();
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // GOLD_RULE_FLAG is the what passed to HttpGetUtils in loadUsInfo, and the two must match.
                case ConstantDescUtils.GOLD_RULE_FLAG:

                    BaseMode baseMode = (BaseMode) msg.obj;
                    // Other backcodes leave the ListView without an adapter.
                    if (baseMode.getBackcode().equals("1001")) {
                        list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), RuleModel.class);
                        // An empty list also sets no adapter, so the ListView stays blank.
                        if (list.size() > 0) {
                            pointRuleAdapter = new GoldRuleAdapter(getApplicationContext(), list);
                            gold_Rule_Lv.setAdapter(pointRuleAdapter);
                            pointRuleAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    public void loadUsInfo() {
        HttpGetUtils httpGetUtils = new HttpGetUtils(ConstantDescUtils.GET_RULE_LIST(ConstantDescUtils.GLOD_QUESTION_TYPE), null, handler, "GET", ConstantDescUtils.GOLD_RULE_FLAG);
        // The progress indicator is set up before start so that it covers the whole request.
        httpGetUtils.showProgress(this);
        httpGetUtils.start();
    }

    public void initView() {
        gold_Rule_Lv = (ListView) findViewById(R.id.gold_rule_lv);
    }

}
