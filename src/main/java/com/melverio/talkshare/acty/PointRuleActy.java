/*
 * Lists the point rules. onCreate finds the ListView and starts a GET for the rule list of
 * POINT_RULE_TYPE. handler later receives the reply on the main thread and fills the list.
 * Exceptions thrown during set-up are only printed.
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.PointRuleAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.RuleModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;

import java.util.ArrayList;

/**
 * PointRuleActy.java:积分规则
 */

public class PointRuleActy extends BaseActy {
	private ListView point_Rule_Lv;
	private PointRuleAdapter pointRuleAdapter;
	/**
	 * Starts empty so that the field is never null. The reply replaces it with a newly parsed list
	 * rather than filling this one.
	 */
	private ArrayList<RuleModel> list=new ArrayList<RuleModel>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_point_rule);
		try {
			initView();
			loadUsInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	
	/**
	 * 处理积分规则列表的请求结果
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// POINT_MONEY_RULE_FLAG matches the request code passed in loadUsInfo. Any backcode other than "1001"
			// leaves the list unchanged.
			case ConstantDescUtils.POINT_MONEY_RULE_FLAG:
				// msg.obj is cast straight to BaseMode, so the request utility must post that type
				// under this code.
				BaseMode baseMode = (BaseMode) msg.obj;
			    if (baseMode.getBackcode().equals("1001")) {
				   	list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), RuleModel.class);
				   	// A new adapter is built for each successful reply instead of updating an
				   	// existing one.
				   	pointRuleAdapter=new PointRuleAdapter(getApplicationContext(), list);
				   	point_Rule_Lv.setAdapter(pointRuleAdapter);
				   	pointRuleAdapter.notifyDataSetChanged();
			    }
			}
		}
	};
	
	public void loadUsInfo() {
		// Uses GET with no parameters. The result comes back to handler with what = POINT_MONEY_RULE_FLAG.
		HttpGetUtils httpGetUtils=new HttpGetUtils(ConstantDescUtils.GET_RULE_LIST(ConstantDescUtils.POINT_RULE_TYPE),null,handler,"GET",ConstantDescUtils.POINT_MONEY_RULE_FLAG);
		httpGetUtils.showProgress(this);
		httpGetUtils.start();

	}
	public void initView(){
		point_Rule_Lv=(ListView) findViewById(R.id.point_rule_lv);
	}	
}
