/*
 * A full-screen PopupWindow that shows one of four layouts, depending on which public show method
 * is called: a tip payment sheet with a choice between balance, rl_apliay and rl_wechat, a pre-tip
 * sheet with a random or typed amount, a red-packet opening screen, and a result screen. Each show
 * method inflates a fresh layout into the shared view field, binds that layout's widgets and click
 * listener, and passes it to configPopuAttribute, which sets the window attributes and shows it
 * centred over parent. User choices go back through OnCommitListener.oncommit with a code: 1 for
 * the play list link, 2 for the pre-tip next step, 3 for payment and 4 for thanks.
 * resultSuccesePop reads flag, so setFlag must be called before it.
 */
package com.melverio.talkshare.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.CarryCashActy;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ImageLoaderNew;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

public class MoneyPopu extends PopupWindow{
	private Context context;
	private LayoutInflater inflater;
	private View view;
	private Button btn_commit;
	private ImageView img_wechat, img_banlance, img_apliay;
	private OnCommitListener popuListener;
	private TextView tv_balance, tv_top_balance;
	private ImageView img_head;//聊天打赏 头像
	private EditText edit_money;
	/**
	 * Payment method picked in moneyOnclick: 0 for rl_balance, 1 for rl_apliay, 2 for rl_wechat;
	 * it is passed as the payload of oncommit(3, ...).
	 */
	private int mothedPay = 0; //支付方式
	/**
	 * True when the tip amount does not exceed the balance; btn_commit checks it only when
	 * mothedPay is 0.
	 */
	private boolean isPayByBalance = true;// 判断余额是否够聊天打赏
	private ImageView img_close, img_refresh;
	private RelativeLayout rl_wechat, rl_apliay, rl_balance;// 微信支付，支付宝支付, 余额支付
	private View rl_top;//支付弹窗顶部区域，点击关闭
	private TextView tv_to_play_list;// 提前打赏
	/**
	 * Only resultSuccesePop reads this value: 6 or 7 hides the thanks button, and 7 also swaps the
	 * result text for an encouragement line.
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}
	private int flag;
	private RelativeLayout rl_grad_all, rl_left, rl_right; //拆红包
	private RoundImageView img_red_head;
	private Button btn_withdawals; //提现按钮
	private Button btn_thanks_to;// 感谢主播
	private TextView tv_getMoney;
	private TextView tv_remind; //红包提示
	private CheckBox check;//隐私打赏
	private TextView tv_failuer;
	/**
	 * Sent to the listener as the string "0" or "1", the second element of the oncommit(2, ...)
	 * array.
	 */
	private int isHinddenOfPay = 0;//是否隐私打赏 默认 否
	CompoundButton.OnCheckedChangeListener myCheckChangelistener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			isHinddenOfPay = isChecked ? 1 : 0;

		}
	};

	/**
	 * Only stores the context and inflater; no content exists until a show method inflates a
	 * layout.
	 */
	public MoneyPopu(Context context) {
		super(context);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setListener(OnCommitListener popuListener){
		this.popuListener = popuListener;
	}

	/**
	 * 支付弹窗
	 * @param palyMonsy：支付的金额
	 * @param banblance：支付弹窗显示的余额
	 * @param parent
	 */
    public void moneyPop(String palyMonsy, String banblance, View parent){
    	// Each call inflates a new layout. mothedPay is a field, so it keeps its value across calls
    	// on the same instance; isPayByBalance is worked out again below.
    	view = inflater.inflate(R.layout.layout_money, null);
		initView();
		// Both strings must parse as numbers, or Double.parseDouble throws NumberFormatException;
		// for example "12.5" against "10" gives false, and "10" against "10" gives true.
		isPayByBalance = !(Double.parseDouble(palyMonsy) > Double.parseDouble(banblance));

		tv_top_balance.setText("打赏金额："+palyMonsy+"元");
		tv_balance.setText("可用余额:"+banblance+"元");
		// The commit click sends only mothedPay, so this field is display only.
		edit_money.setText(palyMonsy);
		// initView has already bound every listener, so the window is live as soon as it shows.
		configPopuAttribute(parent);
    }

	/**
	 * 提前打赏弹窗
	 * @param url：头像url
	 * @param parent
	 */
	public void PremoneyPop( String url, View parent){
		view = inflater.inflate(R.layout.layout_pre_pay, null);
		// The widgets are bound after the window shows, which works because initPrePayView looks
		// them up in the same view object that was set as content.
		configPopuAttribute(parent);
		initPrePayView();
		// The sheet opens with a random preset amount; img_refresh can draw another one.
		ed_money.setText(getItem());
		ImageLoaderNew mImageLoader = ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO);
				mImageLoader.loadImage(url, img_head, true);
	}

	/**
	 * Preset tip amounts for getItem. String.valueOf prints them without trailing zeros, so 3.40
	 * shows as "3.4".
	 */
	private double[] moneyArr = {0.66, 6.66, 1.68, 2.58,
			0.88, 8.88, 0.99, 9.99, 3.40, 2.40, 13.14, 5.20, 1.78};

	/**
	 * 随机产生数组里面的一条记录
	 * @return
     */
	private String getItem(){
		// Math.random() is in [0,1), so the cast gives 0 to 12 for the 13 entries and never goes
		// out of bounds; for example 0.5 * 13 = 6.5 gives index 6, which is 0.99.
		int id = (int) (Math.random() * moneyArr.length);
		return String.valueOf(moneyArr[id]);
	}

	/**
	 * 提前打赏初始化
	 */
	private void initPrePayView() {
		img_close = (ImageView) view.findViewById(R.id.img_close);
		tv_to_play_list = (TextView) view.findViewById(R.id.tv_to_play_list);
		img_head = (ImageView) view.findViewById(R.id.img_head);
		ed_money = (EditText) view.findViewById(R.id.ed_money);
		tv_convert = (TextView) view.findViewById(R.id.tv_convert);
		btn_next = (Button) view.findViewById(R.id.btn_next);
		check = (CheckBox) view.findViewById(R.id.check);
		check.setOnCheckedChangeListener(myCheckChangelistener);
		img_refresh = (ImageView) view.findViewById(R.id.img_refresh);
		btn_next.setOnClickListener(preOnclick);
		img_close.setOnClickListener(preOnclick);
		tv_to_play_list.setOnClickListener(preOnclick);
		img_refresh.setOnClickListener(preOnclick);
		tv_convert.setOnClickListener(preOnclick);
	}
	private Button btn_next; //提前打赏下一步按钮
	private EditText ed_money;
	private TextView tv_convert;

	View.OnClickListener preOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.img_close:
					dismiss();
					break;
				case R.id.tv_to_play_list:
					if(popuListener!=null){
						// Code 1 carries no payload; the popup closes whether or not a listener is
						// set.
						popuListener.oncommit(1,null);
					}
					dismiss();
					break;
				case R.id.img_refresh:
					ed_money.setText(getItem());
					break;
				// Switches the field from a random amount to a typed one: it hides the refresh
				// icon, makes the field editable, clears it and attaches the input checks.
				// tv_convert is hidden afterwards, so the watcher is added once per layout.
				case R.id.tv_convert: // 点击转换自己打赏金额
					img_refresh.setVisibility(View.GONE);
					ed_money.setFocusable(true);
					ed_money.setFocusableInTouchMode(true);
					ed_money.setText("");
					ed_money.addTextChangedListener(new EditChangedListener());
					SpannableString ss = new SpannableString("最多不超过100元");//创建字符串
					AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15,true);//创建AbsoluteSizeSpan对象
					ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//把AbsoluteSizeSpan对象放入SpaneableString对象中
					ed_money.setHint("最多不超过100元");
					// Size 15 suits the hint; EditChangedListener enlarges the text to 32 while
					// the user types and sets it back to 15 when the field is empty.
					ed_money.setTextSize(15);
					tv_convert.setVisibility(View.GONE);
					break;
				case R.id.btn_next: //点击下一步
					String data = ed_money.getText().toString();
					// Only emptiness is checked here; the number format and the cap come from
					// EditChangedListener, and only after tv_convert was tapped.
					if(TextUtils.isEmpty(data)){
						ToastUtil.setToast(context, "请输入金额");
					}else{
						// Payload for code 2: the amount text, then "0" or "1" for the private-tip
						// checkbox.
						String[] arr = new String[]{data, String.valueOf(isHinddenOfPay)};
						popuListener.oncommit(2, arr);
						dismiss();
					}

					break;
			}

		}
	};
	/**
	 * Shared by all three red-packet areas, so a tap anywhere on that layout closes it.
	 */
	View.OnClickListener onGradListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
	/**
	 * 拆完红包之后到相应打赏金额
	 * @param parent
	 * @param money:收到的金额
	 * @param head：头像，为null时采用默认头像
     */
	public void resultSuccesePop(View parent, double money, String head) {
		view = inflater.inflate(R.layout.layout_red_result, null);
		// getPromitTips picks from promitArrays, so the array must be loaded before tv_remind is
		// filled.
		promitArrays = context.getResources().getStringArray(R.array.get_red_list);
		initGetRedView();
		tv_remind.setText(getPromitTips());//随机显示提示语句
		// A null head shows the app icon; any other string, even an empty one, goes to the image
		// loader.
		if(head == null){
			img_red_head.setImageResource(R.drawable.application_icon);
		}else{
			ImageLoaderNew mImageLoader = ImageLoaderNew.getInstance(3, ImageLoaderNew.Type.LIFO);
			mImageLoader.loadImage(head, img_red_head, true);
		}

		tv_getMoney.setText(String.valueOf(money));
		if(flag == 6 || flag == 7){
			btn_thanks_to.setVisibility(View.GONE);
		}else{
			btn_thanks_to.setVisibility(View.VISIBLE);
		}
		// For flag 7, promitArrays is replaced by the encouragement list, so the second
		// getPromitTips call draws from that list, not from the red-packet tips.
		if(flag == 7){ //只显示随机鼓励语句
			tv_remind.setVisibility(View.GONE);
			tv_getMoney.setVisibility(View.GONE);
			btn_withdawals.setVisibility(View.GONE);
			promitArrays = context.getResources().getStringArray(R.array.encourage_list);
			tv_failuer.setText(getPromitTips());
			tv_failuer.setVisibility(View.VISIBLE);
		}
		configPopuAttribute(parent);
	}
	/**
	 * Set by resultSuccesePop on each call and read by getPromitTips.
	 */
	private String[] promitArrays;

	/**
	 * 随机显示提示语句
	 * @return：对应数组里面随机一条语句
     */
	private String getPromitTips(){
		// Same range reasoning as getItem: the index falls from 0 to length - 1. An empty array
		// would throw here.
		int index = (int) (Math.random() * promitArrays.length);
		return promitArrays[index];
	}
	/**
	 * 拆红包
	 * @param parent
     */
	public void gradPop(View parent) {
		view = inflater.inflate(R.layout.layout_grad_red, null);
		initGradRedView();
		configPopuAttribute(parent);
	}

	private void initGradRedView() {
		rl_grad_all = (RelativeLayout) view.findViewById(R.id.rl_grad_all);
		rl_right = (RelativeLayout) view.findViewById(R.id.rl_right);
		rl_left = (RelativeLayout) view.findViewById(R.id.rl_left);
		rl_grad_all.setOnClickListener(onGradListener);
		rl_left.setOnClickListener(onGradListener);
		rl_right.setOnClickListener(onGradListener);
	}

	/**
	 * 打赏拆到钱
	 */
	private void initGetRedView() {
		tv_failuer = (TextView) view.findViewById(R.id.tv_failuer);
		btn_thanks_to = (Button) view.findViewById(R.id.btn_thanks_to);
		img_red_head = (RoundImageView) view.findViewById(R.id.img_red_head);
		btn_withdawals = (Button) view.findViewById(R.id.btn_withdawals);
		tv_getMoney = (TextView) view.findViewById(R.id.tv_getMoney);
		btn_withdawals.setOnClickListener(resultOnclick);
		btn_thanks_to.setOnClickListener(resultOnclick);
		tv_remind = (TextView) view.findViewById(R.id.tv_remind);
		view.findViewById(R.id.img_close_thanks).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	View.OnClickListener resultOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.btn_withdawals: //跳到提现界面
					// Starts the activity from the context given to the constructor, then closes
					// the popup.
					context.startActivity(new Intent(context,CarryCashActy.class));
					dismiss();
					break;
				case R.id.btn_thanks_to: // 感谢播主
					// The popup closes before code 4 is sent, so the listener runs with the window
					// already gone.
					dismiss();
					if(popuListener!=null){
						popuListener.oncommit(4,null);
					}

					break;
			}
		}
	};


	private void initView() {
		tv_top_balance = (TextView) view.findViewById(R.id.tv_top_balance);
		rl_top = view.findViewById(R.id.rl_top);
		img_banlance = (ImageView) view.findViewById(R.id.img_banlance);
		tv_balance = (TextView) view.findViewById(R.id.tv_balance);
		rl_apliay = (RelativeLayout) view.findViewById(R.id.rl_apliay);
		rl_wechat = (RelativeLayout) view.findViewById(R.id.rl_wechat);
		rl_balance = (RelativeLayout) view.findViewById(R.id.rl_balance);
		img_wechat = (ImageView) view.findViewById(R.id.img_wechat);
		img_apliay = (ImageView) view.findViewById(R.id.img_apliay);
		edit_money = (EditText) view.findViewById(R.id.edit_money);
		edit_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//限制只能输入数字和小数点
		btn_commit = (Button) view.findViewById(R.id.btn_commit);
		rl_balance.setOnClickListener(moneyOnclick);
		rl_top.setOnClickListener(moneyOnclick);
		btn_commit.setOnClickListener(moneyOnclick);
		rl_apliay.setOnClickListener(moneyOnclick);
		rl_wechat.setOnClickListener(moneyOnclick);
		view.findViewById(R.id.img_fanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	View.OnClickListener moneyOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_commit:
				// A balance payment goes through only when isPayByBalance is true, and otherwise
				// shows a toast and stays open. rl_apliay and rl_wechat payments skip the balance
				// check. The popup is not dismissed here in any case.
				if(mothedPay == 0){ //余额支付
					if(isPayByBalance){
						popuListener.oncommit(3, mothedPay);
					}else{
						ToastUtil.setToast(context, "享谈余额不足");
					}
				}else{
					popuListener.oncommit(3, mothedPay);
				}

				break;
			// Each method row sets one select icon and two unselect icons, so the icons always
			// match mothedPay.
			case R.id.rl_wechat:
				img_wechat.setImageResource(R.drawable.icon_pay_select);
				img_banlance.setImageResource(R.drawable.icon_pay_unselect);
				img_apliay.setImageResource(R.drawable.icon_pay_unselect);
				mothedPay = 2;
				break;
			case R.id.rl_top:
				dismiss();
				break;
			case R.id.rl_balance:
				mothedPay = 0;
				img_banlance.setImageResource(R.drawable.icon_pay_select);
				img_apliay.setImageResource(R.drawable.icon_pay_unselect);
				img_wechat.setImageResource(R.drawable.icon_pay_unselect);
				break;
			case R.id.rl_apliay:

				mothedPay = 1;
				img_apliay.setImageResource(R.drawable.icon_pay_select);
				img_banlance.setImageResource(R.drawable.icon_pay_unselect);
				img_wechat.setImageResource(R.drawable.icon_pay_unselect);
				break;
			}
		}
	};

	public interface OnCommitListener {
		void oncommit(int flag,Object object);
	}

	/**
	 * Applied on every show. A transparent background keeps the layout's own drawing. Focusable
	 * lets the EditText fields take keyboard input. MATCH_PARENT in both directions makes the
	 * window cover the screen, so rl_top can catch taps outside the sheet. ADJUST_RESIZE shrinks
	 * the window when the keyboard opens.
	 */
	private void configPopuAttribute(View parent) {
		ColorDrawable mColorDrawable = new ColorDrawable(0x00000000);
		setBackgroundDrawable(mColorDrawable);
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setContentView(view);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		showAtLocation(parent, Gravity.CENTER, 0, 0);
		update();
	}


	/**
	 * Keeps the typed amount in a valid form: no leading "." or leading zero, at most two
	 * decimals, and for user levels 0 and 2 no more than 100. Every edit made here fires the
	 * watcher again, so each rule must settle after one pass.
	 */
	class EditChangedListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			ed_money.setTextSize(32);
		}
		@Override
		public void afterTextChanged(Editable editable) {
			if(!editable.toString().isEmpty()){

				if(editable.toString().contains(".")){

					// ".5" becomes "0.5". setText runs this method again on the new text, and
					// return stops the checks for the old text; the cursor then moves to the end.
					if(editable.toString().startsWith(".")){
						ed_money.setText("0"+editable.toString());
						ed_money.setSelection(ed_money.getText().length());
						return;
					}else{
						// Example "1.234": the length 5 is greater than indexOf(".") + 3 = 4, so
						// the character before the cursor, usually the one just typed, is removed,
						// which gives "1.23".
						if(editable.length() >editable.toString().indexOf(".") + 3 ){
							// 最多保留两位小数
							int index = ed_money.getSelectionStart();
							ed_money.getText().delete(index - 1, index);
						}

					}

				}else{
					// "05" becomes "5", while a lone "0" and "0.x" are left alone.
					if(editable.toString().startsWith("0")  &&  editable.toString().length() > 1){
						ed_money.getText().delete(0,1);
					}
				}
				int currentLeve = SharedPreferencesUtil.gettUserLeve(context);
				// Example: typing "1" after "10" gives "101", which is greater than 100, so a
				// toast shows and the character before the cursor is removed, back to "10". "100"
				// itself passes.
				if (currentLeve == 0 || currentLeve == 2) { // 等级为0或2时打赏金额不超过100元
					if (Float.parseFloat(editable.toString()) > 100) {
						ToastUtil.setToast(context,
								context.getString(R.string.hint_reward_sum));
						int index = ed_money.getSelectionStart();
						if (!this.toString().equals("")) {
							ed_money.getText().delete(index - 1, index);
						}

					}
				}
			}else{
				ed_money.setTextSize(15);
			}

		}
	}
}
