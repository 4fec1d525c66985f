/*
 * Decides where the app goes at launch from the stored "splash" value: an empty or missing value
 * opens AdsActy, and any other value opens MainActivity with this intent's extras nested under
 * "bundle". Alongside this it holds an ad carousel. An AD_FLAG_SCREEN reply is parsed into a list
 * of ads, each image is downloaded on its own thread, and the bitmaps come back as what=0
 * messages. Once all have arrived, the pager pages and dot indicators are built and a Timer
 * starts. The timer steps the page through handlerApp, and on reaching page 2 it stops and, one
 * second later, routes the same way as setImageData.
 */
package com.melverio.talkshare.acty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.AdGuidePageChangeListener;
import com.melverio.talkshare.adapter.GuidePageAdapter;
import com.melverio.talkshare.model.AdModelScreen;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.DownImage;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.ProDialog;
import com.melverio.talkshare.view.SmartImageV;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * onCreate routes on at once through setImageData and finishes. The ad pager below is driven only
 * by what=AD_FLAG_SCREEN and what=0 messages on handler.
 */
public class LeadingActy extends JpushActy {

    private ViewPager viewpager_Ad;
    private ArrayList<View> viewListsAd;
    private ViewGroup viewGroup_Ad;
    private ImageView imageView;
    private ImageView[] imageViewsAd;
    private ImageView addOne, addTwo, addThree;
    private GuidePageAdapter guideAdapter;
    private ProDialog progressDialog;
    private Timer appTimer;
    /**
     * The parsed ad list; its size is the number of bitmaps to wait for before the pager is built.
     */
    private ArrayList<AdModelScreen> backdata;
    /**
     * Filled in arrival order, which can differ from backdata order because each download thread
     * finishes on its own.
     */
    private ArrayList<Bitmap> mapList = new ArrayList<>();
    /**
     * Written on the Timer thread and read by handlerApp on the main thread to choose the page.
     */
    private int currentIndex = 0;
    private String splashFlag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_leading);
        // Read before setImageData runs, which uses it straight away to pick the next screen.
        splashFlag = SharedPreferencesUtil.getStringData(this, "splash", "");
        appTimer = new Timer();
        initView();
        setImageData();
    }

    public void setImageData() {
        if (TextUtils.isEmpty(splashFlag)) {
            Intent intentLeading = new Intent(LeadingActy.this, AdsActy.class);
            startActivity(intentLeading);
            finish();
        } else {
            Intent intent = new Intent(LeadingActy.this, MainActivity.class);
            if (getIntent() != null) {
                // getExtras can be null, and then the nested "bundle" extra is null too.
                Bundle bundle = getIntent().getExtras();
                Log.i("info", "LeadingActy东西");
                intent.putExtra("bundle", bundle);
            }
            startActivity(intent);
            finish();
        }
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Bitmap mapOne = (Bitmap) msg.obj;
                    // A failed download gives no bitmap and adds nothing, so the count never
                    // reaches backdata.size() and the pager is not built.
                    if (mapOne != null) {
                        mapList.add(mapOne);
                        // build the pager once every ad image has been downloaded
                        if (mapList.size() == backdata.size()) {
                            // Pages follow mapList order, which is the order the downloads
                            // finished.
                            for (int j = 0; j < mapList.size(); j++) {
                                SmartImageV one = new SmartImageV(LeadingActy.this);
                                one.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                one.setImageBitmap(mapList.get(j));
                                viewListsAd.add(one);
                            }
                            guideAdapter = new GuidePageAdapter(viewListsAd);
                            viewpager_Ad.setAdapter(guideAdapter);
                            lunboView(viewListsAd.size());
                        }
                    }
                    break;

                case ConstantDescUtils.AD_FLAG_SCREEN:
                    // Closes the progress dialog, if it is showing, before the reply is parsed.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        DialogUtils.stopProgressDialog(progressDialog);
                    }
                    String backStrg = (String) msg.obj;
                    Log.i("info", backStrg);
                    AdModelScreen adModel = GsonUtil.json2bean(backStrg, AdModelScreen.class);
                    // Downloads start only for a 1001 backcode with a non-null ad list.
                    if (1001 == adModel.getBackcode() && adModel.getBackdata() != null) {
                        backdata = adModel.getBackdata();
                        // download each ad image on its own thread
                        for (int i = 0; i < backdata.size(); i++) {
                            // A final copy of the index lets the anonymous Runnable read it.
                            final int finalI = i;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap imagByte = DownImage.loadBitUrl(backdata.get(finalI).getImgPath());
                                    Message message = new Message();
                                    message.obj = imagByte;
                                    message.what = 0;
                                    // Sends the bitmap back to the main thread, because the pager
                                    // views may only be changed there.
                                    handler.sendMessage(message);
                                }
                            }).start();
                        }
                    }
                    break;
            }
        }
    };

    public void gainAddInfo(final int typeId, final int adTypeId) {

    }

    //底部轮播
    public void lunboView(int num) {
        // One dot per page; dot 0 starts with the active drawable and the rest with the normal
        // one.
        imageViewsAd = new ImageView[num];
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 0, 10, 0);
        for (int i = 0; i < num; i++) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            imageViewsAd[i] = imageView;
            if (i == 0) {
                imageViewsAd[i].setBackgroundResource(R.drawable.dot_a);
            } else {
                imageViewsAd[i].setBackgroundResource(R.drawable.dot_n);
            }
            viewGroup_Ad.addView(imageViewsAd[i]);
        }
        viewpager_Ad.setOnPageChangeListener(new AdGuidePageChangeListener(imageViewsAd));
        for (int k = 0; k < imageViewsAd.length; k++) {
            final int kk = k;
            // Tapping a dot marks it active and jumps the pager to that page; the other dots are
            // not reset here.
            imageViewsAd[kk].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageViewsAd[kk].setBackgroundResource(R.drawable.dot_a);
                    viewpager_Ad.setCurrentItem(kk);
                }
            });
        }
        // The first tick fires after 2000 ms and then every 2000 ms on the Timer's own thread, so
        // the page change is passed to handlerApp.
        appTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                // Cycles 0, 1, 2: the first tick shows page 1 at 2 s, the second shows page 2 at 4
                // s, and handlerApp then stops the timer.
                currentIndex = (currentIndex + 1) % 3;
                handlerApp.sendMessage(message);
            }
        }, 2000, 2000);
    }

    Handler handlerApp = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    viewpager_Ad.setCurrentItem(currentIndex);
                    if (2 == currentIndex) {
                        // Cancelling stops any further ticks, so the carousel stops on page 2.
                        appTimer.cancel();
                        // Created on the main thread inside handleMessage, so the routing runs
                        // there one second after page 2 is shown.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the same splash rule as setImageData, so the carousel leads
                                // to the same screen.
                                if (TextUtils.isEmpty(splashFlag)) {
                                    Intent intentLeading = new Intent(LeadingActy.this, AdsActy.class);
                                    startActivity(intentLeading);
                                    finish();
                                } else {
                                    Intent intent = new Intent(LeadingActy.this, MainActivity.class);
                                    if (getIntent() != null) {
                                        Bundle bundle = getIntent().getExtras();
                                        Log.i("info", "LeadingActy东西");
                                        intent.putExtra("bundle", bundle);
                                    }
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        }, 1000);
                    }
                    break;
            }
        }
    };

    public void initView() {
        viewpager_Ad = (ViewPager) findViewById(R.id.viewpager_ad);
        viewGroup_Ad = (ViewGroup) findViewById(R.id.viewGroup_ad);
        // Starts empty; the what=0 case adds one SmartImageV per downloaded bitmap.
        viewListsAd = new ArrayList<View>();
    }
}
