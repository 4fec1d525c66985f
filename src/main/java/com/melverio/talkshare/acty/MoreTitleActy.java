/*
 * Shows every title in three grids, one per class_id (1, 2 and 3), and marks the ones the user
 * already holds as complete. onCreate first reads the held titles from the "list" extra, then
 * binds the grids and starts one GET request for all titles. The handler parses the reply and
 * passes it to setData. setData uses getAllList to set each title's complete flag, sorts the
 * titles into promitionList, marsterList and starList, and gives each grid an adapter over its
 * list. Those same three lists back the click listeners, so a tapped position opens a dialog with
 * that title's name and explanation.
 */
package com.melverio.talkshare.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.MoreTitleAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.MoreTitleModel;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.LogUtils;
import com.melverio.talkshare.view.MoreTitleDialog;
import com.melverio.talkshare.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class MoreTitleActy extends BaseActy {
	private Context context;
	private CustomGridView gv_promition, gv_master, gv_star;
	/**
	 * Passed to setMyAdapter and MoreTitleAdapter; STAR_FLAG picks a 3-column grid and the other
	 * two pick 4 columns.
	 */
	private int PROMOTION_FLAG = 1, MASTER_FLAG = 2, STAR_FLAG = 3;
	/**
	 * Titles the user already holds, read from the launching intent. It stays an empty list when
	 * there are no extras, and then getAllList leaves every complete flag as parsed.
	 */
	private List<MoreTitleModel> userGetList = new ArrayList<MoreTitleModel>();
	private List<MoreTitleModel> promitionList = new ArrayList<MoreTitleModel>();
	private List<MoreTitleModel> starList = new ArrayList<MoreTitleModel>();
	private List<MoreTitleModel> marsterList = new ArrayList<MoreTitleModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_title_acty);
		context = this;
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			// MyIdActivity fills this key with its own title list before starting this screen; the
			// cast is unchecked.
			userGetList = (List<MoreTitleModel>) bundle.getSerializable("list");
		}
		initView();
		loadData();
	}

	private void initView() {
		gv_promition = (CustomGridView) findViewById(R.id.gv_promition);
		gv_master = (CustomGridView) findViewById(R.id.gv_master);
		gv_star = (CustomGridView) findViewById(R.id.gv_star);
		gv_star.setOnItemClickListener(onStarItemClickListener);
		gv_master.setOnItemClickListener(onMasterItemClickListener);
		gv_promition.setOnItemClickListener(onPromitionItemClickListener);

	}

	private void loadData() {
		// The reply reaches handler as a BaseMode in msg.obj; the progress dialog is set up before
		// the request starts.
		HttpGetUtils httpGetUtils = new HttpGetUtils("/Designation/getAllList", null, handler, "GET", ConstantDescUtils.GET_ALL_DESIGNATION_LIST_FLAG);
		httpGetUtils.showProgress(this);
		httpGetUtils.start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseMode baseVo = (BaseMode) msg.obj;
			// Only backcode "1001" fills the grids; any other reply leaves all three empty.
			if (baseVo.getBackcode().equals("1001")) {
				List<MoreTitleModel> allList = GsonUtil.jsonToArrayList(baseVo.getBackdata(),
						MoreTitleModel.class);
				setData(allList);
			}
		};
	};

	/**
	 * 設置全部數據（包括所有稱號）
	 * 
	 * @param allList
	 */
	private void setData(List<MoreTitleModel> allList) {
		// Titles whose class_id is not 1, 2 or 3 go into no list and are not shown. The three
		// lists are appended to, never cleared.
		List<MoreTitleModel> list = getAllList(allList);
		if (list != null) {
			for (MoreTitleModel moreTitle : list) {
				if (moreTitle.getClass_id() == 1) {
					promitionList.add(moreTitle);
				} else if (moreTitle.getClass_id() == 2) {
					marsterList.add(moreTitle);
				} else if (moreTitle.getClass_id() == 3) {
					starList.add(moreTitle);
				}
			}
			setMyAdapter(PROMOTION_FLAG, gv_promition, promitionList);
			setMyAdapter(MASTER_FLAG, gv_master, marsterList);
			setMyAdapter(STAR_FLAG, gv_star, starList);

		}
	}

	/**
	 * 設置頭銜列表 並設置已獲取的頭銜為正常圖标和内容
	 * 
	 * @param allList
	 * @return
	 */
	private List<MoreTitleModel> getAllList(List<MoreTitleModel> allList) {
		// For each title, the loop walks the held titles in order. A match by id sets complete to
		// true and stops. Each miss before it sets false, so the final flag is true only if some
		// id matched. Example: held ids [5, 9]; title 9 gets false and then true; title 7 gets
		// false twice. allList is changed in place and returned.
		if (userGetList.size() > 0) {
			for (int i = 0; i < allList.size(); i++) {
				for (MoreTitleModel model : userGetList) {
					if (model.getId() == allList.get(i).getId()) {
						allList.get(i).setComplete(true);
						break;
					} else {
						allList.get(i).setComplete(false);
					}
				}
			}
		}
		return allList;

	}

	private void setMyAdapter(int flag, CustomGridView grideView, List<MoreTitleModel> list) {
		if (flag == STAR_FLAG) {
			grideView.setNumColumns(3);
		} else {
			grideView.setNumColumns(4);
		}
		MoreTitleAdapter adapter = new MoreTitleAdapter(this, list);
		adapter.setFlag(flag);
		grideView.setAdapter(adapter);
	}

	AdapterView.OnItemClickListener onStarItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// position indexes starList directly, because the star grid's adapter was built over
			// this same list.
			showPromitionDialog(R.drawable.star_light, starList.get(position).getName(),
					starList.get(position).getExplan());
		}
	};
	AdapterView.OnItemClickListener onPromitionItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			showPromitionDialog(R.drawable.jinji_light, promitionList.get(position).getName(),
					promitionList.get(position).getExplan());
		}
	};
	AdapterView.OnItemClickListener onMasterItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			showPromitionDialog(R.drawable.master_light, marsterList.get(position).getName(),
					marsterList.get(position).getExplan());

		}
	};
	private MoreTitleDialog dialog = null;

	/**
	 * A new dialog is built on every tap and the field keeps only the latest one. Any exception is
	 * shown as a toast and logged, not thrown.
	 */
	private void showPromitionDialog(int icon, String titleName, String content) {
		try {
			dialog = new MoreTitleDialog(this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.showDialog(icon, titleName, content);
		} catch (Exception e) {
			ToastUtil.setToast(context, "Exception ：" + e.getMessage());
			LogUtils.e("showPromitionDialog=========================" + e.toString());
			e.printStackTrace();
		}
	}

}
