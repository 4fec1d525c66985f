/*
 * Shows the user's avatar, ID, level, an experience ring and a grid of earned titles. loadInfo
 * sends one GET tagged 124. The handler's 124 branch parses a MyIdTotalVo. It fills the header
 * through setData when the info part is present, stores the title list in the shared list field,
 * and then either lays out the grid through showGride or shows a hint when there are no titles.
 * The same list field is passed to MoreTitleActy when "more" is tapped, and also backs the grid
 * adapter.
 */
package com.melverio.talkshare.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.MyTitleAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.MoreTitleModel;
import com.melverio.talkshare.model.MyIdInfoVo;
import com.melverio.talkshare.model.MyIdTotalVo;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.LogUtils;
import com.melverio.talkshare.utils.PxUtils;
import com.melverio.talkshare.view.CirclePercentView;
import com.melverio.talkshare.view.RoundImageView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的id 类描述：显示我的ID、等级和已获得的头衔
 */
public class MyIdActivity extends BaseThemeActy {
	private TextView tv_id, tv_level, tv_more, tv_hint, update_stratery;
	private RoundImageView user_icon_iv;
	private GridView gridView;
	private CirclePercentView circleView;
	private MyIdInfoVo myIdInfoVo = new MyIdInfoVo();
	private List<MoreTitleModel> list = new ArrayList<MoreTitleModel>();
	private LinearLayout ll_limit;
	int n = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout, view binding or request start failing here is only printed; the screen stays
		// open.
		try {
			setContentView(R.layout.activity_my_id);
			init();
			loadInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void init() {
		ll_limit = (LinearLayout) findViewById(R.id.ll_limit);
		tv_id = (TextView) findViewById(R.id.tv_id);
		tv_level = (TextView) findViewById(R.id.tv_level);
		user_icon_iv = (RoundImageView) findViewById(R.id.user_icon_iv);
		user_icon_iv.setBigImg(true);
		update_stratery = (TextView) findViewById(R.id.update_stratery);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		tv_more = (TextView) findViewById(R.id.tv_more);
		gridView = (GridView) findViewById(R.id.gridView);
		circleView = (CirclePercentView) findViewById(R.id.circleView);
		tv_more.setOnClickListener(onclick);
		update_stratery.setOnClickListener(onclick);

	}

	View.OnClickListener onclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 点击进入列表详细页面查看更多头衔
			case R.id.tv_more:
				Intent intent = new Intent(MyIdActivity.this, MoreTitleActy.class);
				Bundle bundle = new Bundle();
				// The list is sent under the "list" key, which MoreTitleActy reads to decide which
				// titles are complete.
				bundle.putSerializable("list", (Serializable) list);
				intent.putExtras(bundle);
				LogUtils.e("list:" + list.toString());
				startActivity(intent);
				break;
			case R.id.update_stratery:
				Intent intent1 = new Intent(MyIdActivity.this, CommonQuestionActy.class);
				intent1.putExtra("typeId", ConstantDescUtils.PROMIT_STRATEGY_TYPE);
				startActivity(intent1);
				break;

			default:
				break;
			}
		}
	};

	private void loadInfo() {
		// 124 is the msg.what that the handler's second case matches. No progress dialog is shown.
		new HttpGetUtils("/Designation/getMyID", null, handler, "GET", 124).start();
	}

	@SuppressWarnings("unchecked")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseMode baseVo = (BaseMode) msg.obj;
			switch (msg.what) {
			case 122:
				if (baseVo.getBackcode().equals("1001")) {
					// Replaces the list only when it already holds items. If it is empty, the hint
					// is shown instead.
					if (list.size() > 0) {
						list = GsonUtil.jsonToArrayList(baseVo.getBackdata(), MoreTitleModel.class);
						showGride(list.size());
					} else {
						tv_hint.setText(getString(R.string.hint_more_title));
						tv_hint.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 124:
				if (baseVo.getBackcode().equals("1001")) {
					MyIdTotalVo myIdTotalVo = GsonUtil.json2bean(baseVo.getBackdata(), MyIdTotalVo.class);
					myIdInfoVo = myIdTotalVo.getInfo();
					// When the reply has no info part, the header views keep their layout
					// defaults.
					if (myIdInfoVo != null) {
						setData();
					}
					// The size of this list drives the grid's column count and width in showGride.
					list = myIdTotalVo.getList();
					if (list.size() > 0) {
						showGride(list.size());
					} else {
						tv_hint.setText(getString(R.string.hint_more_title));
						tv_hint.setVisibility(View.VISIBLE);
					}
				}
				break;

			default:
				break;
			}
		};
	};

	private void setData() {
		if (!TextUtils.isEmpty(myIdInfoVo.getHead())) {
			Picasso.with(this).load(myIdInfoVo.getHead()).placeholder(R.drawable.icon_replace_user).into(user_icon_iv);

		}
		tv_id.setText("ID:" + myIdInfoVo.getMid());
		tv_level.setText("LV" + myIdInfoVo.getLevel());

		circleView.setExp(String.valueOf(myIdInfoVo.getExp()));
		// Progress is exp / (exp + next_exp), rounded half-up to two places and shown as a whole
		// percent. For example, exp 30 and next_exp 70 give 0.30, shown as 30%. If both are zero
		// the progress is 0.
		float total = myIdInfoVo.getExp() + myIdInfoVo.getNext_exp();
		float n = myIdInfoVo.getExp();
		float progress = total == 0 ? 0 : n / total;
		BigDecimal b = new BigDecimal(progress);
		float p = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		LogUtils.e("total", total + "-" + n + "-progress-" + p + "-" + Math.round(p * 100) + "%");
		circleView.setPercent(Math.round(p * 100), myIdInfoVo.getNext_exp());
	}

	/**
	 * Grid width in pixels, worked out by showGride and used as the grid's layout width.
	 */
	int allWidth = 0;

	/** 设置显示头衔的列表 */
	private void showGride(int size) {
		int numColums = 0;
		// 头衔最大显示的行和列
		int limitWidth = PxUtils.px2dip(getApplicationContext(), ll_limit.getHeight()) - 10;
		int imgeWidth = 45;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		numColums = limitWidth / imgeWidth;
		LogUtils.e("gridew", "ll_limit.getHeight" + limitWidth + " height: " + imgeWidth + " numColums:" + numColums);
		// Each branch makes the width 110 dp per column. Example with numColums 3: size 10 leaves
		// 1 over 9, so 4 columns at 440 dp. Size 14 leaves 5 over, so 5 columns at 550 dp. Size 6
		// fits, so 3 columns at 330 dp.
		if (size - numColums * 3 > 0) {
			if (numColums == 3 && (size - numColums * 3) <= 3) {
				gridView.setNumColumns(4);
				allWidth = (int) (440 * density);
			} else {
				gridView.setNumColumns(5);
				allWidth = (int) (550 * density);
			}
		} else {
			gridView.setNumColumns(numColums);
			allWidth = (int) (numColums * 110 * density);
		}

		// Columns are a fixed 100 dp. NO_STRETCH keeps them from widening to fill allWidth;
		// horizontal spacing is 10 pixels, not dp.
		float columnWidth = 100 * density;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = (int) (15 * density);
		gridView.setLayoutParams(params);
		gridView.setColumnWidth((int) columnWidth); // 设置每列的宽度
		gridView.setHorizontalSpacing(10); // 设置GridView列间距
		gridView.setStretchMode(GridView.NO_STRETCH); // 设置拉伸模式
		MyTitleAdapter adapter = new MyTitleAdapter(this, list);
		gridView.setAdapter(adapter);

	}

}
