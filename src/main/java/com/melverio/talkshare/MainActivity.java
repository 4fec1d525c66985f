/*
 * Runs the app's bottom-tab shell: four fragment pages (home, find, message, mine) share one
 * container and are shown or hidden by tab clicks, while the release tab opens a separate screen.
 * obtainData registers listeners, logs into the NetEase IM service, binds a push alias and sends
 * several HTTP requests, whose results return to onResponse keyed by request id. Each tab view's
 * tag holds its selection state ("1" selected, "0" not); onClick, select and setHomeTabStyle read
 * and write it. Tapping the already-selected home tab refreshes it instead, with a spinning icon
 * that stops after the home fragment calls refreshEnd. The fragments list must be built in
 * obtainData before any tab click, new intent or logout, because all of them index it by fixed
 * position.
 */
package com.melverio.talkshare;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.LoginOutListener;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.find.NotifyListener;
import com.melverio.talkshare.find.fragment.FindFragment;
import com.melverio.talkshare.home.fragment.HomeFragment;
import com.melverio.talkshare.service.UpLoadLogService;
import com.melverio.talkshare.service.UpdataCityListService;
import com.melverio.talkshare.login.activity.LoginStartActivity;
import com.melverio.talkshare.message.cache.XTMINCache;
import com.melverio.talkshare.message.fragment.MessageFragment;
import com.melverio.talkshare.mine.been.QiNiuTokenBean;
import com.melverio.talkshare.mine.fragment.MineFragment;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.release.activity.ReleaseActivity;
import com.melverio.talkshare.setting.bean.UpdateAppVo;
import com.melverio.talkshare.setting.util.InstallApk;
import com.melverio.talkshare.util.BaiDuLocationManage;
import com.melverio.talkshare.util.ListenerUtil;
import com.melverio.talkshare.util.LoginNimUtil;
import com.melverio.talkshare.util.PackageInfoUtil;
import com.melverio.talkshare.util.PushUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.view.promitdialog.PromitDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 首页
 */
