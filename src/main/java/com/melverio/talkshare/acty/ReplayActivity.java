/*
 * Shows a full-screen, transparent comment input and passes the typed text to a reply listener
 * when the confirm button is pressed. onCreate reads an optional position extra. With a position,
 * the listener receives a String array holding the text and the position; without one, it receives
 * the bare text. Tapping the surrounding layout closes the screen without sending.
 */
package com.melverio.talkshare.acty;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.ReplyDialogFragment;

public class ReplayActivity extends BaseThemeActy {

	private View all;
	private Button btn_sure;
	private EditText edt_input;
	InputMethodManager inputMethodManager; // 输入法管理器
	private boolean isOpen = true;
	private int position = -1; // 表示二级回复
	public ReplyDialogFragment.OnReplyListener onReplyListener;

	public interface OnReplyListener {
		void onReply(Object object);
	}

	public void setOnReplyListener(ReplyDialogFragment.OnReplyListener onReplyListener) {
		this.onReplyListener = onReplyListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because the platform throws if
		// content has already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().setBackgroundDrawableResource(R.color.tran);

		setContentView(R.layout.activity_replay);

		Window window = getWindow();

		window.setBackgroundDrawableResource(R.color.tran);
		inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Stays -1 when the extra is absent, which selects the plain-text reply in the click
			// handler.
			position = bundle.getInt("position", -1);
		}

		initView();
	}

	private void initView() {

		all = findViewById(R.id.all);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		edt_input = (EditText) findViewById(R.id.edt_input);

		edt_input.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the EditText still handle the touch itself, for example to
				// place the cursor.
				if (inputMethodManager.isActive()) {
					edt_input.requestFocus();
				}
				return false;
			}
		});

		// 对EditText初始化
		edt_input.setTextIsSelectable(true);
		edt_input.setFocusable(true);
		edt_input.setFocusableInTouchMode(true);
		// Focus is requested here so the input is already focused when the screen appears.
		edt_input.requestFocus();

		// 设置EditText监听器
		edt_input.setOnClickListener(onClickListener);

		// 设置布局的点击监听器
		all.setOnClickListener(onClickListener);
		// 设置按钮的点击监听器
		btn_sure.setOnClickListener(onClickListener);

	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The root layout is the area around the input, so a tap outside the input closes the
			// screen without sending.
			case R.id.all:
				finish();
				break;
			case R.id.btn_sure:
				String inputComment = edt_input.getText().toString().trim();
				// The check uses the trimmed text, so input made only of spaces is refused, but
				// the listener later receives the untrimmed text.
				if (TextUtils.isEmpty(inputComment)) {
					ToastUtil.setToast(BaseApplication.getContext(), "\u8bf7\u586b\u5199\u8bc4\u8bba\u5185\u5bb9");
					break;
				}
				if (inputComment.length() < 1) {
					ToastUtil.setToast(BaseApplication.getContext(), getString(R.string.comment_number_low));
					break;
				}
				if (onReplyListener == null) {
					break;
				}
				if (position != -1) {
					// For example, text "ok" with position 3 sends {"ok", "3"}; the position is
					// passed as a string.
					String[] arr = new String[2];
					arr[0] = edt_input.getText().toString();
					arr[1] = String.valueOf(position);
					// Nothing is sent if setOnReplyListener has not been called.
					onReplyListener.onReply(arr);
				} else {
					onReplyListener.onReply(edt_input.getText().toString());
				}

				break;
			default:
				break;
			}
		}
	};

	private void showKeyBord(final boolean isShow) {
	}

}
