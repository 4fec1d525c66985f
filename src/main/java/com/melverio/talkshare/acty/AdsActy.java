/*
 * Plays a five-page guide in a ViewPager with one indicator dot per page, then moves on to
 * MainActivity. A Timer ticks every two seconds on a background thread, bumps currentIndex and
 * sends what = 1 to handlerApp, which turns the page on the main thread. On the last page it
 * cancels the timer and opens MainActivity one second later. The skip button sends what = 2 for a
 * 500 ms delayed launch, and touching the third page launches at once.
 */
package com.melverio.talkshare.acty;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.AdGuidePageChangeListener;
import com.melverio.talkshare.adapter.GuidePageAdapter;
import com.melverio.talkshare.model.AdModelScreen;
import com.melverio.talkshare.view.SmartImageV;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AdsActy extends JpushActy{
	private ProgressDialog progressDialog;
	private ViewPager viewpager_Ad;
	private ViewGroup viewGroup_Ad;
	private ImageView[] imageViewsAd;
	private ImageView imageView;
	private Button btn_to_mian;
	private ImageView addOne;
	private ImageView addTwo;
	private ImageView addThree;
	private GuidePageAdapter guideAdapter;
	private ArrayList<View> viewListsAd;
	private Timer appTimer;
	private ArrayList<AdModelScreen> backdata;
	private ArrayList<Bitmap> mapList = new ArrayList<Bitmap>();
	/**
	 * Page to show on the next tick. It is written on the Timer thread and read in handlerApp on
	 * the main thread.
	 */
	private int currentIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_ads);
		appTimer = new Timer();
		initView();
	}

	@Override
	protected void onDestroy() {
		// Stops further ticks and drops queued page turns once the activity is gone.
		appTimer.cancel();
		handlerApp.removeMessages(1);
		super.onDestroy();
	}

	public void lunboView(int num) {
		imageViewsAd = new ImageView[num];

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(10, 0, 10, 0);
		for (int i = 0; i < num; i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(params);
			imageViewsAd[i] = imageView;
			// The first dot starts active, matching page 0 shown at start.
			if (i == 0) {
				imageViewsAd[i]
						.setBackgroundResource(R.drawable.dot_a);
			} else {
				imageViewsAd[i]
						.setBackgroundResource(R.drawable.dot_n);
			}

			viewGroup_Ad.addView(imageViewsAd[i]);
		}

		viewpager_Ad.setOnPageChangeListener(new AdGuidePageChangeListener(
				imageViewsAd));
		for (int k = 0; k < imageViewsAd.length; k++) {
			final int kk = k;
			imageViewsAd[k].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping a dot marks it active and jumps the pager to that page.
					imageViewsAd[kk].setBackgroundResource(R.drawable.dot_a);
					viewpager_Ad.setCurrentItem(kk);
				}
			});
		}
		// The first tick comes after 2 s, then one every 2 s.
		appTimer.schedule(new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = 1;
				// Counts 1, 2, 3, 4 over the five pages, so the last page appears at about 8 s and
				// MainActivity opens about 1 s later. The % 5 hard-codes the page count built in
				// initView.
				currentIndex = (currentIndex + 1) % 5;
				handlerApp.sendMessage(message);
			}
		}, 2000, 2000);
	}

	Handler handlerApp = new Handler() {

		public void handleMessage(Message msg) {
			if (1 == msg.what) {
				viewpager_Ad.setCurrentItem(currentIndex);
				// Index 4 is the last page, so the timer is cancelled here and the launch is
				// delayed to let the page be seen.
				if (4 == currentIndex) {
					appTimer.cancel();
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							Intent intent = new Intent(AdsActy.this,
									MainActivity.class);
							startActivity(intent);
							finish();
						}
					}, 1000);
				}
			} else if (2 == msg.what) {
				// Skip path: the button has already cancelled the timer, so only this delayed
				// launch remains.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						Intent intent = new Intent(AdsActy.this,
								MainActivity.class);
						startActivity(intent);
						finish();
					}
				}, 500);
			}
		}
	};

	public void initView() {
		btn_to_mian = (Button) findViewById(R.id.btn_to_mian);
		viewpager_Ad = (ViewPager) findViewById(R.id.viewpager_ad);
		viewGroup_Ad = (ViewGroup) findViewById(R.id.viewGroup_ad);
		viewListsAd = new ArrayList<View>();
		
		SmartImageV iv = new SmartImageV(AdsActy.this);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageDrawable(getResources().getDrawable(
				R.drawable.leading_one));
		viewListsAd.add(iv);
		SmartImageV ivTwo = new SmartImageV(AdsActy.this);
		ivTwo.setScaleType(ImageView.ScaleType.FIT_XY);
		ivTwo.setImageDrawable(getResources().getDrawable(
				R.drawable.leading_two));
		viewListsAd.add(ivTwo);
		SmartImageV imageThree = new SmartImageV(AdsActy.this);
		imageThree.setScaleType(ImageView.ScaleType.FIT_XY);
		imageThree.setImageDrawable(getResources().getDrawable(
				R.drawable.leading_three));
		viewListsAd.add(imageThree);
		SmartImageV imageFour = new SmartImageV(AdsActy.this);
		imageFour.setScaleType(ImageView.ScaleType.FIT_XY);
		imageFour.setImageDrawable(getResources().getDrawable(
				R.drawable.leading_four));
		viewListsAd.add(imageFour);
		SmartImageV imageFive = new SmartImageV(AdsActy.this);
		imageFive.setScaleType(ImageView.ScaleType.FIT_XY);
		imageFive.setImageDrawable(getResources().getDrawable(
				R.drawable.leading_five));
		viewListsAd.add(imageFive);
		
		// Any touch event on the third page leaves the guide at once. Returning false still passes
		// the event on to the pager.
		imageThree.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				appTimer.cancel();
				handlerApp.removeMessages(1);
				Intent intent = new Intent(AdsActy.this,
						MainActivity.class);
				startActivity(intent);
				finish();
				return false;
			}
		});
		 //填充ViewPager的数据适配器
        guideAdapter = new GuidePageAdapter(viewListsAd);
        viewpager_Ad.setAdapter(guideAdapter);
        // Built after the adapter so there is one dot per page, five here.
        lunboView(viewListsAd.size());
        btn_to_mian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ticks are stopped and queued what = 1 messages removed before sending 2, so the
				// last-page path cannot also start MainActivity.
				appTimer.cancel();
				handlerApp.removeMessages(1);
				Message message = new Message();
				message.what = 2;
				handlerApp.sendMessage(message);
			}
		});
	}
}
