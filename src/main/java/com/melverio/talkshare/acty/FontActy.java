/*
 * Lets the user pick one of three font sizes, saves it through SharedPreferencesUtil as "small",
 * "middle" or "large", and closes. In night mode it uses the night theme and lays a
 * half-transparent gray view over the window through WindowManager. That view takes no touches or
 * focus, and onDestroy removes it.
 */
package com.melverio.talkshare.acty;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

public class FontActy extends Activity implements View.OnClickListener {
    private Context context;
    private Button cancel_Btn;
    private TextView font_small, font_center, font_big;
    private String fontStrg = "small";
    //夜间模式遮罩层
    private WindowManager mWindowManager = null;
    private View mNightView = null;
    private boolean mIsAddedView;
    private WindowManager.LayoutParams mNightViewParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated layout uses it.
        if (SharedPreferencesUtil.isNightModel(this)) {
            setTheme(R.style.AppTrans_night);
        } else {
            setTheme(R.style.AppTrans_day);
        }
        setContentView(R.layout.acty_font);
        context = this;
        mIsAddedView = false;
        if (SharedPreferencesUtil.isNightModel(context)) {
            initNightView();
            // Half alpha lets the screen show through the gray overlay.
            mNightView.setAlpha(0.5f);
            mNightView.setBackgroundResource(R.color.gray_color);
        }
        initView();
    }

    private void initView() {
        cancel_Btn = (Button) findViewById(R.id.cancel_btn);
        font_small = (TextView) findViewById(R.id.font_small);
        font_center = (TextView) findViewById(R.id.font_center);
        font_big = (TextView) findViewById(R.id.font_big);

        cancel_Btn.setOnClickListener(this);
        font_small.setOnClickListener(this);
        font_center.setOnClickListener(this);
        font_big.setOnClickListener(this);
        // This replaces the listener set above, so the cancel button only closes and saves
        // nothing.
        cancel_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initNightView() {
        // mIsAddedView keeps the overlay from being added twice and tells onDestroy whether there
        // is one to remove.
        if (!mIsAddedView) {
            mNightViewParam = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSPARENT);

            mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            mNightView = new View(this);
            mWindowManager.addView(mNightView, mNightViewParam);
            mIsAddedView = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.font_small:
                fontStrg = "small";
                break;
            case R.id.font_center:
                fontStrg = "middle";
                break;
            case R.id.font_big:
                fontStrg = "large";
                break;
        }
        // An id not in the switch saves the current fontStrg, which starts as "small".
        SharedPreferencesUtil.setFontSize(context, fontStrg);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mIsAddedView) {
            // removeViewImmediate takes the overlay off before the activity's window goes away.
            mWindowManager.removeViewImmediate(mNightView);
            mWindowManager = null;
            mNightView = null;
        }
        super.onDestroy();
    }
}
