/*
 * Hosts a contacts screen whose content frame holds NewContanctFragment instances told apart by a
 * "type" argument, one for the good-friend list and one for the contact list. init sets up the
 * fragments first, then the views, then the click listeners. The friend button swaps the friend
 * fragment in, the more icon opens a two-entry menu that starts group creation or friend
 * invitation, and getFrag lets any caller replace the frame's content. onActivityResult handles
 * results carrying REQUEST_CODE and opens a user's centre page when a scanned string points at a
 * share page.
 */
package com.melverio.talkshare.acty;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.frag.NewContanctFragment;
import com.melverio.talkshare.message.CreateGrroupActivity;
import com.melverio.talkshare.message.activity.VisiteFriendActivity;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.PxUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.SelectPopu;

public class ContactsActivity extends BaseActy {
	private ImageView bag_back_iv,img_more;
	private Button btn_goodFriends;
	private FragmentManager fragManager;
	private  FragmentTransaction fragmentTransaction;
	NewContanctFragment friendFragment,contanctFragment;
	private Context mContext;
	/**
	 * Entry order must match positions 0 and 1 in onItemListener.
	 */
	private  String[] arr=new String[]{"创建群组", "邀请好友"};
	private SelectPopu popu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		mContext=this;
		init();
	}

	private void init() {
 		initConfig();
		initView();
		initListener();
	}

	private void initConfig() {
	 	fragManager=getSupportFragmentManager();
		fragmentTransaction= fragManager.beginTransaction();
  		friendFragment=new NewContanctFragment();
		contanctFragment=new NewContanctFragment();
		Bundle friendBundle=new Bundle();
		friendBundle.putInt("type",ConstantDescUtils.MSG_GOOD_FIREND_LIST);
 		Bundle contanctBundle=new Bundle();
 		contanctBundle.putInt("type",ConstantDescUtils.MSG_CONTANCT_LIST);
		contanctFragment.setArguments(contanctBundle);
		friendFragment.setArguments(friendBundle);
		// After recreation the fragment manager restores the fragment already in contentFlyt, and
		// whichever NewContanctFragment is found is reused as friendFragment so a second copy is
		// not added. If a fragment of another type is there, nothing is added.
		Fragment restored=fragManager.findFragmentById(R.id.contentFlyt);
		if(restored instanceof NewContanctFragment){
			friendFragment=(NewContanctFragment)restored;
		}else if(restored==null){
  		fragmentTransaction=fragManager.beginTransaction();
 		fragmentTransaction.add(R.id.contentFlyt,friendFragment);
		fragmentTransaction.commit();
		}

 	}

	private void initView() {
		bag_back_iv=(ImageView)findViewById(R.id.bag_back_iv);
		btn_goodFriends=(Button)findViewById(R.id.btn_goodFriends);
		img_more=(ImageView)findViewById(R.id.img_more);
	}

	private void initListener() {
		bag_back_iv.setOnClickListener(onclick);
		btn_goodFriends.setOnClickListener(onclick);
		img_more.setOnClickListener(onclick);
	}
	OnClickListener onclick=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.bag_back_iv:
					finish();
					break;
				case R.id.btn_goodFriends:
					 // A committed transaction cannot be committed again, so each click starts a
					 // new one.
					 fragmentTransaction=fragManager.beginTransaction();
					// Adding a fragment that is already added throws, so in that case it is only
					// shown; hide is likewise skipped when the contact fragment was never added.
					if(friendFragment.isAdded()){
						fragmentTransaction.show(friendFragment);
     				}else{
						fragmentTransaction.add(R.id.contentFlyt,friendFragment);
     				}
					if(contanctFragment.isAdded()){
						fragmentTransaction.hide(contanctFragment);
					}
					fragmentTransaction.commit();
					break;
				case R.id.img_more:
					showPopu();
					break;
			}
		}
	};
	private void showPopu() {
		// A new popup is built on every click; popu keeps the latest one so onItemListener can
		// dismiss it.
		popu=new SelectPopu(ContactsActivity.this,arr,img_more);
		popu.setLocationListView(1);
		popu.showAtLocation(img_more, Gravity.CENTER, 0, 0);
		popu.setOnItemListener(onItemListener);
		popu.update();
	}

	OnItemClickListener onItemListener=new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Dismissed before an activity is started, so the menu is closed whichever entry is
			// chosen.
			popu.dismiss();
			switch (position){
				case 0:
					startActivity(new Intent(mContext,CreateGrroupActivity.class));
					break;
				case 1:
					startActivity(new Intent(mContext,VisiteFriendActivity.class));
					break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					if (bundle.getInt("result_type") == 1) {
						String result = bundle.getString("result_string");
						// Only share-page results are acted on; other strings with result_type 1
						// are ignored.
						if (result.contains("/Sharepage/getMyArts")) {
							// The mid is everything after the first '='; for example
							// "/Sharepage/getMyArts?mid=42" gives "42".
							int index = result.indexOf("=");
							String mid = result.substring(index + 1, result.length());
							Intent intentOther = new Intent(mContext, OtherCenterAty.class);
							// The user's own mid is not passed, so in that case OtherCenterAty
							// opens without a "mid" extra.
							if (!mid.equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))) {
								intentOther.putExtra("mid", mid);
							}
							startActivity(intentOther);
						}

					} else if (bundle.getInt("result_type") == 2) {
						ToastUtil.setToast(ContactsActivity.this, "解析二维码失败");
					}
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Compared in onActivityResult; any other request code goes to the superclass.
	 */
	private int REQUEST_CODE = 111;
	/**
	 * setBackground needs API 16, hence the annotation.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void selectFriend() {
		int radius = PxUtils.dpToPx(2, mContext);
		// setCornerRadii takes x/y pairs for the top-left, top-right, bottom-right and bottom-left
		// corners, so this array rounds only the two left corners.
		float[] leftRsadius = new float[]{radius, radius, 0, 0, 0, 0, radius, radius};
		float[] fs = new float[]{0, 0, radius, radius, radius, radius, 0, 0};
		GradientDrawable friendDrawable = new GradientDrawable();
		friendDrawable.setStroke(0, getResources().getColor(R.color.tran));
		friendDrawable.setCornerRadii(leftRsadius);
		friendDrawable.setColor(getResources().getColor(R.color.deep_yellow));
		btn_goodFriends.setBackground(friendDrawable);
		btn_goodFriends.invalidate();
	}


	/**
	 * replace removes whatever is in contentFlyt, including friendFragment; afterwards
	 * friendFragment.isAdded() is false, so the friend button adds it back.
	 */
	public  void getFrag(Fragment fragM){
		fragmentTransaction=fragManager.beginTransaction();
		fragmentTransaction.replace(R.id.contentFlyt,fragM);
		fragmentTransaction.commit();
	}
}
