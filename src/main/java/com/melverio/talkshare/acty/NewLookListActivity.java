/*
 * Shows paged lists of likes, red-packet grabs or tips for one article, chosen by the intent's
 * type, with a red-packet summary header for types 1 and 2. initView picks the title and which
 * header panel is visible. initData sends the first request: likes for 0, tips for 4, red-packet
 * detail for any other type. onLoadingMore asks for later pages, using the red-grab list for types
 * other than 0 and 4. Every reply goes to one handler, which parses it into list, and updateUI
 * merges that page into the adapter's list. pos, the merged size, is the offset for the next
 * request.
 */
package com.melverio.talkshare.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.NewLookListAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.MorePraram;
import com.melverio.talkshare.model.RedDetial;
import com.melverio.talkshare.model.RedInfo;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.view.LoadMoreListView;
import com.melverio.talkshare.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞、红包、打赏详情页面
 */
public class NewLookListActivity extends BaseThemeActy implements LoadMoreListView.OnLoadListener {

	private Context mContext;
	private TitleLayout layout_title;
	private LoadMoreListView listview;
	private TextView tv_failuer;
	private RelativeLayout rl_redbag_other;
	private RelativeLayout rl_redbag_mine;
	private TextView tv_left_red;
	private TextView tv_right_red;
	private View rl_praise;
	private NewLookListAdapter adapter;
	/**
	 * 0 likes, 4 tips, and 1 to 3 red-packet views. Type 1 shows rl_redbag_mine, while 2 and 3
	 * show rl_redbag_other.
	 */
	private int type = 0;
	/**
	 * list holds only the latest page. oldList is the merged list shared with the adapter.
	 */
	private List<MorePraram> list = new ArrayList<MorePraram>();
	private List<MorePraram> oldList = new ArrayList<MorePraram>();
	/**
	 * Paging offset sent with each list request. updateUI resets it to the merged list's size
	 * after every page.
	 */
	private int pos = 0;
	private RedDetial redDetial;
	private RedInfo redInfo;
	private int articelId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_look_list);
		mContext = this;
		Intent intent = getIntent();
		// Missing extras default to 0, which opens the likes view for article 0.
		type = intent.getIntExtra("type", 0);
		articelId = intent.getIntExtra("articelId", 0);
		initView();
		// Has to follow initView, because listview is bound there.
		adapter = new NewLookListAdapter(mContext);
		listview.setAdapter(adapter);
		initData();
	}

	private void initData() {
		adapter.setType(type);
		if (type == 0) {
			// 点赞详情
			queryPraiseList();
			adapter.notifyDataSetChanged();
		} else if (type == 4) {
			// 打赏列表
			queryPayList();
			
		} else {
			// The first red-packet request returns both the summary and the first page of grabs.
			queryRedDetail();
		}
	}

	/** 查询点赞列表 */
	public void queryPraiseList() {
		new HttpGetUtils(ConstantDescUtils.GET_ARTICEL_PRAISE_LIST(articelId, pos), null, handler, "GET",
				ConstantDescUtils.ARTICEL_PRAISE_LIST_FLAG).start();
	}

	/* 获取领取红包列表 */
	public void queryRedList() {
		new HttpGetUtils(ConstantDescUtils.GET_RED_LIST(articelId, pos), null, handler, "GET",
				ConstantDescUtils.RED_LIST_FLAG).start();
	}

	/** 获取红包信息明细 */
	public void queryRedDetail() {
		new HttpGetUtils(ConstantDescUtils.GET_RED_DETIAL(articelId), null, handler, "GET",
				ConstantDescUtils.RED_DETIAL_FLAG).start();
	}

	/** 获取打赏列表 */
	public void queryPayList() {
		new HttpGetUtils(ConstantDescUtils.GET_PALY_LIST(articelId, pos), null, handler, "GET",
				ConstantDescUtils.GET_PALY_FLAG).start();
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseMode baseMode = (BaseMode) msg.obj;
			// msg.what is the flag that each query method passed to HttpGetUtils.
			switch (msg.what) {
			/* 点赞详情 */
			case ConstantDescUtils.ARTICEL_PRAISE_LIST_FLAG:
			/* 领取红包列表 */
			case ConstantDescUtils.RED_LIST_FLAG:
				if (baseMode.getBackcode().equals("1001")) {
					list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), MorePraram.class);
					if (list.size() > 0) {
						updateUI();
					}
				}
				// Called on every reply here, successful or not, so the list view can load again.
				listview.loadMoreComplete();
				if (type == 4) {
					setProView(getString(R.string.null_pro_play_money));
				}
				break;
			/* 红包详情 */
			case ConstantDescUtils.RED_DETIAL_FLAG:
				if (baseMode.getBackcode().equals("1001")) {
					redDetial = GsonUtil.json2bean(baseMode.getBackdata(), RedDetial.class);
					if (redDetial != null) {
						list = redDetial.getList();
						// 红包领取基本信息
						redInfo = redDetial.getInfo();
						// Type 3 shows no summary numbers; types 1 and 2 fill them in setData.
						if (redInfo != null && type != 3) {
							setData();
						}
						if (list.size() > 0) {
							updateUI();
						}
						// Here the load-more state is cleared only when a detail object was
						// parsed.
						listview.loadMoreComplete();
					}
				}
				break;
			/* 打赏列表 */
			case ConstantDescUtils.GET_PALY_FLAG:
				if (baseMode.getBackcode().equals("1001")) {
					list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), MorePraram.class);
					if (list.size() > 0) {
						updateUI();
					}
				}
				listview.loadMoreComplete();
				if (type == 4) {
					setProView(getString(R.string.null_pro_play_money));
				}
				break;
			default:
				break;
			}
		};
	};

	private void setData() {
		if (type == 1) {
			// Grabs so far are the total count less the count remaining. Example: total 10, last 3
			// gives "7 / 10". Money fields are divided by 100, so 2550 is shown as 25.5.
			int red = redInfo.getRed_total() - redInfo.getRed_last();
			tv_left_red.setText(Html.fromHtml(getStyle(true, "红包领取: ") + getStyle(false, String.valueOf(red))
					+ getStyle(true, " / ") + getStyle(true, String.valueOf(redInfo.getRed_total()))));
			tv_right_red.setText(Html.fromHtml(getStyle(true, "剩余 ")
					+ getStyle(false, getFormat(redInfo.getMoney_last() / 100.00f)) + getStyle(true, " / ")
					+ getStyle(true, getFormat(redInfo.getMoney_total() / 100.00f)) + "元"));
		} else if (type == 2) {
			// 领取多少就显示多少
			if (redInfo.getMy_grab() != 0) {
				tv_failuer.setText(Html.fromHtml(getStyle(true, "已入袋 ")
						+ getStyle(false, getFormat(redInfo.getMy_grab() / 100.00f)) + getStyle(true, " 元")));
			} else {
				tv_failuer.setText("看官离红包就差一步了,再接再厉~");
			}
		}
	}

	private String getFormat(float money) {
		// Above 10000 the value is divided by 10000 and "万" is appended, so 25000.0 becomes
		// "2.5万". 10000 itself stays "10000.0".
		return money > 10000 ? (money / 10000) + "万" : String.valueOf(money);
	}

	/** 字体样式 */
	private String getStyle(boolean isGray, String data) {
		String style = "";
		if (isGray) {
			style = "<font color=\"#999999\" size=26px >" + data + "<font/>";
		} else {
			style = "<font color=\"#FA2E41\" size=40px >" + "<big><big>" + data + "</big></big><font/>";
		}
		return style;
	}

	public void updateUI() {
		listview.setAdapter(adapter);
		// The first page becomes the merged list itself. Later pages first remove, from the end,
		// one earlier entry for each new entry with an equal mid, then append the page. Example:
		// old mids [a, b, c] and new [c, d] give [a, b, c, d] and pos 4.
		if (pos == 0) {
			oldList = list;
			adapter.setList(oldList);
			pos = oldList.size();
			Log.e("当pa", "d当pos= 0，请求：" + pos);
		} else {
			oldList = adapter.getList();
			if (oldList != null) {
				for (int i = 0; i < list.size(); i++) {
					for (int j = oldList.size() - 1; j >= 0; j--) {
						if (oldList.get(j).getMid().equals(list.get(i).getMid())) {
							oldList.remove(j);
							break;
						}
					}
				}
			}
			// Keeps the last row of the previous data selected before the new page is added below
			// it.
			listview.setSelection(oldList.size() - 1);
			oldList.addAll(list);
			adapter.setList(oldList);
			pos = oldList.size();
			Log.e("当pa", "d当pos！=0，请求页码未变前：" + pos);
		}
		adapter.notifyDataSetChanged();

	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadingMore() {
		// For types 1 to 3, later pages come from the grab list; those replies share the likes
		// case in the handler.
		if (type == 0) {
			// 点赞详情
			queryPraiseList();
		} else if (type == 4) {
			// 打赏列表
			queryPayList();

		} else {
			// 领取红包列表
			queryRedList();
		}
	}

	private void initView() {
		layout_title = (TitleLayout) findViewById(R.id.layout_title);
		tv_left_red = (TextView) findViewById(R.id.tv_left_red);
		listview = (LoadMoreListView) findViewById(R.id.listview);
		listview.setOnLoadListener(this);
		rl_praise = findViewById(R.id.rl_praise);
		rl_redbag_other = (RelativeLayout) findViewById(R.id.rl_redbag_other);
		rl_redbag_mine = (RelativeLayout) findViewById(R.id.rl_redbag_mine);
		tv_right_red = (TextView) findViewById(R.id.tv_right_red);
		tv_failuer = (TextView) findViewById(R.id.tv_failuer);

		if (type == 0) {
			layout_title.setTitle("点赞详情");
			rl_redbag_other.setVisibility(View.GONE);
			rl_redbag_mine.setVisibility(View.GONE);
			rl_praise.setVisibility(View.VISIBLE);
		} else if (type == 1) {
			layout_title.setTitle("红包详情");
			rl_redbag_mine.setVisibility(View.VISIBLE);
			rl_redbag_other.setVisibility(View.GONE);
			rl_praise.setVisibility(View.GONE);
		} else if (type == 4) {
			layout_title.setTitle("打赏琅琊榜");
			rl_redbag_other.setVisibility(View.GONE);
			rl_redbag_mine.setVisibility(View.GONE);
			rl_praise.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			if (type == 3) {
				tv_failuer.setText("查看红包详情");
			}
			layout_title.setTitle("红包详情");
			rl_redbag_other.setVisibility(View.VISIBLE);
			rl_redbag_mine.setVisibility(View.GONE);
			rl_praise.setVisibility(View.GONE);
		} else if (type == 3) {
			tv_failuer.setText("查看红包详情");
			rl_redbag_other.setVisibility(View.VISIBLE);
			rl_redbag_mine.setVisibility(View.GONE);
			rl_praise.setVisibility(View.GONE);
		}
	}

	/** 设置空数据 */
	private void setProView(String content) {
		// layout_nodata becomes the list's empty view, shown with this text while the adapter has
		// no rows.
		RelativeLayout rl_data = (RelativeLayout) findViewById(R.id.layout_nodata);
		TextView tv_pro = (TextView) rl_data.findViewById(R.id.tv_pro_words);
		tv_pro.setText(content);
		listview.setEmptyView(rl_data);
	}
}
