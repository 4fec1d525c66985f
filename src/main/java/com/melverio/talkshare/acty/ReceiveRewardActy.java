/*
 * Shows the rewards list in a ListView and loads it one page at a time. onCreate fetches the first
 * page. onScroll records whether the last row is visible and which row is first on screen, and
 * onScrollStateChanged asks for the next page when scrolling stops at the bottom. HttpGetUtils
 * reports back through handler, which dismisses the progress dialog, parses the reply and passes
 * the rows to setRewardLvAdapter, which appends them and restores the scroll position. isLoadData
 * is set before a scroll-triggered request and cleared after success or error, so only one such
 * request runs at a time.
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.RecRewardAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.RecRewardModel;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;

import java.util.ArrayList;

/**
 * 接收消息
 *
 */
public class ReceiveRewardActy extends BaseThemeActy implements OnScrollListener {

	private ListView rec_Reward_Lv;

	/**
	 * Every row received so far, in arrival order; it only grows, so its size keeps advancing the
	 * offset of the next request.
	 */
	private ArrayList<RecRewardModel> allRewardsList = new ArrayList<RecRewardModel>();
	private RecRewardAdapter recRewardAdapter;

	private boolean isBottom;
	/**
	 * True while a scroll-triggered request is pending; it blocks further requests until
	 * setRewardLvAdapter or the error branch of handler clears it.
	 */
	private boolean isLoadData = false;

	@Override
	protected void onCreate(Bundle saveInstanceState) {
		super.onCreate(saveInstanceState);
		setContentView(R.layout.acty_receive_reward);
		initView();
		initListener();
		getRewardInfo();
	}

	public void initView() {
		rec_Reward_Lv = (ListView) findViewById(R.id.rec_reward_lv);
	}

	public void initListener() {
		rec_Reward_Lv.setOnScrollListener(this);
	}

	public void getRewardInfo() {
		progressDialog.show();

		// The offset is the number of rewards already loaded, so each request asks for the rows
		// after them. For example, 20 loaded rows make the next request start at 20. GET_REWARD_FLAG comes
		// back as msg.what and selects the handler case.
		new HttpGetUtils(ConstantDescUtils.GET_SYSTEM_MSG_LIST(3, allRewardsList.size()), null, handler, "GET", ConstantDescUtils.GET_REWARD_FLAG).start();
	}

	public void setRewardLvAdapter(ArrayList<RecRewardModel> newsList) {

		allRewardsList.addAll(newsList);

		// The first page creates the adapter over that page's list; every later page gives the
		// adapter the whole accumulated list instead.
		if (recRewardAdapter == null) {
			recRewardAdapter = new RecRewardAdapter(this, newsList);
			rec_Reward_Lv.setAdapter(recRewardAdapter);
		} else {
			recRewardAdapter.setData(allRewardsList);
		}

		recRewardAdapter.notifyDataSetChanged();
		isLoadData = false;

		// replacePos is the first visible row from the last onScroll call, so the list jumps back
		// to where the user was; -1 means onScroll has not run yet.
		if(-1 != replacePos){
			rec_Reward_Lv.setSelection(replacePos);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && isBottom && !isLoadData) {
			// 滑动到底部
			isLoadData = true;
			getRewardInfo();
		}
	}

	private int replacePos = -1;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, rows 15 to 19 visible out of 20 gives 15 + 5 == 20, so isBottom is true; an
		// empty list (0 + 0 == 0) also counts as the bottom.
		isBottom = firstVisibleItem + visibleItemCount == totalItemCount;
		replacePos = firstVisibleItem;
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			if (progressDialog != null) {
				progressDialog.dismiss();
			}

			// An error also clears isLoadData, so the next stop at the bottom retries with the
			// same offset.
			if (msg.arg1 == ConstantDescUtils.ERROR_GLAG) { // 如果是出错
				isLoadData = false;
				ToastUtil.setToast(getApplicationContext(), "\u64cd\u4f5c\u5931\u8d25");
			} else {
				BaseMode baseMode = (BaseMode) msg.obj;

				switch (msg.what) {
				case ConstantDescUtils.GET_REWARD_FLAG: // 获取奖励消息列表

					ArrayList<RecRewardModel> rewardList = GsonUtil.jsonToArrayList(baseMode.getBackdata(), RecRewardModel.class);
					setRewardLvAdapter(rewardList);
					break;
				}
			}
		}

	};
}
