/*
 * Base activity that applies the day or night theme and registers each screen with
 * BaseApplication. It creates a shared progress dialog and forwards pause and resume to JPush and
 * UmsAgent. In night mode it also lays a half-transparent gray view over the window that takes
 * neither focus nor touches. onDestroy removes that overlay and dismisses the dialog. updateTheme
 * saves the new mode and restarts the activity so onCreate applies it.
 */
package com.melverio.talkshare.acty;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.ProDialog;
import com.wbtech.ums.UmsAgent;

@TargetApi(5)
public abstract class BaseThemeActy extends FragmentActivity{
	
	private boolean mIsAddedView;
	private android.view.WindowManager.LayoutParams mNightViewParam;
	private WindowManager mWindowManager = null;
	private View mNightView = null;
	protected ProDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    // setTheme has to run before super.onCreate so the theme is in effect when views are
	    // created.
	    if (SharedPreferencesUtil.isNightModel(this)) {
	        setTheme(R.style.AppTheme_night);
	    } else {
	        setTheme(R.style.AppTheme_day);
	    }
	    super.onCreate(savedInstanceState);
	    BaseApplication.getInstance().addActivity(this);
	    progressDialog = DialogUtils.showVersionProDialog(this, "");
	    if (SharedPreferencesUtil.isNightModel(BaseApplication.getContext())) {
            // Night mode dims the screen with a gray overlay at 50% alpha on top of the activity.
            initNightView();
            mNightView.setAlpha(0.5f);
            mNightView.setBackgroundResource(R.color.gray_color);
        }
	}
	
	@Override
	public void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		UmsAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		UmsAgent.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		// The overlay is removed only if it was added; in day mode mWindowManager stays null.
		if (mIsAddedView) {
            mWindowManager.removeViewImmediate(mNightView);
            mWindowManager = null;
            mNightView = null;
        }
	    // progressDialog is always created in onCreate, so it is non-null here unless a subclass
	    // cleared it.
	    progressDialog.dismiss();
		progressDialog = null;
		super.onDestroy();
	}
	
	public void updateTheme(Activity activity,boolean isNight){
		// Sends the "nightmodel" broadcast so the main screen can switch its mode as well.
		notifyMainActivityNightModle();
		SharedPreferencesUtil.setNightMode(activity,isNight);
		// Restarts with the same intent and finishes this instance, so the new one reads the saved
		// mode in onCreate. A fade animation hides the swap.
		Intent intent = getIntent();
		startActivity(intent);
		overridePendingTransition(R.anim.enteralpha, R.anim.exitalpha);  
		finish();
	}
	
	private void initNightView() {
	    // The guard keeps the overlay from being added to the window manager twice.
	    if (!mIsAddedView) {
	        // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE let input pass through the overlay to the
	        // activity beneath it.
	        mNightViewParam = new android.view.WindowManager.LayoutParams(
	                                        android.view.WindowManager.LayoutParams.TYPE_APPLICATION, 
	                                        android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE 
	                                        | android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
	                                        PixelFormat.TRANSPARENT);
	        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	        mNightView = new View(this);
            mWindowManager.addView(mNightView, mNightViewParam);
            mIsAddedView = true;
        }
    }
	
	/**
	 * 通知首页切换夜间模式
	 */
	private void notifyMainActivityNightModle() {
		Intent intent = new Intent("nightmodel");
		sendBroadcast(intent);
	}
	
	/*
	 * 提示框
	 */
	public void showPromitDialog(){
		DialogUtils.getInstans().showPromitDialog(this);
	}

	
	/*
	 * 提示框
	 */
	public void showPromitInfoDialog(){
		DialogUtils.getInstans().showWSDialog(this);
	}
}
