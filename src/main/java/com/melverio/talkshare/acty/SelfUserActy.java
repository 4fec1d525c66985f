/*
 * Shows a user profile page: when an "mid" extra is present it fetches that user's data over HTTP
 * and fills the header, otherwise it shows a fixed title and hides the header rows. Three list
 * fragments (posts, following, fans) share one container, and tapping a tab row swaps them in a
 * single hide/show transaction. Replies to the profile fetch, the follow toggle and the block
 * request all come back through one Handler, keyed by message code. The fragments report whether
 * their list is scrolled to the top, and the activity animates the header between a tall and a
 * collapsed height, guarded by a flag while an animation runs.
 */
package com.melverio.talkshare.acty;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.GalleryActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.frag.MyPostFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.PictureInfo;
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.PromptDialog;
import com.melverio.talkshare.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人界面
 * @ClassName SelfUserActy
 * @Description 用户个人界面
 */

public class SelfUserActy extends JpushActy implements
		View.OnClickListener, MyPostFragment.ListViewTopListener,
		FansAndFollowFrag.ListViewTopListener {
	/**
	 * Target user id from the intent. Null or empty switches the page into the reduced "my posts"
	 * layout, which skips the profile fetch and the scroll listeners.
	 */
	private String mid = "";
	/**
	 * Set once a follow is removed on this page. On back navigation it makes the app call
	 * finishActyMethod before this screen finishes.
	 */
	boolean isCancleAttention = false;
	private RoundImageView title_icon_iv;
	private TextView title_txt;
	private LinearLayout user_message_Linear;
	private RelativeLayout user_three_Linear;
	private RoundImageView other_icon_iv;
	private ImageView other_sex_iv;
	private TextView other_account;
	private TextView tv_level;
	private TextView other_id;
	private TextView txt_follow;
	private TextView user_post;
	private TextView user_guanzhu;
	private TextView user_fance;
	private View user_post_line;
	private View user_guanzhu_line;
	private View user_fance_line;
	private FragmentManager fragManager;
	private MyPostFragment myPostFragment;
	private FansAndFollowFrag followFrag;
	private FansAndFollowFrag fansFrag;
	private UserModel userModel;
	private ImageView other_back_iv;
	/**
	 * Holds the three fragments so that each tab switch can hide the ones not chosen.
	 */
	private List<Fragment> fragmentList = new ArrayList<Fragment>();
	private ImageView renzheng_img;
	private LinearLayout top_llyt;
	private Button btn_personaltionCard;
	ArrayList<PictureInfo> listPic;
	private Button btn_add_blackList;
	private PromptDialog dialog;
	/**
	 * Set in onDestroy so that late Handler messages are dropped instead of touching released
	 * views.
	 */
	private boolean destroyed;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_self_center);
		fragManager = getSupportFragmentManager();
		// initData must run before initView and the fragment factories, because both of them read
		// mid.
		initData();
		initView();
		myPostFragment = MyPostFragment.newInstance(mid);
		followFrag = FansAndFollowFrag.newInstance(mid, false);
		fansFrag = FansAndFollowFrag.newInstance(mid, true);
		fragmentList.add(myPostFragment);
		fragmentList.add(followFrag);
		fragmentList.add(fansFrag);
		// Listeners are attached only for another user's page, so the header never collapses or
		// expands in the reduced layout.
		if (!TextUtils.isEmpty(mid)) {
			fansFrag.setListViewTopListener(this);
			followFrag.setListViewTopListener(this);
			myPostFragment.setListViewTopListener(this);
		}
		showFragment(myPostFragment);
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// getStringExtra gives null when the extra is absent. Later checks use
			// TextUtils.isEmpty, which treats null and "" alike.
			mid = intent.getStringExtra("mid");
		}
	}

	private void initView() {
		btn_add_blackList = (Button) findViewById(R.id.btn_add_blackList);
		// The block button appears only when the stored user level is 2 or 3 and a target mid
		// exists.
		if ((SharedPreferencesUtil.gettUserLeve(BaseApplication.getContext()) == 2
				|| SharedPreferencesUtil
						.gettUserLeve(BaseApplication.getContext()) == 3)
				&& !TextUtils.isEmpty(mid)) {
			btn_add_blackList.setVisibility(View.VISIBLE);
		}
		btn_personaltionCard = (Button) findViewById(R.id.btn_personaltionCard);
		top_llyt = (LinearLayout) initViewAll(R.id.top_llyt);
		other_back_iv = (ImageView) initViewAll(R.id.other_back_iv);
		title_icon_iv = (RoundImageView) initViewAll(R.id.title_icon_iv);
		title_txt = (TextView) initViewAll(R.id.title_txt);
		user_message_Linear = (LinearLayout) initViewAll(R.id.user_message_Linear);
		other_icon_iv = (RoundImageView) initViewAll(R.id.other_icon_iv);
		other_sex_iv = (ImageView) initViewAll(R.id.other_sex_iv);
		other_account = (TextView) initViewAll(R.id.other_account);
		tv_level = (TextView) initViewAll(R.id.tv_level);
		renzheng_img = (ImageView) initViewAll(R.id.renzheng_img);
		other_id = (TextView) initViewAll(R.id.other_id);
		txt_follow = (TextView) initViewAll(R.id.txt_follow);
		user_three_Linear = (RelativeLayout) initViewAll(R.id.user_three_Linear);
		user_post = (TextView) initViewAll(R.id.user_post);
		user_guanzhu = (TextView) initViewAll(R.id.user_guanzhu);
		user_fance = (TextView) initViewAll(R.id.user_fance);
		user_post_line = initViewAll(R.id.user_post_line);
		user_guanzhu_line = initViewAll(R.id.user_guanzhu_line);
		user_fance_line = initViewAll(R.id.user_fance_line);

		if (!TextUtils.isEmpty(mid)) {
			gainUserInfo();
			user_three_Linear.setVisibility(View.VISIBLE);
			user_message_Linear.setVisibility(View.VISIBLE);
		} else {
			title_txt.setText("我的帖子");
			title_txt.setVisibility(View.VISIBLE);
			user_three_Linear.setVisibility(View.GONE);
			user_message_Linear.setVisibility(View.GONE);
		}
		btn_personaltionCard.setOnClickListener(this);
		other_icon_iv.setOnClickListener(this);
		btn_add_blackList.setOnClickListener(this);
	}

	/**
	 * Looks up a view and registers this activity as its click listener. onClick dispatches by id,
	 * so views whose id has no case simply fall through to default.
	 */
	private View initViewAll(Integer Id) {
		View view = findViewById(Id);
		view.setOnClickListener(this);
		return view;
	}

	/**
	 * 获取用户信息
	 */

	public void gainUserInfo() {
		// The reply comes back to handler with what set to GAIN_USERINFO_FLAG.
		HttpGetUtils http = new HttpGetUtils(ConstantDescUtils.GET_OTHER_PERSON_MSG(mid), null, handler,
				"GET", ConstantDescUtils.GAIN_USERINFO_FLAG);
		http.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (destroyed) {
				return;
			}
			// progressDialog comes from the base activity and is dismissed for every message
			// before dispatch.
			progressDialog.dismiss();
			switch (msg.what) {
			case ConstantDescUtils.GAIN_USERINFO_FLAG:
				BaseMode baseMode = (BaseMode) msg.obj;
				if (baseMode.getBackcode().equals("1001")) {
					if (!TextUtils.isEmpty(baseMode.getBackdata())) {
						userModel = GsonUtil.json2bean(baseMode.getBackdata(),
								UserModel.class);
						if (userModel != null) {
							setUserData(userModel);
						}
					}
				}
				break;
			// Reply to the follow request sent from attenOrCancel. The local is_attention value is
			// flipped only when the back code is "1001", so the next tap picks POST or DELETE from
			// the updated value.
			case 23:
				BaseMode baseButtModel = (BaseMode) msg.obj;
				if ("1001".equals(baseButtModel.getBackcode())) {
					if (userModel.getIs_attention() == 0) {
						txt_follow.setText("已关注");
						userModel.setIs_attention(1);
						DialogUtils.showToast(getApplicationContext(),
								"关注成功");
					} else {
						isCancleAttention = true;
						txt_follow.setText("+关注");
						userModel.setIs_attention(0);
						DialogUtils.showToast(getApplicationContext(),
								"取消关注");
					}
				}
				break;
			// Reply to the block request sent from addBlackList.
			case 73:
				BaseMode baseMode1del = (BaseMode) msg.obj;
				if (baseMode1del.getBackcode().equals("1001")) {
					ToastUtil.setToast(SelfUserActy.this, "您成功拉黑该用户");
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * 加载用户信息
	 *
	 * @param userModel
	 */
	private void setUserData(UserModel userModel) {
		// The text fields are set inside a try whose exception is ignored, so the rest of the
		// header is still applied if one of these calls throws.
		try {
			// 加载用户信息
			other_account.setText(userModel.getUname());
			title_txt.setText(userModel.getUname());
			tv_level.setText("LV：" + userModel.getLevel());
			user_post.setText("帖子 " + userModel.getSum_arts());
			user_guanzhu.setText("关注 " + userModel.getSum_attention());
			user_fance.setText("粉丝 " + userModel.getSum_fans());
			if (userModel.getCert_status() == 1) {
				renzheng_img.setVisibility(View.VISIBLE);
			} else {
				renzheng_img.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
		// Falls back to the strg_gay string resource when the signature is empty.
		other_id.setText(TextUtils.isEmpty(userModel.getSignature()) ? getResources().getString(R.string.strg_gay)
				: userModel.getSignature());
		if (!TextUtils.isEmpty(userModel.getHead())) {
			// The same head URL, with a query suffix appended, is loaded into both the large
			// avatar and the small title avatar.
			Picasso.with(getApplicationContext())
					.load(userModel.getHead() + "?imageView2/2/w/80/interlace/1")
					.placeholder(R.drawable.icon_replace_user)
					.into(other_icon_iv);
			Picasso.with(getApplicationContext())
					.load(userModel.getHead() + "?imageView2/2/w/80/interlace/1")
					.placeholder(R.drawable.icon_replace_user)
					.into(title_icon_iv);
		}
		if(SharedPreferencesUtil.isNightModel(getApplicationContext())){
			top_llyt.setBackgroundResource(R.drawable.bg_head_night);
		}else{
			top_llyt.setBackgroundResource(R.drawable.bg_head);
		}
		// Expands the header to 180dp once data arrives, the same height that animateOpen uses as
		// its target.
		setTopHeight(180);
		RelativeLayout title_bg = (RelativeLayout) findViewById(R.id.title_bg);
		title_bg.setBackgroundColor(getResources().getColor(R.color.tran));
		
		if (userModel.getIs_attention() == 0) {
			txt_follow.setText("+关注");
		} else {
			txt_follow.setText("已关注");
		}
		// Sex values other than 1 or 2 leave the layout's default image.
		if (1 == userModel.getSex()) {
			other_sex_iv.setImageResource(R.drawable.man);
		} else if (2 == userModel.getSex()) {
			other_sex_iv.setImageResource(R.drawable.women);
		}
	}

	/**
	 * 设置顶部高度
	 */
	private void setTopHeight(int height) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) top_llyt
				.getLayoutParams();
		// Example: at density 2.0, 180dp becomes (int)(360 + 0.5) = 360 px.
		params.height = dp2px(height);
		top_llyt.setLayoutParams(params);
	}

	/**
	 * Rounds to the nearest pixel by adding 0.5 before truncation. For example, 47dp at density
	 * 1.5 gives (int)(70.5 + 0.5) = 71.
	 */
	public int dp2px(float dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public void showFragment(Fragment showFragment) {
		FragmentTransaction transaction = fragManager.beginTransaction();
		addFragment(transaction, showFragment);
		// commitAllowingStateLoss lets the switch commit even after the activity state has been
		// saved.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * Every added entry other than the target is hidden, and the target is added on first use or
	 * shown otherwise.
	 */
	public void addFragment(FragmentTransaction transaction, Fragment fragment) {
		// Uses reference equality, so the argument must be one of the three instances in
		// fragmentList. Any other fragment only causes the added ones to be hidden.
		for (int i = 0; i < fragmentList.size(); i++) {
			if (fragment == fragmentList.get(i)) {
				if (!fragment.isAdded()) {// 如果不存在
					// Passes the fragment's current tag, which is null for a fragment that has
					// never been added.
					transaction.add(R.id.fragement_layout,
							fragmentList.get(i), fragmentList.get(i).getTag());
				} else {
					transaction.show(fragmentList.get(i));
				}
			} else if (fragmentList.get(i).isAdded()) {
				transaction.hide(fragmentList.get(i));
			}
		}
	}

	/**
	 * 关注或取消关注
	 */
	private void attenOrCancel() {
		// Sends POST when the user is not currently followed and DELETE otherwise, both to
		// /Attention with y_mid. The handler's case 23 applies the result.
		if (!BaseApplication.getInstance().isLogin()) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("y_mid", String.valueOf(mid));
			String httpMethod = "POST";
			if (userModel.getIs_attention() != 0) {
				httpMethod = "DELETE";
			}
			HttpGetUtils http = new HttpGetUtils("/Attention", map, handler,
					httpMethod, 23);
			http.start();
		} else {
			DialogUtils.getInstans().showPromitDialog(
					getApplicationContext());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_add_blackList:
			addBlackList();
			break;
		case R.id.txt_follow:
			attenOrCancel();
			break;
		case R.id.other_back_iv:
			// The back arrow does the same as the back key in onKeyDown.
			if (isCancleAttention) {
				BaseApplication.getInstance().finishActyMethod();
			}
			finish();
			break;
		case R.id.other_icon_iv:
			// userModel stays null until the profile fetch succeeds, so taps on the avatar before
			// then are ignored.
			if (userModel == null) {
				break;
			}
			// Opens the gallery with a single-item list at position 0.
			listPic = new ArrayList<PictureInfo>();
			PictureInfo info = new PictureInfo();
			info.setImg_url(userModel.getHead());
			listPic.add(info);
			Intent intent = new Intent(getApplicationContext(),
					GalleryActivity.class);
			intent.putExtra("list", listPic);
			intent.putExtra("position", 0);
			startActivity(intent);
			break;
		case R.id.btn_personaltionCard:
			Intent intentCard = new Intent(getApplicationContext(),
					PersonalityCardActivity.class);
			// Passes the current userModel, which is null until the profile fetch succeeds.
			intentCard.putExtra("userInfo", userModel);
			startActivity(intentCard);
			break;
		// Each tab row and its underline share a case. The chosen underline becomes visible and
		// the other two invisible, which keeps their layout space, and then the matching fragment
		// is shown.
		case R.id.user_post:
		case R.id.user_post_line:
			user_post_line.setVisibility(View.VISIBLE);
			user_guanzhu_line.setVisibility(View.INVISIBLE);
			user_fance_line.setVisibility(View.INVISIBLE);
			showFragment(myPostFragment);
			break;
		case R.id.user_guanzhu:
		case R.id.user_guanzhu_line:
			user_post_line.setVisibility(View.INVISIBLE);
			user_guanzhu_line.setVisibility(View.VISIBLE);
			user_fance_line.setVisibility(View.INVISIBLE);
			showFragment(followFrag);
			break;
		case R.id.user_fance:
		case R.id.user_fance_line:
			user_post_line.setVisibility(View.INVISIBLE);
			user_guanzhu_line.setVisibility(View.INVISIBLE);
			user_fance_line.setVisibility(View.VISIBLE);
			showFragment(fansFrag);
			break;
		default:
			break;
		}
	}

	/**
	 * 添加黑名单
	 */
	private void addBlackList() {
		// Only the confirm button sends the request, a DELETE to /Operate/Shield whose reply
		// arrives as message 73.
		dialog = new PromptDialog(SelfUserActy.this);
		dialog.showDialog("确定拉黑该用户？", "取消", "确定");
		dialog.setCancleListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setConfirmListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("y_mid",mid);
				HttpGetUtils http = new HttpGetUtils("/Operate/Shield", map, handler,
						"DELETE",73);
				http.start();
			}
		});
	}

	/**
	 * 几个fragment的listview是否滑动至顶部
	 */
	@Override
	public void onListViewTopListener(boolean isTop) {
		// Ignores reports while a height animation runs, so a burst of scroll callbacks cannot
		// start overlapping animations.
		if (!isAnimaStart) {
			// title_icon_iv visibility doubles as the header state: VISIBLE means collapsed and
			// GONE means expanded, so each branch fires only on a real transition.
			if (isTop && title_icon_iv.getVisibility() == View.VISIBLE) {
				animateOpen(top_llyt);
				if(SharedPreferencesUtil.isNightModel(getApplicationContext())){
					top_llyt.setBackgroundResource(R.drawable.bg_head_night);
				}else{
					top_llyt.setBackgroundResource(R.drawable.bg_head);
				}
				if ((SharedPreferencesUtil.gettUserLeve(BaseApplication
						.getContext()) == 2 || SharedPreferencesUtil
						.gettUserLeve(BaseApplication.getContext()) == 3)
						&& !TextUtils.isEmpty(mid)) {
					btn_add_blackList.setVisibility(View.VISIBLE);
				}
				title_icon_iv.setVisibility(View.GONE);
				title_txt.setVisibility(View.GONE);
				user_message_Linear.setVisibility(View.VISIBLE);
			} else if (!isTop && title_icon_iv.getVisibility() == View.GONE) {
				if ((SharedPreferencesUtil.gettUserLeve(BaseApplication
						.getContext()) == 2 || SharedPreferencesUtil
						.gettUserLeve(BaseApplication.getContext()) == 3)
						&& !TextUtils.isEmpty(mid)) {
					btn_add_blackList.setVisibility(View.GONE);
				}
				// Collapses the header and makes its background transparent.
				animateClose(top_llyt);
				top_llyt.setBackgroundResource(R.color.tran);
				title_icon_iv.setVisibility(View.VISIBLE);
				title_txt.setVisibility(View.VISIBLE);
			}
		}
	}

	private void animateClose(View view) {
		// Starts from the current measured height rather than from 180dp, so a collapse ends at
		// 47dp from whatever height the header had.
		int origHeight = view.getHeight();
		ValueAnimator animator = createDropAnimator(view, origHeight,
				dp2px(47f));
		animator.start();
	}

	private void animateOpen(View v) {
		v.setVisibility(View.VISIBLE);
		// Opening always starts from 47dp, whatever height the header currently has.
		ValueAnimator animator = createDropAnimator(v, dp2px(47f), dp2px(180));
		animator.start();
	}

	/**
	 * True between the animator's start and end callbacks, and read by onListViewTopListener.
	 */
	boolean isAnimaStart;

	private ValueAnimator createDropAnimator(final View v, int start, int end) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);
				isAnimaStart = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				isAnimaStart = false;
			}
		});
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator arg0) {
				// On each frame the interpolated int is written straight into the view's layout
				// height, which triggers a relayout.
				int value = (Integer) arg0.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
				layoutParams.height = value;
				v.setLayoutParams(layoutParams);
			}
		});
		return animator;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Views, fragments and the handler reference are released after super.onDestroy, and the
		// flag makes handleMessage return early for any messages still delivered.
		destroyed = true;
		top_llyt = null;
		other_back_iv = null;
		title_icon_iv = null;
		title_txt = null;
		user_message_Linear = null;
		btn_personaltionCard = null;
		other_icon_iv = null;
		other_sex_iv = null;
		other_account = null;
		tv_level = null;
		renzheng_img = null;
		other_id = null;
		txt_follow = null;
		user_three_Linear = null;
		user_post = null;
		user_guanzhu = null;
		user_fance = null;
		user_post_line = null;
		user_guanzhu_line = null;
		user_fance_line = null;

		fragManager = null;
		myPostFragment = null;
		followFrag = null;
		fansFrag = null;
		userModel = null;
		fragmentList = null;
		handler = null;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes only the down event of the back key. Other keys and actions go to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isCancleAttention) {
				BaseApplication.getInstance().finishActyMethod();
			}
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
