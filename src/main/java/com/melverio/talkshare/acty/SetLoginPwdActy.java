/*
 * Lets a user set a first login password. Both fields are trimmed, then checked for being
 * non-empty, for a length of 6 to 18 characters and for matching each other, and only then is the
 * password posted with a progress indicator. On a success reply the screen broadcasts a "finifsh"
 * action and closes itself.
 */
package com.melverio.talkshare.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melverio.talkshare.R;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;

import java.util.HashMap;

/**
 * 设置密码界面
 * 
 * @ClassName SetLoginPwdActy
 */
public class SetLoginPwdActy extends BaseActy implements View.OnClickListener {
	private EditText ed_pwd,ed_aginpwd;
	private Context context;
	private Button btn_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_up_info_detail);
		context = this;
		initView();
	}

	private void initView() {
		btn_sure = (Button) findViewById(R.id.btn_sure);
		ed_pwd = (EditText) findViewById(R.id.ed_pwd);
		ed_aginpwd = (EditText) findViewById(R.id.ed_aginpwd);
		btn_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			String pwd=ed_pwd.getText().toString().trim();
			String againPwd=ed_aginpwd.getText().toString().trim();
			if (TextUtils.isEmpty(pwd)) {
				ToastUtil.setToast(this, getString(R.string.input_pwd_strg));
				return;
			}
			// The bounds are inclusive: 6 and 18 characters pass, while 5 or 19 fail.
			if(pwd.length()<6||pwd.length()>18){
				ToastUtil.setToast(this, getString(R.string.input_pwd_strg));
				return;
			}
			if (TextUtils.isEmpty(againPwd)) {
				ToastUtil.setToast(this, getString(R.string.pwd_again_input_pwd));
				return;
			}
			if(pwd.length()<6||pwd.length()>18){
				ToastUtil.setToast(this, getString(R.string.pwd_input_pwd_limit));
				return;
			}
			if(!pwd.equals(againPwd)){
				ToastUtil.setToast(context, getString(R.string.error_again_input_pwd));
				return;
			}
			setPwd(pwd);
			break;
		default:
			break;
		}
	}
	private void setPwd(String pwd){
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Sent as n_pass to /User/setFirstPass. The reply arrives on handler with
		// SET_FIRST_PASS_FLAG.
		map.put("n_pass", pwd);
		HttpGetUtils http=new HttpGetUtils("/User/setFirstPass", map, handler,
				"POST", ConstantDescUtils.SET_FIRST_PASS_FLAG);
		http.showProgress(this);
		http.start();
	}
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ConstantDescUtils.SET_FIRST_PASS_FLAG:
				BaseMode baseMode = (BaseMode) msg.obj;
				// Any back code other than "1001" leaves the screen open and shows no message.
				if(baseMode.getBackcode().equals("1001")){
					// Receivers must register for this exact action string, spelled as it is here.
					Intent intent = new Intent("finifsh");
					sendBroadcast(intent);
					SetLoginPwdActy.this.finish();
				}
				break;
			default:
				break;
			}
		};
	};
}
