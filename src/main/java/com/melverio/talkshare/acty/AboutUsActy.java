/*
 * Shows the About screen with the installed version and rows that open the business, agreement and
 * FAQ screens. Other rows start an app update or open the store page for rating, and a toolbar
 * button opens a share popup for a link.
 */
package com.melverio.talkshare.acty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.model.ShareLinkModel;
import com.melverio.talkshare.model.UpdateAppVo;
import com.melverio.talkshare.util.PackageInfoUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.InstallApk;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.ShareMorePopu;

import java.util.HashMap;

/**
 * 关于我们
 */
public class AboutUsActy extends JpushActy implements View.OnClickListener{
	private ShareMorePopu shareMorePopu;
	private ImageView image_more;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_about_us);
		image_more=(ImageView)findViewById(R.id.image_more);
		image_more.setImageResource(R.drawable.find_share_img);
		image_more.setOnClickListener(this);
		TextView version_code=(TextView)findViewById(R.id.version_code);
		// The label shows the installed package version string returned by PackageInfoUtil.
		version_code.setText("版本号 v"+PackageInfoUtil.getVersion(getApplicationContext()));
		findViewById(R.id.shangwu).setOnClickListener(this);
		findViewById(R.id.xieyi).setOnClickListener(this);
		findViewById(R.id.wenti).setOnClickListener(this);
		findViewById(R.id.update_app).setOnClickListener(this);
		findViewById(R.id.pingfen).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.image_more:
			showShare();
			break;
		case R.id.shangwu:
			startActivity(new Intent(AboutUsActy.this, BussinessCoActy.class));
			break;
		case R.id.xieyi:
			startActivity(new Intent(AboutUsActy.this, ProtocoActy.class));
			break;
		case R.id.wenti:
			Intent intent = new Intent(AboutUsActy.this, CommonQuestionActy.class);
			// typeId 0 is passed to CommonQuestionActy as the question category to open.
			intent.putExtra("typeId", 0);
			startActivity(intent);
			break;
		case R.id.update_app:
			UpdateAppVo updateAppVo = BaseApplication.getInstance().getUpdateAppVo();
			// No update info is held by BaseApplication, so the user gets a "no update" toast and
			// nothing else happens.
			if(updateAppVo==null){
				ToastUtil.setToast(AboutUsActy.this, getString(R.string.strg_update_no));
				return;
			}
			// An update is offered whenever the installed version string differs from the held
			// one. Equal strings do nothing and show no message.
			if (!PackageInfoUtil.getVersion(AboutUsActy.this).equals(updateAppVo.getVersion())){
				InstallApk installApk = new InstallApk(AboutUsActy.this,updateAppVo);
				installApk.doNewVersionUpdate();
			}
			break;
		case R.id.pingfen:
			try {
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
				intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent2);
			}catch(Exception e){
				ToastUtil.setToast(AboutUsActy.this, "您的手机没有安装Android应用市场");
				e.printStackTrace();
			}
			
			break;
		}
	}
	

	private void showShare() {
		ShareLinkModel shareModel = new ShareLinkModel();
		shareModel.setTitle("享谈");
		shareModel.setContent("做自己，让世界发现你！点击开启享谈之旅。");
		// The shared link carries the mid stored in SharedPreferencesUtil for this user.
		shareModel.setUrlLink("http://api.example/index.php/Home/View?mid="+SharedPreferencesUtil.getMid(getApplicationContext()));
		// The popup gets a fixed file path for the share image, so the file must already exist
		// there.
		shareModel.setImgPath("/mnt/sdcard/appicon.png");
		shareMorePopu = new ShareMorePopu(AboutUsActy.this,shareModel);
		shareMorePopu.setShareListener(onShareListener);
		shareMorePopu.showPopu(findViewById(R.id.our_rlyt), platformActionListener);
    }
	
	/**
	 * The share platform callbacks only write a log line and change no state.
	 */
	PlatformActionListener platformActionListener = new PlatformActionListener() {
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
			Log.e("platformActionListener","onComplete");
		}
		
		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			Log.e("platformActionListener","onComplete");
		}
		
		@Override
		public void onCancel(Platform platform, int action) {
			Log.e("platformActionListener","onComplete");
		}
	};
	
    
    /**
     * The share popup's own callback has an empty body, so choosing a share target here only
     * relies on platformActionListener.
     */
    ShareMorePopu.ShareListener onShareListener = new ShareMorePopu.ShareListener() {
		
		@Override
		public void onShare(Object info) {
			
		}
	};
		
}
