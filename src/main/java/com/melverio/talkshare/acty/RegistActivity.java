/*
 * Runs one form for two jobs chosen by the intent: registering a new account, or setting or
 * recovering a password when isRegist is false, where isSetPwd only changes the title. The user
 * can pick an area code in AreaCodeActivity and request an SMS code, which starts a 60-second
 * countdown on the button. The user then submits phone, code, password and country code.
 * Submission must first pass isEmpty, and the handler re-enables the submit button when the reply
 * arrives. A successful registration stores the returned mid and token and opens MainActivity; a
 * successful password reset just closes the screen.
 */
package com.melverio.talkshare.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.CountDownTimerUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.TitleLayout;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActy implements View.OnClickListener {
	private Context context;
	private EditText ed_phone, ed_code, ed_password, ed_aginpwd;
	private Button btn_regist, btn_getCode;
	private TextView tv_areaCode, tv_userAgreenment;
	private CheckBox checkbox_read;
	private TitleLayout layout_title;
	private boolean isRegist = true;// 是否是注册，false是找回密码
	boolean isSetPwd = false;
	private CountDownTimerUtils countDownTimerUtils;
	private int AREA_CODE = 1;
	/**
	 * Default value; setNewestCountryCode replaces it from stored preferences during onCreate.
	 */
	private String countryCode = "86";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		context = this;

		// Both extras are read before initView, because changUI inside it uses them to pick the
		// title and to hide the agreement views.
		isRegist = getIntent().getBooleanExtra("isRegist", true);
		isSetPwd = getIntent().getBooleanExtra("isSetPwd", false);

		initView();
		setNewestCountryCode();
	}

	private void initView() {

		tv_areaCode = (TextView) findViewById(R.id.tv_areaCode);
		tv_userAgreenment = (TextView) findViewById(R.id.tv_userAgreenment);
		checkbox_read = (CheckBox) findViewById(R.id.checkbox_read);
		btn_regist = (Button) findViewById(R.id.btn_regist);
		btn_getCode = (Button) findViewById(R.id.btn_getCode);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_code = (EditText) findViewById(R.id.ed_code);
		ed_password = (EditText) findViewById(R.id.ed_password);
		ed_aginpwd = (EditText) findViewById(R.id.ed_aginpwd);
		layout_title = (TitleLayout) findViewById(R.id.layout_title);

		changUI();

		initListener();
	}

	private void initListener() {

		btn_regist.setOnClickListener(this);
		btn_getCode.setOnClickListener(this);
		tv_userAgreenment.setOnClickListener(this);
		tv_areaCode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_areaCode:
			Intent areaIntent = new Intent(context, AreaCodeActivity.class);
			startActivityForResult(areaIntent, AREA_CODE);
			break;
		case R.id.btn_getCode:
			// isPhoneEmpty returns true only for a non-empty phone number of 11 characters, so the
			// countdown and SMS request start only then.
			if (isPhoneEmpty()) {
				btn_getCode.setClickable(false);
				// Counts down 60000 ms in 1000 ms steps on btn_getCode, which is 60 ticks.
				countDownTimerUtils = new CountDownTimerUtils(btn_getCode, 60 * 1000, 1 * 1000);
				countDownTimerUtils.start();
				getCodeHttp();
			}
			break;
		case R.id.btn_regist:
			if (isEmpty()) {
				if (isRegist) {
					// The agreement checkbox is required only when registering; in password mode
					// changUI hides it and it is not checked.
					if (!checkbox_read.isChecked()) {
						ToastUtil.setToast(context, getString(R.string.hint_userAgreenment));
						break;
					}
					// The button stays disabled until the handler's case REGISTER_FLAG or USER_PASS_PHONE_FLAG enables it
					// again. This blocks a second submit while one is pending.
					btn_regist.setClickable(false);
					// Flags REGISTER_FLAG and USER_PASS_PHONE_FLAG come back as msg.what and select the handler case.
					registHttp("/User/reg_phone", ConstantDescUtils.REGISTER_FLAG);
				} else {
					btn_regist.setClickable(false);
					registHttp("/User/pass_phone", ConstantDescUtils.USER_PASS_PHONE_FLAG);
				}
			}
			break;
		case R.id.tv_userAgreenment:
			startActivity(new Intent(context, ProtocoActy.class));
			break;

		default:
			break;
		}
	}

	/**
	 * 注册参数
	 *
	 * @param url
	 * @param flag
	 */
	private void registHttp(String url, int flag) {
		// Fields are sent as typed; countryCode comes from preferences or from the area picker.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("phone", ed_phone.getText().toString());
		map.put("pass", ed_password.getText().toString());
		map.put("code", ed_code.getText().toString());
		map.put("c_code", countryCode);
		new HttpGetUtils(url, map, handler, "POST", flag).start();
	}

	/**
	 * 获取验证码
	 */
	private void getCodeHttp() {
		// Only the phone number goes into the query string; the country code is not sent with this
		// request.
		String url = "/SMS?phone=" + ed_phone.getText().toString().trim();
		new HttpGetUtils(url, null, handler, "GET", ConstantDescUtils.GET_CODE_FLAG).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result whose resultCode equals AREA_CODE and which carries an intent updates the
		// code; requestCode is not looked at.
		if (resultCode == AREA_CODE && data != null) {
			countryCode = data.getStringExtra("countryNumber");
			tv_areaCode.setText("+" + countryCode);
		}

	}

	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			// Each reply is read as a BaseMode. Only backcode "1001" is handled as success; any
			// other code leaves the screen as it is, apart from re-enabling the submit button.
			BaseMode baseMode = (BaseMode) msg.obj;
			String code = baseMode.getBackcode();

			switch (msg.what) {
			case ConstantDescUtils.REGISTER_FLAG:
				btn_regist.setClickable(true);
				if ("1001".equals(code)) {
					ToastUtil.setToast(getApplicationContext(), getString(R.string.hint_success_regist));
					JSONObject jsonObject;
					try {
						// backdata must be a JSON object holding mid and token. If parsing fails,
						// the stack trace is printed and the screen stays open, though the success
						// toast has already been shown.
						jsonObject = new JSONObject(baseMode.getBackdata());
						SharedPreferencesUtil.setMid(context, jsonObject.getString("mid"));
						SharedPreferencesUtil.setToken(context, jsonObject.getString("token"));
						startActivity(new Intent(context, MainActivity.class));
						finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				break;
			case ConstantDescUtils.GET_CODE_FLAG:
				if ("1001".equals(code)) {
					ToastUtil.setToast(getApplicationContext(), getString(R.string.hint_success_code));
				}
				break;
			case ConstantDescUtils.USER_PASS_PHONE_FLAG:
				btn_regist.setClickable(true);
				if ("1001".equals(code)) {
					ToastUtil.setToast(context, "\u91cd\u7f6e\u5bc6\u7801\u6210\u529f");
					finish();
				}
				break;
			}
		}
	};

	/**
	 * 是否为空
	 *
	 * @return
	 */
	private boolean isEmpty() {
		// Returns true only when every check passes, in this order: code present, phone valid,
		// trimmed password 6 to 18 characters, both passwords non-empty, and both equal. The first
		// failure shows its toast and returns false; for example, "abc" fails the length check
		// before the match is ever compared.
		boolean pareSuccess = false;

		String pwd = ed_password.getText().toString().trim();
		String againPwd = ed_aginpwd.getText().toString().trim();

		if (!isCodeEmpty()) {
			return false;
		}

		if (!isPhoneEmpty()) {
			return false;
		}

		if (pwd.length() < 6 || pwd.length() > 18) {
			ToastUtil.setToast(context, "\u8bf7\u8bbe\u7f6e6~18\u4f4d\u5bc6\u7801");
			return false;
		}
		
		if(TextUtils.isEmpty(pwd) || TextUtils.isEmpty(againPwd)){
			ToastUtil.setToast(context, "\u5bc6\u7801\u4e3a\u7a7a");
			return false;
		}
		
		if (pwd.length() < 6 || pwd.length() > 18) {
			ToastUtil.setToast(context, getString(R.string.regist_setPassword));
			return false;
		}

		if (!pwd.equals(againPwd)) {
			ToastUtil.setToast(context, "\u5bc6\u7801\u4e0d\u4e00\u81f4");
			return false;
		}

		pareSuccess = true;

		return pareSuccess;
	}

	/**
	 * 判断手机号是否为空
	 *
	 * @return
	 */
	private boolean isPhoneEmpty() {
		boolean phoneSuc = false;
		String phoneNum = ed_phone.getText().toString().trim();
		if (!TextUtils.isEmpty(phoneNum)) {
			// Only the length is checked, so any 11 characters pass, whatever country code is
			// selected.
			if (phoneNum.length() == 11) {
				phoneSuc = true;
			} else {
				ToastUtil.setToast(context, getString(R.string.hint_fromat_phone));
			}
		} else {
			ToastUtil.setToast(context, getString(R.string.hint_empty_phone));
		}
		return phoneSuc;
	}

	/**
	 * 判断验证码是否为空
	 *
	 * @return
	 */
	private boolean isCodeEmpty() {
		boolean codeSuccess = false;
		// The code is not trimmed, so a code made only of spaces counts as present.
		String code = ed_code.getText().toString();
		if (!TextUtils.isEmpty(code)) {
			codeSuccess = true;
		} else {
			codeSuccess = false;
			ToastUtil.setToast(context, getString(R.string.hint_input_code));
		}
		return codeSuccess;
	}

	/**
	 * 改变UI
	 */
	private void changUI() {
		if (isRegist) {
			layout_title.setTitle(getString(R.string.title_regist));
			btn_regist.setText(getString(R.string.title_regist));
			tv_userAgreenment.setVisibility(View.VISIBLE);
			checkbox_read.setVisibility(View.VISIBLE);
		} else {
			// isSetPwd matters only outside registration mode, and it changes only the title.
			if (isSetPwd) {
				layout_title.setTitle("\u8bbe\u7f6e\u5bc6\u7801");
			} else {
				layout_title.setTitle(getString(R.string.title_find_pwd));
			}
			btn_regist.setText(getString(R.string.finish_strg));
			tv_userAgreenment.setVisibility(View.GONE);
			checkbox_read.setVisibility(View.GONE);

		}
	}

	/**
	 * 设置区号
	 */
	private void setNewestCountryCode() {
		// The stored area code is split on '*' and element 1 is kept; for example, "x*86" gives
		// "86". A stored value with no '*' makes index 1 out of range and throws.
		countryCode = SharedPreferencesUtil.getAreaCode(this).split("\\*")[1];
		tv_areaCode.setText("+" + countryCode);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The timer exists only after the code button was pressed; cancelling it stops the
		// countdown once the screen is gone.
		if (countDownTimerUtils != null) {
			countDownTimerUtils.cancel();
		}
	}

}
