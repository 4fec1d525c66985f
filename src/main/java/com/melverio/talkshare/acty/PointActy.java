/*
 * Shows the user's points page. initView reads the avatar URL, the background URL and the score
 * from the launching Intent, loads both images and prints the score. initListener then wires the
 * rows, and onClick sends each row to its own screen. The score read here is the same value that
 * is later forwarded to the points market. The ll_top layout is handed to the zoom scroll view as
 * its header.
 */
package com.melverio.talkshare.acty;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.image.PicassoLoader;
import com.melverio.talkshare.view.ZoomHeardScrollView;
import com.melverio.talkshare.view.RoundImageView;
import com.melverio.talkshare.utils.ConstantDescUtils;

/**
 * PointActy.java:我的积分界面
 */
public class PointActy extends JpushActy implements View.OnClickListener,View.OnTouchListener {
	private TextView total_Point_Tv;
	private RoundImageView usericon_Iv;
	private ImageView point_Back_Iv,top_llyt;
	private ZoomHeardScrollView zoomInScrollView;
	private LinearLayout my_Exchange_Llyt,point_Rule_Llyt,red_Packet_Llyt;
	/**
	 * Score from the "score" extra, defaulting to 0. It is kept as a field so that onClick can
	 * pass it on as "myScore".
	 */
	private int score=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_my_point);
		initView();
		initListener();
	}
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void initView(){
		zoomInScrollView= (ZoomHeardScrollView) findViewById(R.id.zoomInScrollView);
		
		my_Exchange_Llyt = (LinearLayout) findViewById(R.id.my_exchange_llyt);
		point_Rule_Llyt = (LinearLayout) findViewById(R.id.point_rule_llyt);
		total_Point_Tv = (TextView) findViewById(R.id.total_point_tv);
		usericon_Iv = (RoundImageView) findViewById(R.id.usericon_iv);
		usericon_Iv.setBigImg(true);
		zoomInScrollView.setHeaderView(findViewById(R.id.ll_top));
		point_Back_Iv = (ImageView) findViewById(R.id.point_back_iv);
		red_Packet_Llyt = (LinearLayout) findViewById(R.id.red_packet_llyt);
		top_llyt = (ImageView) findViewById(R.id.top_llyt);
		
		//玩家头像
		String head ="";
		//玩家头像背景
		String backGround ="";  
		if(getIntent() == null){
			
		}else {
			head = getIntent().getStringExtra("head");
		} 
		if(getIntent() == null){
			
		}else {
			backGround = getIntent().getStringExtra("BackGround");
		}
		// The blurred avatar is loaded only when the "head" extra is non-empty; otherwise the
		// layout's own image stays.
		if (!TextUtils.isEmpty(head)) {
			//头像加载库PicassoLoader 
			PicassoLoader.createLoader(usericon_Iv,head).addOpBlur(20, 1).attach();
		}

		 // A fixed query suffix is appended to the background URL before loading, and
		 // usercenter_bg is shown until the download finishes.
		 if (!TextUtils.isEmpty(backGround)) {
			//背景图使用Picasso加载
		    Picasso.with(this).load(backGround+"?imageView2/2/w/350/interlace/1").placeholder(R.drawable.usercenter_bg).into(top_llyt);
		}
		
		//玩家分数
		 if(getIntent()==null){
			
		 }else
			score =getIntent().getIntExtra("score", 0);
		 // With no "score" extra this shows "0".
		 total_Point_Tv.setText(String.valueOf(score));
		 
	}
	//添加点击事件
	public void initListener(){
		point_Back_Iv.setOnClickListener(this);
		// The avatar gets a touch listener instead of a click listener. Because onTouch returns
		// false, touches still reach the view's own handling.
		usericon_Iv.setOnTouchListener(this);
		point_Rule_Llyt.setOnClickListener(this);
		my_Exchange_Llyt.setOnClickListener(this);
		red_Packet_Llyt.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.my_exchange_llyt:
			Intent intentExchage=new Intent(PointActy.this, ExchangeActy.class);
			startActivity(intentExchage);
			break;
		case R.id.red_packet_llyt:
			Intent intentCarry=new Intent(this,PointMarketActy.class);
			// Forwards the score under "myScore", which PointMarketActy reads with a default of 0
			// and hands to its market fragment.
			intentCarry.putExtra("myScore", score);
			startActivity(intentCarry);	  
			break;
		case R.id.point_rule_llyt:
			Intent question=new Intent(PointActy.this, CommonQuestionActy.class);
			// POINT_RULE_TYPE is passed unchanged to CommonQuestionActy.
			question.putExtra("typeId",ConstantDescUtils.POINT_RULE_TYPE);
			startActivity(question);
			break;
		case R.id.point_back_iv:
			// Finishing returns to whichever activity launched this one.
			PointActy.this.finish();
			break;
	  default:
			break;
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		}
		// Returning false leaves every touch unconsumed.
		return false;
	}
}