public class MainActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback, LoginOutListener, BaiDuLocationManage.LocationListener, NotifyListener, ListenerUtil.TabSelectListener,
        HomeFragment.HomeNoReadNum, HomeFragment.RefreshEnd {

    @BindView(R.id.homeTab)
    RelativeLayout homeTab;
    @BindView(R.id.findTab)
    RelativeLayout findTab;
    @BindView(R.id.releaseTab)
    RelativeLayout releaseTab;
    @BindView(R.id.messageTab)
    RelativeLayout messageTab;
    @BindView(R.id.mineTab)
    RelativeLayout mineTab;
    @BindView(R.id.homeTabImg)
    ImageView homeTabImg;
    @BindView(R.id.homeTabTxt)
    TextView homeTabTxt;
    @BindView(R.id.findTabImg)
    ImageView findTabImg;
    @BindView(R.id.findTabTxt)
    TextView findTabTxt;
    @BindView(R.id.releaseTabImg)
    ImageView releaseTabImg;
    @BindView(R.id.releaseTabTxt)
    TextView releaseTabTxt;
    @BindView(R.id.messageTabImg)
    ImageView messageTabImg;
    @BindView(R.id.messageTabTxt)
    TextView messageTabTxt;
    @BindView(R.id.mineTabImg)
    ImageView mineTabImg;
    @BindView(R.id.mineTabTxt)
    TextView mineTabTxt;
    /**
     * Fragments are added into this container by id in addFragment, stacked and toggled with show
     * and hide rather than replaced.
     */
    @BindView(R.id.loadView)
    FrameLayout loadView;
    /**
     * Badge on the home tab, driven by noReadNum and capped at 15.
     */
    @BindView(R.id.homeTabNum)
    TextView homeTabNum;
    /**
     * Total unread badge fed by the -1047 response; setTotalRedUnreadNum shows "99+" above 99.
     */
    @BindView(R.id.tv_red_point)
    TextView tv_red_point;


    /**
     * Fixed order: 0 home, 1 find, 2 message, 3 mine. loginOut swaps in new instances at positions
     * 2 and 3, and every other method reads by these positions.
     */
    private ArrayList<BaseFragment> fragments;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first back
     * press always shows the toast.
     */
    private long mExitTime;

    private FragmentManager fragManager;
    private CloudPushService mPushService;
    private PushUtil pushUtil;
    /**
     * Read once in initView, so it selects icon sets and selected colors for the whole session.
     * The value fetched by getNewYearConfig is only stored and takes effect on the next launch.
     */
    private boolean isYear = false;

    /**
     * SINGLE_TOP with CLEAR_TOP brings an existing instance to the front and clears activities
     * above it, so the extras arrive through onNewIntent instead of a new instance.
     */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        //阿里推送
        mPushService = PushServiceFactory.getCloudPushService();
        // pushUtil must exist before obtainData binds the account alias and before location
        // updates bind a tag.
        pushUtil = new PushUtil(mPushService);
        //开启新年UI
        isYear = SharedPreferencesUtil.getInstance().getBooleanData("isYear");
        initTabItem();
    }

    @Override
    protected void obtainData() {
        ListenerUtil.getInstance().setTabSelectListener(this);
        ListenerUtil.getInstance().setNotifyListener(this);
        //获取定位相关
        new BaiDuLocationManage().getLocation().setLocationLis(this);
        //登录网易云信服务器
        loginNim();

        /**
         * 签到
         */
        signUser();

        // The list is built before the default tab click below and before any notification intent
        // is handled, since both index into it.
        fragManager = getSupportFragmentManager();
        fragments = new ArrayList<>();
        // The home fragment reports its unread count and the end of a refresh back to this
        // activity.
        fragments.add(HomeFragment.newInstance(null).setHomeNoReadNum(this).setRefreshEnd(this));//首页
        fragments.add(FindFragment.newInstance(null));//发现
        fragments.add(MessageFragment.newInstance(null));//消息
        fragments.add(MineFragment.newInstance(null));//我

        //默认显示首页
        onClick(homeTab);

        /**
         * 处理push数据
         */
        Intent intent = getIntent();
        // The launch intent may carry push or IM notification extras, which are routed the same
        // way as intents that arrive later.
        if (intent != null) {
            startNotifyIntent(intent);
        }

        if (isLogin()) {
            // Fetches comment and system counts; the response adds the IM unread total to them for
            // the red badge.
            reauestCount();
        }

        //设置别名
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken"))) {
            // The push alias is ConstantDescUtils.JPUSH_ALISA followed by the stored userId. With no token,
            // an empty alias is bound instead.
            pushUtil.bindAccount(ConstantDescUtils.JPUSH_ALISA + SharedPreferencesUtil.getInstance().getIntData("userId"));
        } else {
            pushUtil.bindAccount("");
        }

        //检测版本更新
        requestCheckVersion();

        //新年UI设置（下次打开时生效）
        getNewYearConfig();

        //更新本地城市列表（选择城市页从本地读取）
        startService(new Intent(this, UpdataCityListService.class));

        //上传错误日志（CrashHandler 写下的）
        startService(new Intent(this, UpLoadLogService.class));

        //其他设备登录
        setOnlineStatus();

    }

    /**
     * For an existing instance (see start), notification intents arrive here. The message page is
     * refreshed only if it has been added, and the intent is then routed like a launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (fragments.size() > 3) {
            MessageFragment fragment = (MessageFragment) fragments.get(2);
            if (fragment != null) {
                if (fragment.isAdded()) {
                    fragment.Notifyrefresh();
                }
            }
        }
        Log.e("onNewIntent", "activity ---- onNewIntent onNewIntent");
        startNotifyIntent(intent);
        super.onNewIntent(intent);
    }

    /**
     * The two extras are handled independently. noticeExtras goes to PushUtil.startIntent. IM
     * extras open the login screen when no token is stored (and only if PushUtil.isAppAlive
     * agrees); otherwise they open a chat.
     */
    private void startNotifyIntent(Intent intent) {
        if (intent != null) {
            Log.e("startNotifyIntent", "activity ---- onNewIntent");
            if (intent.hasExtra("noticeExtras")) {
                String noticeExtras = intent.getStringExtra("noticeExtras");
                PushUtil.startIntent(getContext(), noticeExtras);
            }
            // 处理云信SDK消息
            if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken"))) {
                    if (PushUtil.isAppAlive(getContext(), "com.melverio.talkshare")) {
                        startActivity(new Intent(getContext(), LoginStartActivity.class));
                    }
                } else {
                    ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                    // A null list, or one holding several messages, opens no chat and leaves the
                    // user on this screen; only a single message picks a session.
                    if (messages == null || messages.size() > 1) {
                        return;
                    }
                    IMMessage message = messages.get(0);
                    // Only P2P and Team sessions open a chat; any other session type is ignored.
                    switch (message.getSessionType()) {
                        case P2P:
                            NimUIKit.startP2PSession(this, message.getSessionId());
                            break;
                        case Team:
                            NimUIKit.startTeamSession(this, message.getSessionId());
                            break;
                    }
                }
            }
        }
    }


    /**
     * A tag of "1" means the tab is already shown, so a repeat click skips the transaction.
     * Release, message and mine need a login and otherwise go to the login flow.
     */
    @OnClick({R.id.homeTab, R.id.findTab, R.id.releaseTab, R.id.messageTab, R.id.mineTab})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.homeTab: {//首页
                // In new-year mode a repeat tap on home refreshes without the spinning icon. The
                // normal mode below spins it until refreshEnd.
                if (isYear) {
                    if ("1".equals(homeTab.getTag())) {
                        fragments.get(0).refreshNowView(0);
                    } else {
                        showFragment(fragments.get(0));
                        setHomeTabStyle(view.getId());
                    }
                } else {
                    if ("1".equals(homeTab.getTag())) {
                        rotateAnim();//旋转动画
                        fragments.get(0).refreshNowView(0);
                    } else {
                        showFragment(fragments.get(0));
                        setHomeTabStyle(view.getId());
                    }
                }
            }
            break;
            case R.id.findTab: {//发现
                if (!"1".equals(findTab.getTag())) {
                    showFragment(fragments.get(1));
                    setHomeTabStyle(view.getId());
                }
            }
            break;
            case R.id.releaseTab: {//发布
                if (isLogin()) {
                    Intent intent = new Intent(getApplicationContext(), ReleaseActivity.class);
                    // After this screen returns, onActivityResult refreshes the home page when it
                    // gets result code 1024 with data.
                    startActivityForResult(intent, 1024);
                } else {
                    goLogin();
                }
            }
            break;
            case R.id.messageTab: {//消息
                if (isLogin()) {
                    if (!"1".equals(messageTab.getTag())) {
                        showFragment(fragments.get(2));
                        setHomeTabStyle(view.getId());
                    }
                } else {
                    goLogin();
                }

            }
            break;
            case R.id.mineTab: {//我
                if (isLogin()) {
                    if (!"1".equals(mineTab.getTag())) {
                        showFragment(fragments.get(3));
                        setHomeTabStyle(view.getId());
                    }
                } else {
                    goLogin();
                }
            }
            break;
        }
    }

    /**
     * One transaction adds or shows the target and hides every other added fragment.
     * commitAllowingStateLoss lets it run even after the state has been saved, accepting that the
     * change may not survive a restore.
     */
    public void showFragment(Fragment showFragment) {
        FragmentTransaction transaction = fragManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (showFragment == fragments.get(i)) {
                // Only the target gets a visible hint here; hidden fragments are not set back to
                // false.
                showFragment.setUserVisibleHint(true);
                addFragment(transaction, showFragment);
            } else {
                hindeFragment(transaction, fragments.get(i));
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * On first use the fragment is added under its class name as tag, and afterwards it is only
     * shown. Fresh message and mine instances made after logout reuse the same tags.
     */
    public void addFragment(FragmentTransaction transaction, Fragment fragment) {
        if (!fragment.isAdded()) { // 如果没有被add
            transaction.add(R.id.loadView, fragment, fragment.getClass().getName());
        } else {
            transaction.show(fragment);
        }
    }

    /**
     * Fragments never added are skipped, since only a fragment the manager holds can be hidden.
     */
    public void hindeFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment.isAdded()) { // 如果被add
            transaction.hide(fragment);
        }
    }

    /**
     * For each of the four page tabs, the clicked one gets tag "1" with its selected icon and
     * color, and the rest get "0" with normal ones. The tag checks skip reloading resources that
     * are already set. The release tab is never styled here. While selected, the home tab shows a
     * refresh icon and text, because a second tap refreshes.
     */
    private void setHomeTabStyle(int id) {
        if (id == homeTab.getId()) {
            if (!"1".equals(homeTab.getTag())) {
                homeTab.setTag("1");
                homeTabImg.setImageDrawable(getResourceDrawable(isYear ? R.mipmap.home_s_y : R.mipmap.home_refersh));
                homeTabTxt.setTextColor(getResourceColor(isYear ? R.color.red_pakage : R.color.tab_txt));
                homeTabTxt.setText(getResourceString(R.string.tab_home_refresh));
            }
        } else {
            // Leaving home stops any running spin and resets isEnd, so the next refresh starts
            // from a clean state.
            if (anim != null) {
                anim.cancel();
                homeTabImg.clearAnimation();
                anim = null;
                isEnd = false;
            }
            if (!"0".equals(homeTab.getTag())) {
                homeTab.setTag("0");
                homeTabImg.setImageDrawable(getResourceDrawable(isYear ? R.mipmap.home_n_y : R.mipmap.home_n));
                homeTabTxt.setTextColor(getResourceColor(R.color.tab_txt_n));
                homeTabTxt.setText(getResourceString(R.string.tab_home));
            }
        }

        if (id == findTab.getId()) {
            if (!"1".equals(findTab.getTag())) {
                findTab.setTag("1");
                findTabImg.setImageDrawable(getResourceDrawable(isYear ? R.mipmap.find_s_y : R.mipmap.find_s));
                findTabTxt.setTextColor(getResourceColor(isYear ? R.color.red_pakage : R.color.tab_txt));
            }
        } else {
            if (!"0".equals(findTab.getTag())) {
                findTab.setTag("0");
                findTabImg.setImageDrawable(getResourceDrawable(isYear ? R.mipmap.find_n_y : R.mipmap.find_n));
                findTabTxt.setTextColor(getResourceColor(R.color.tab_txt_n));
            }
        }

        if (id == messageTab.getId()) {
            if (!"1".equals(messageTab.getTag())) {
                messageTab.setTag("1");
                messageTabImg.setImageDrawable(getResourceDrawable(isYear ? R.mipmap.message_s_y : R.mipmap.message_s));
                messageTabTxt.setTextColor(getResourceColor(isYear ? R.color.red_pakage : R.color.tab_txt));
            }
        } else {
            if (!"0".equals(messageTab.getTag())) {
                messageTab.setTag("0");
                messageTabImg.setImageDrawable(getResourceDrawable(isYear ? R.mipmap.message_n_y : R.mipmap.message_n));
                messageTabTxt.setTextColor(getResourceColor(R.color.tab_txt_n));
            }
        }

        if (id == mineTab.getId()) {
            if (!"1".equals(mineTab.getTag())) {
                mineTab.setTag("1");
                mineTabImg.setImageDrawable(getResourceDrawable(isYear ? R.mipmap.mine_s_y : R.mipmap.mine_s));
                mineTabTxt.setTextColor(getResourceColor(isYear ? R.color.red_pakage : R.color.tab_txt));
            }
        } else {
            if (!"0".equals(mineTab.getTag())) {
                mineTab.setTag("0");
                mineTabImg.setImageDrawable(getResourceDrawable(isYear ? R.mipmap.mine_n_y : R.mipmap.mine_n));
                mineTabTxt.setTextColor(getResourceColor(R.color.tab_txt_n));
            }
        }
    }


    /**
     * Sets only the initial icons, with home in its selected form. Tags stay unset, so the first
     * onClick(homeTab) takes the showFragment path rather than the refresh path.
     */
    private void initTabItem() {
        homeTabImg.setImageDrawable(getResourceDrawable(isYear ? R.mipmap.home_s_y : R.mipmap.home_refersh));
        findTabImg.setImageDrawable(getResourceDrawable(isYear ? R.mipmap.find_n_y : R.mipmap.find_n));
        messageTabImg.setImageDrawable(getResourceDrawable(isYear ? R.mipmap.message_n_y : R.mipmap.message_n));
        mineTabImg.setImageDrawable(getResourceDrawable(isYear ? R.mipmap.mine_n_y : R.mipmap.mine_n));
        releaseTabImg.setImageDrawable(getResourceDrawable(isYear ? R.mipmap.release_home_year_y : R.mipmap.release_home));
    }

    @Override
    protected void initEvent() {
        // Double back to exit. For example, a press at 10000 ms shows the toast and stores 10000.
        // A press at 11500 ms is within 2000 ms and exits. A press at 12500 ms instead shows the
        // toast again and restarts the window.
        setOnKeyListener(new OnKeyClickListener() {
            @Override
            public void clickBack() {
                if ((System.currentTimeMillis() - mExitTime) > 2000) {
                    ToastUtil.show(getResourceString(R.string.exit_confirm));
                    mExitTime = System.currentTimeMillis();
                } else {
                    getActivityStackManager().exitApplication();
                    // The activity stack is closed first, then the whole process is ended.
                    System.exit(0);
                }
            }
        });
        // Registers this activity as the logout handler, so BaseApplication can call loginOut.
        BaseApplication.getInstance().setLoginOutGoHome(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && 1024 == resultCode) {
            // The result code 1024 with data refreshes the home page, for example after returning
            // from ReleaseActivity.
            fragments.get(0).refreshNowView(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getNewYearConfig() {
        // The response arrives as id 1810, which stores the isYear flag for the next launch.
        XTOkHttpUtils.XTOKHttpUtils(null, 1810, 1, "/newYearSetting", this);
    }

    private void reauestCount() {
        // The response arrives as id -1047, which feeds the combined red badge.
        XTOkHttpUtils.XTOKHttpUtils(null, -1047, 1, "/getMsgNum", this);
    }

    //用户签到
    private void signUser() {
        // Runs at startup when logged in, and again from the IM login listener after a later
        // login.
        if (isLogin()) {
            XTOkHttpUtils.XTOKHttpUtils(null, 9061, 1, "/user/sign", this);
        }
    }

    /**
     * 版本检查
     */
    private void requestCheckVersion() {
        Map map = new HashMap();
        map.put("os", "android");
        // Answered as id 1055, where any version string that differs from the installed one starts
        // the update dialog.
        XTOkHttpUtils.XTOKHttpUtils(map, 1055, 1, "/system/update", this);
    }

    /**
     * Posts coordinates only when logged in. If either getter throws, both values are sent as "0".
     * The push tag is bound to the city id before the request.
     */
    private void upLoadeUserLocation(LocationMode locationMode) {
        if (isLogin()) {//登录后上传
            Map params = new HashMap();
            try {
                params.put("lng", locationMode.getLongitude());
                params.put("lat", locationMode.getLatitude());
            } catch (Exception e) {
                params.put("lng", "0");
                params.put("lat", "0");
            }
            pushUtil.bindTag(locationMode.getCityId());
            // onResponse has no case for id 9059, so the reply to this upload is ignored.
            XTOkHttpUtils.XTOKHttpUtils(params, 9059, 2, "/user/position", this);
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {

    }

    /**
     * Dispatches on the request id passed to XTOkHttpUtils; ids without a case are ignored.
     */
    @Override
    public void onResponse(BaseMode baseMode, int id) {
        switch (id) {
            case 1055:
                // An update is considered only when backdata is non-empty and backcode is "200".
                // Versions are compared by string equality, so any difference from the installed
                // version starts InstallApk.
                if (!TextUtils.isEmpty(baseMode.getBackdata()) && baseMode.getBackcode().equals("200")) {
                    UpdateAppVo updateAppVo = GsonUtil.json2bean(baseMode.getBackdata(), UpdateAppVo.class);
                    if (!updateAppVo.getVersion().equals(PackageInfoUtil.getVersion(getApplicationContext()))) {
                        try {
                            InstallApk installApk = new InstallApk(getContext(), updateAppVo);
                            installApk.doNewVersionUpdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;
            case 9061:
                try {
                    // Parsing or display failures are only printed, so a sign-in with no score
                    // shows no toast.
                    QiNiuTokenBean scoreBeen = GsonUtil.json2bean(baseMode.getBackdata(), QiNiuTokenBean.class);
                    ToastUtil.show("签到成功，获得" + scoreBeen.getScore() + "积分");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case -1047:
                //news评论   ,systemNums:系统消息未读条数
                try {
                    // Missing keys read as 0. For example, 3 comments, 2 system messages and 5 IM
                    // unread make a badge of 10; a total of 120 shows "99+".
                    JSONObject object = new JSONObject(baseMode.getBackdata());
                    int comentNums = object.optInt("comentNums");
                    int systemNums = object.optInt("systemNums");
                    int unreadNum = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                    setTotalRedUnreadNum(comentNums + systemNums + unreadNum);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 1810:
                try {
                    JSONObject obj = new JSONObject(baseMode.getBackdata());
                    // Only a value of exactly 1 turns the new-year UI on; a missing key reads as 0
                    // and stores false.
                    int values = obj.optInt("values");
                    SharedPreferencesUtil.getInstance().saveBooleanData("isYear", (values == 1));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Logs into IM now if a token is stored. The listener covers a login that happens later: it
     * signs in, binds the push alias and logs into IM.
     */
    private void loginNim() {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken"))) {
            initNimSDK();
        }
        LoginNimUtil.getInstance().setNimLoginUtilListener(new LoginNimUtil.NimLoginUtilListener() {
            @Override
            public void loginNimNotify() {
                signUser();
                pushUtil.bindAccount(ConstantDescUtils.JPUSH_ALISA + SharedPreferencesUtil.getInstance().getIntData("userId"));
                initNimSDK();
            }
        });
    }

    /**
     * The account id comes from BaseApplication for the stored userId. The token is the stored
     * UserToken with the "Bearer " prefix cut off, so "Bearer abc" becomes "abc".
     */
    private void initNimSDK() {
        final String account = BaseApplication.getInstance().getNimAccid(SharedPreferencesUtil.getInstance().getIntData("userId"));
        String tokenStr = SharedPreferencesUtil.getInstance().getStringData("UserToken");
        String token = tokenStr.substring("Bearer ".length(), tokenStr.length());

        if (!TextUtils.isEmpty(token)) {
            NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
                @Override
                public void onSuccess(LoginInfo param) {
                }

                @Override
                public void onFailed(int code) {
                    // Failures are only logged, and only for codes 302 and 404; other codes pass
                    // silently.
                    if (code == 302 || code == 404) {
                        Log.e("网易云信", "onFailed：" + code);
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    Log.e("网易云信", "网易云信：" + exception.toString());
                    /**
                     * 存入缓存
                     */
                    XTMINCache.setAccount(account);
                }
            });
        }

    }

    /**
     * If home is hidden and find is not showing, the message or mine page is visible, so home is
     * selected first. The two login-only pages are then dropped from the manager and replaced by
     * new instances, so the next login starts with fresh pages. Finally IM logs out and the push
     * account is unbound.
     */
    @Override
    public void loginOut() {
        if (fragments.get(0).isHidden() && (!fragments.get(1).isAdded() || fragments.get(1).isHidden())) {
            onClick(homeTab);
        }
        //移除掉message和mine界面
        FragmentTransaction removeTransaction = fragManager.beginTransaction();
        if (fragments.get(2).isAdded()) {
            removeTransaction.remove(fragments.get(2));
        }
        if (fragments.get(3).isAdded()) {
            removeTransaction.remove(fragments.get(3));
        }
        removeTransaction.commitAllowingStateLoss();
        // Removing the last element twice drops positions 3 and 2. Appending message then mine
        // restores the fixed order.
        fragments.remove(fragments.size() - 1);
        fragments.remove(fragments.size() - 1);
        fragments.add(MessageFragment.newInstance(null));
        fragments.add(MineFragment.newInstance(null));

        NimUIKit.logout();
        pushUtil.unBindAccount();
    }


    @Override
    public void locationListener(LocationMode locationMode) {
        // Each location fix is uploaded (when logged in) and also stored on BaseApplication for
        // other screens.
        upLoadeUserLocation(locationMode);
        BaseApplication.getInstance().setLocationMode(locationMode);
    }

    @Override
    public void select(final int tab) {
        // Posted to the UI thread because the listener may be called from outside it. Only tab
        // value 1 is handled: it shows home, or refreshes it if home is already selected.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tab == 1) {
                    if (!"1".equals(homeTab.getTag())) {
                        showFragment(fragments.get(0));
                        setHomeTabStyle(R.id.homeTab);
                    } else {
                        fragments.get(0).refreshNowView(0);
                    }
                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁相关服务
        NIMClient.getService(SystemMessageObserver.class).observeReceiveSystemMsg(null, false);
        if (onlineStatusObserver != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
        }
    }


    @Override
    public void noReadNum(boolean isShow, int num) {
        if (isShow) {
            // Counts above 15 show "15", so 20 displays as "15". INVISIBLE keeps the badge's space
            // in the layout.
            homeTabNum.setText(num > 15 ? "15" : num + "");
            homeTabNum.setVisibility(View.VISIBLE);
        } else {
            homeTabNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shared home-icon spin; null means no spin is set up, and rotateAnim reuses an existing
     * instance.
     */
    Animation anim;

    private void rotateAnim() {
        //旋转动画
        if (anim == null) {
            // One full turn about the icon's center per 1000 ms, repeated 50 times, so at most 51
            // seconds unless stopped earlier.
            anim = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            anim.setDuration(1000);
            anim.setRepeatCount(50);
            anim.setInterpolator(new LinearInterpolator());
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isEnd = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    // The stop is checked only at a repeat boundary, so after refreshEnd the icon
                    // finishes its current turn before it stops.
                    if (isEnd) {
                        anim.cancel();
                        homeTabImg.clearAnimation();
                        anim = null;
                        isEnd = false;
                    }
                }
            });
        }
        homeTabImg.startAnimation(anim);
    }


    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private Observer<StatusCode> onlineStatusObserver;

    private void setOnlineStatus() {
        onlineStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode status) {
                // Only a kickout or a login from another client shows the dialog. Confirming it
                // logs out locally, opens the login screen and closes the dialog.
                if (StatusCode.KICKOUT == status
                        || status == StatusCode.KICK_BY_OTHER_CLIENT) {
                    final PromitDialog promitDialog = new PromitDialog(getContext());
                    promitDialog.setOneButtonClick(getString(R.string.unline_dialog_content), getString(R.string.promit_sure), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            loginOut();//退出登录
                            startActivity(new Intent(getContext(), LoginStartActivity.class));
                            promitDialog.dismiss();
                        }
                    });
                }
            }
        };
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
    }

    /**
     * Set by refreshEnd from the home fragment and read at each spin repeat. It is reset in
     * onAnimationStart and when leaving the home tab.
     */
    boolean isEnd = false;

    @Override
    public void refreshEnd() {
        isEnd = true;
    }

    @Override
    public void notifyMessageFragment(String tag) {
        // The tag argument is not used; the page at position 2 is always refreshed, whether or not
        // it has been added.
        MessageFragment fragment = (MessageFragment) fragments.get(2);
        fragment.Notifyrefresh();
    }

    public void setTotalRedUnreadNum(int total_unread_num) {
        // Hidden for zero or below. 99 displays as "99" and 100 as "99+".
        tv_red_point.setVisibility(total_unread_num > 0 ? View.VISIBLE : View.GONE);
        tv_red_point.setText(total_unread_num <= 99 ? String.valueOf(total_unread_num) : "99+");
    }
}
