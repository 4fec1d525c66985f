/*
 * Hosts the points market and the exchange record tabs in one container. onCreate packs the
 * "myScore" extra into the arguments of a single MarketFrag. It then picks the starting tab from
 * the application-wide record flag, which ProductDetailActy sets after an exchange reply. Tab
 * clicks restyle both radio buttons through changeBarColor and swap the shown fragment through
 * getFrag.
 */
package com.melverio.talkshare.acty;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.frag.ExchangeRecordFrag;
import com.melverio.talkshare.frag.MarketFrag;

public class PointMarketActy extends BaseThemeActy implements View.OnTouchListener,View.OnClickListener{

	private FragmentManager fragManager;
	private FragmentTransaction fragmentTransaction;
	private RadioButton point_Market_Rbtn,change_Record_Rbtn;
	private ImageView market_Back_Iv;
	private BaseApplication baseApplication;
	private int userScore=0;
	private Bundle bundle=null;
	/**
	 * Created once and reused each time the market tab is picked again, so its score arguments are
	 * set only in onCreate.
	 */
	private MarketFrag marketFrag=new MarketFrag();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_point_market);
		baseApplication=BaseApplication.getInstance();
		userScore=getIntent().getIntExtra("myScore", 0);
		bundle=new Bundle();
		bundle.putInt("myScore", userScore);
		marketFrag.setArguments(bundle);
		initView();
		initListener();
		// Runs after initListener, so when the record flag is set this overrides the market tab
		// that initListener checked.
		if (baseApplication.isRecord()) {
			point_Market_Rbtn.setChecked(false);
			change_Record_Rbtn.setChecked(true);
			changeBarColor(change_Record_Rbtn, R.drawable.yellow_line,17);
			changeBarColor(point_Market_Rbtn, R.drawable.black_line,15);
			ExchangeRecordFrag exchangeRecordFrag = new ExchangeRecordFrag();
			getFrag(exchangeRecordFrag);
		} else {
			getFrag(marketFrag);
		}
	}

	public void initView() {
		fragManager=getSupportFragmentManager();
		fragmentTransaction = fragManager.beginTransaction();
		point_Market_Rbtn=(RadioButton) findViewById(R.id.point_market_rbtn);
		change_Record_Rbtn=(RadioButton) findViewById(R.id.change_record_rbtn);
		market_Back_Iv=(ImageView) findViewById(R.id.market_back_iv);
	}
	
	public void initListener() {
		point_Market_Rbtn.setOnClickListener(this);
		change_Record_Rbtn.setOnClickListener(this);
		point_Market_Rbtn.setChecked(true);
		market_Back_Iv.setOnTouchListener(this);
	}
	
	public void getFrag(Fragment fragment){
		// A new transaction is begun on every call because a FragmentTransaction can be committed
		// only once. replace removes whatever fragment market_llyt held before.
		fragmentTransaction=fragManager.beginTransaction();
 		fragmentTransaction.replace(R.id.market_llyt,fragment);
 		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.point_market_rbtn:
			changeBarColor(point_Market_Rbtn, R.drawable.yellow_line,17);
			changeBarColor(change_Record_Rbtn, R.drawable.black_line,15);
			getFrag(marketFrag);
			break;
		case R.id.change_record_rbtn:
			changeBarColor(change_Record_Rbtn, R.drawable.yellow_line,17);
			changeBarColor(point_Market_Rbtn, R.drawable.black_line,15);
			// Unlike the market fragment, a fresh record fragment is built each time this tab is
			// picked.
			ExchangeRecordFrag exchangeRecordFrag=new ExchangeRecordFrag();
			getFrag(exchangeRecordFrag);
			break;
		}	
	}
	
	private void changeBarColor(Button button,int drawable,int size){
		// The active tab gets yellow_line at text size 17, and the other tab gets black_line at
		// 15.
		Drawable bottomDrawable = getResources().getDrawable(drawable);
		// setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
		// here from its minimum size.
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
		button.setCompoundDrawables(null, null, null, bottomDrawable);
		// TextView.setTextSize treats this int as scaled pixels (sp).
		button.setTextSize(size);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		// Finishes on the first touch event the back image receives, normally the press itself,
		// without waiting for a release.
		case R.id.market_back_iv:
			PointMarketActy.this.finish();
			break;
		}
		return false;
	}

}
