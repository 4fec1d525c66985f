/*
 * Hosts the app's main screen: four tab fragments swapped inside one container, a publish button
 * that fans out two menu entries with animations, and the startup network calls for the
 * unread-message flag, the group list and the app update check. On resume it fetches a chat token
 * and connects to RongIM when the user has a stored mid, and it may register a JPush alias. HTTP
 * replies come back on three Handlers. The handler field takes the startup requests, tokenHandler
 * takes the token, and QueryHander takes user and group lookups. Those lookups are fired by the
 * incoming-message listener, which turns background messages into notifications. The selected tab
 * is kept in BaseApplication as a position from 1 to 4, which showWhichFragment restores on each
 * resume.
 */
package com.melverio.talkshare.acty;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.ShareSDK;

import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.find.FindFragment;
import com.melverio.talkshare.frag.HomeFrag;
import com.melverio.talkshare.frag.MsgCenterFrag;
import com.melverio.talkshare.frag.UserCenterFrag;
import com.melverio.talkshare.layoutmanager.NewReleaseActy;
import com.melverio.talkshare.message.GroupInfoEngine;
import com.melverio.talkshare.message.RongCloudEvent;
import com.melverio.talkshare.message.UserInfoEngine;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.MemberModel;
import com.melverio.talkshare.model.RongUserInfo;
import com.melverio.talkshare.model.UpdateAppVo;
import com.melverio.talkshare.util.PackageInfoUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.FontUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.InstallApk;
import com.melverio.talkshare.utils.LogUtils;
import com.melverio.talkshare.utils.NotificationUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.video.NewReleaseVideo;
import com.melverio.talkshare.view.TipsToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Tab clicks, the publish button, its two menu entries and the dimmed backdrop all route through
 * the single onClick below, keyed by view id.
 */
public class MainActivity extends BaseThemeActy implements View.OnClickListener {
    private RadioButton share_Rbtn; // 我来分享
    private RadioButton self_Rbtn; // 我的
    private RadioButton msg_Rbtn; // 消息
    private RadioButton ranking_Rbtn;// 排行榜
    private LinearLayout tab_Llyt_Pub; // 发布
    private LinearLayout small_video_rel; // 短视频
    private LinearLayout img_txt_aty_rel; // 图文博客
    private ImageView has_msg;
    private ImageView fabu_img; // 发布按钮
    /**
     * True only after an open animation has ended, and reset at the end of a close animation; the
     * close animation uses it to decide whether to navigate.
     */
    private boolean isMenuOpen = false; // 判断按钮是否打开
    /**
     * Holds the two publish-menu entries in the order added by initView; the index sets each
     * entry's fan-out angle in the open and close animations.
     */
    private List<LinearLayout> linearViews = new ArrayList<>(); // 存放按钮
    private FragmentManager fragManager;
    private HomeFrag airticle_fragemnt; // 知识分享模块
    private UserCenterFrag userCenterFrag; // 个人中心模块
    private FindFragment topListFrag; // 发现模块
    MsgCenterFrag msgCenterFrag; // 消息模块
    private NotificationUtil notificationUtil;

    private BaseApplication baseApplication;

    /**
     * Leaves out the super call, so the activity saves no state of its own or of its fragments;
     * after recreation onCreate builds the four tab fragments fresh.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Request codes passed to HttpGetUtils and seen again as msg.what: the group list reply goes
     * to handler, the group info reply to QueryHander.
     */
    private static final int GROUP_LIST_FLAG = 101;
    private static final int GET_GROUP_INFO_FLAG = 102;
    ArrayList<MemberModel> grouplist;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        // The message listener is installed before any view exists and is removed again in
        // onDestroy.
        super.onCreate(savedInstanceState);
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
        // The four tab fragments are created up front so getList and showFragment can always
        // compare against non-null instances.
        if (airticle_fragemnt == null) {
            airticle_fragemnt = new HomeFrag();
        }
        if (topListFrag == null) {
            topListFrag = new FindFragment();
        }
        if (msgCenterFrag == null) {
            msgCenterFrag = new MsgCenterFrag();
        }

        if (userCenterFrag == null) {
            userCenterFrag = new UserCenterFrag();
        }
        setContentView(R.layout.activity_m);

        // The notification helper is also lazily rebuilt in QueryHander if it is ever null.
        notificationUtil = new NotificationUtil(this);
        baseApplication = (BaseApplication) getApplication();
        // 注册切换主题监听广播
        registNightReceiver();
        fragManager = getSupportFragmentManager();
        ShareSDK.initSDK(this);
        // initView must run before setListener, which uses the views it looks up.
        initView();
        setListener();
        // The three startup requests run independently; their replies are told apart in handler by
        // msg.what (update flag, 71, GROUP_LIST_FLAG).
        toUpdateApp();// 版本更新
        checkNewMsg();
        loadGroupList();
    }

    private void loadGroupList() {
        // Fetches the group list; handler only checks that the reply succeeded and is non-empty,
        // then syncs conversation info through converList.
        HttpGetUtils httpGetUtils = new HttpGetUtils(
                "/ChatGroup/glist", null, handler, "GET", GROUP_LIST_FLAG);
        httpGetUtils.start();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.e("life", "onRestart");
    }

    @Override
    public void onResume() {
        // Restores the tab recorded in BaseApplication before super.onResume, so returning from
        // another screen shows the same fragment and tab styling.
        showWhichFragment();
        super.onResume();
        // 登陆后连接；
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getMid(this))) {
            if (!baseApplication.isConnectRongYun()
                    || TextUtils.isEmpty(SharedPreferencesUtil.getRongToken(this))) {
                loadMessageInfo();
            }
        }
        // The alias is sent only when isLogin() returns false, push is enabled and no alias has
        // been recorded yet; a successful callback records it so later resumes skip this.
        if (!BaseApplication.getInstance().isLogin()) {
            if (SharedPreferencesUtil.isPush(getApplicationContext())
                    && !SharedPreferencesUtil.isSetAlisa(getApplicationContext())) {
                setJpushAlisaHandler.sendEmptyMessage(0);
            }
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            // The extra "type" defaults to 1001, so an intent without it is treated as a group
            // chat request; 1002 opens a private chat, and any other value does nothing.
            int type = intent.getIntExtra("type", 1001);
            if (type == 1002) {
                String mid = intent.getStringExtra("mid");
                String uName = intent.getStringExtra("uname");
                // Both the id and the display name must be non-empty before a chat screen is
                // opened.
                if (!TextUtils.isEmpty(mid) && !TextUtils.isEmpty(uName)) {
                    RongIM.getInstance().startPrivateChat(this, mid, uName);
                }
            } else if (type == 1001) {
                String groupId = intent.getStringExtra("groupId");
                String uName = intent.getStringExtra("uname");
                if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(uName)) {
                    RongIM.getInstance().startGroupChat(this, groupId, uName);
                }
            }

        }

        super.onNewIntent(intent);
    }

    private void showWhichFragment() {
        // Positions 1 to 4 map to home, find, messages and user center; any other value, such as
        // the 0 that onDestroy stores through setTabPosition, leaves the screen as it is.
        int recordFlag = BaseApplication.getInstance().getRecordFragmntPosition();
        switch (recordFlag) {
            case 1:
                showFragment(airticle_fragemnt);
                shareBtnStus();
                break;
            case 2:
                showFragment(topListFrag);
                rangkingBtnStatus();
                break;
            case 3:
                showFragment(msgCenterFrag);
                msgBtnStatus();
                break;
            case 4:
                showFragment(userCenterFrag);
                selfBtnStatus();
                break;
            default:
                break;
        }
    }

    private void initView() {
        // Stores a marker under the "splash" key each time the main screen builds its views.
        SharedPreferencesUtil.saveStringData(getApplicationContext(), "splash", "二次打开");
        share_Rbtn = (RadioButton) findViewById(R.id.share_rbtn);
        self_Rbtn = (RadioButton) findViewById(R.id.self_rbtn);
        msg_Rbtn = (RadioButton) findViewById(R.id.msg_rbtn);
        ranking_Rbtn = (RadioButton) findViewById(R.id.ranking_rbtn);
        tab_Llyt_Pub = (LinearLayout) findViewById(R.id.tab_llyt_pub);
        small_video_rel = (LinearLayout) findViewById(R.id.small_video_rel);
        img_txt_aty_rel = (LinearLayout) findViewById(R.id.img_txt_aty_rel);
        fabu_img = (ImageView) findViewById(R.id.fabu_img);
        has_msg = (ImageView) findViewById(R.id.has_msg);

        // The order matters: small video is index 0 and fans out at 60 degrees, image/text is
        // index 1 at 120 degrees.
        linearViews.add(small_video_rel);
        linearViews.add(img_txt_aty_rel);
    }

    private void checkNewMsg() {
        // The unread check runs only when isLogin() returns false; the reply comes back to handler
        // as what 71.
        if (BaseApplication.getInstance().isLogin()) {
            return;
        }
        HttpGetUtils httpGetUtils = new HttpGetUtils("/Message/isMsg", null,
                handler, "GET", 71);
        httpGetUtils.start();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void setListener() {
        share_Rbtn.setOnClickListener(this);
        self_Rbtn.setOnClickListener(this);
        msg_Rbtn.setOnClickListener(this);
        // The surrounding layout msg_rly gets the same click as msg_rbtn, which gives the message
        // tab a larger touch area.
        findViewById(R.id.msg_rly).setOnClickListener(this); // 封装成一个点击扩大区域
        findViewById(R.id.background_w).setOnClickListener(this);
        // Marks the home tab checked at startup; the icons and colors are set separately by the
        // *BtnStatus methods.
        share_Rbtn.setChecked(true);
        ranking_Rbtn.setOnClickListener(this);
        tab_Llyt_Pub.setOnClickListener(this);
    }

    /**
     * INVISIBLE rather than GONE keeps the dot's layout space, so showing or hiding it does not
     * shift the tab bar.
     */
    public void setMsgTag(boolean isShow) {
        if (isShow) {
            has_msg.setVisibility(View.VISIBLE);
        } else {
            has_msg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_rbtn: // 我来分享
                // Tapping the home tab while it is already selected asks the fragment to refresh
                // instead of switching.
                if (1 == BaseApplication.getInstance().getRecordFragmntPosition()) {
                    airticle_fragemnt.accordRefresh();
                } else {
                    BaseApplication.getInstance().setRecordFragmntPosition(1);
                    shareBtnStus();
                    showFragment(airticle_fragemnt);
                }
                break;
            case R.id.ranking_rbtn: // 排行榜
                BaseApplication.getInstance().setRecordFragmntPosition(2);
                rangkingBtnStatus();
                showFragment(topListFrag);
                break;
            case R.id.msg_rly: // 私信
            // The message tab and its larger wrapper share one branch; without a stored mid the
            // user is sent to LoginActy and the tab does not change.
            case R.id.msg_rbtn:
                // 判断用户是否登录了
                if (TextUtils.isEmpty(SharedPreferencesUtil.getMid(this))) {
                    startActivity(new Intent(this, LoginActy.class));
                } else {
                    // The fragment can be null here only if onDestroy has already cleared it.
                    if (msgCenterFrag == null) {
                        msgCenterFrag = new MsgCenterFrag();
                    }
                    BaseApplication.getInstance().setRecordFragmntPosition(3);
                    msgBtnStatus();
                    showFragment(msgCenterFrag);
                }
                break;

            case R.id.self_rbtn: // 个人中心
                if (TextUtils.isEmpty(SharedPreferencesUtil.getMid(this))) {
                    startActivity(new Intent(this, LoginActy.class));
                } else {
                    selfBtnStatus();
                    BaseApplication.getInstance().setRecordFragmntPosition(4);
                    showFragment(userCenterFrag);
                }
                break;
            case R.id.background_w:
                // Tapping the dimmed backdrop closes the menu with type 0, which navigates
                // nowhere.
                showCloseAnim(150, 0);
                break;
            case R.id.small_video_rel:
                // Types 1 and 2 make the close animation open the short-video or the image/text
                // publish screen once it ends.
                showCloseAnim(150, 1);

                break;
            case R.id.img_txt_aty_rel:
                showCloseAnim(150, 2);

                break;
            case R.id.tab_llyt_pub:// 发布动态
                if (TextUtils.isEmpty(SharedPreferencesUtil.getMid(this))) {
                    startActivity(new Intent(this, LoginActy.class));
                } else {
                    // The tap closes the menu only once the open animation has ended and set
                    // isMenuOpen; a tap during the open animation starts another open animation.
                    if (!isMenuOpen) {
                        showOpenAnim(150);

                    } else {
                        showCloseAnim(150, 0);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds a fresh list of the four tab fragments each call, in tab order; showFragment relies
     * on this list holding every fragment that can sit in the container.
     */
    private List<Fragment> getList() {
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(airticle_fragemnt);
        list.add(topListFrag);
        list.add(msgCenterFrag);
        list.add(userCenterFrag);

        return list;
    }

    /**
     * fragement add 和 hide
     *
     * @param showFragment
     */
    public void showFragment(Fragment showFragment) {
        // One transaction shows or adds the chosen fragment and hides the other three, so exactly
        // one tab's content is visible after the commit; the match is by object identity.
        List<Fragment> list = getList();
        FragmentTransaction transaction = fragManager.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            if (showFragment == list.get(i)) {
                addFragment(transaction, showFragment);
            } else {
                hindeFragment(transaction, list.get(i));
            }
        }
        // commitAllowingStateLoss avoids the exception a plain commit throws after the activity's
        // state has been saved, such as when onResume's restore races with a pause.
        transaction.commitAllowingStateLoss();
    }

    public void addFragment(FragmentTransaction transaction, Fragment f) {
        // A fragment is added to contentFlyt on first display, tagged with its class name, and
        // only shown on later displays, so each one is added once and keeps its views while
        // hidden.
        if (!f.isAdded()) {
            LogUtils.e("添加fragment为：" + f.getClass().getName());
            transaction.add(R.id.contentFlyt, f, f.getClass().getName());
        } else {
            LogUtils.e("显示的fragment为：" + f.getClass().getName());
            transaction.show(f);
        }
    }

    public void hindeFragment(FragmentTransaction transaction, Fragment f) {
        // Fragments that were never added are skipped, since hiding a fragment outside the manager
        // would fail.
        if (f.isAdded()) {
            LogUtils.e("隐藏的fragment为：" + f.getClass().getName());
            transaction.hide(f);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the "second" preference and the tab position in the application object when the
        // screen goes away.
        SharedPreferencesUtil.saveStringData(this, "second", "");
        BaseApplication.getInstance().setTabPosition(0);
        // Pairs with the registration in onCreate; unregistering twice or without registering
        // would throw.
        unregisterReceiver(nightModleReceiver);
        RongIM.setOnReceiveMessageListener(null);
        // Drops any queued notification flags and pending lookup replies so they cannot reach this
        // destroyed activity.
        QueryHander.removeCallbacksAndMessages(null);
        tipsToast = null;
        fragManager = null;
        tab_Llyt_Pub = null;
        exitTime = 0;
        progressDialog = null;
        has_msg = null;
        airticle_fragemnt = null;
        topListFrag = null;
        msgCenterFrag = null;
        userCenterFrag = null;
        nightModleReceiver = null;
        updateAppVo = null;
        handler = null;
    }

    /**
     * 按当前是否夜间模式获取对应的图片资源id
     *
     * @param name
     * @return
     */
    private int getDrawable(String name) {
        // Resolves a drawable by name at runtime: in night mode "home_a" becomes "home_a_night".
        // getIdentifier returns 0 when no such drawable exists, so both variants of each name must
        // be present.
        boolean isCurModel = SharedPreferencesUtil.isNightModel(getApplicationContext());
        String resuestString = "";
        if (isCurModel) {
            resuestString = name + "_night";
        } else {
            resuestString = name;
        }
        Resources resources = this.getResources();
        String packageName = this.getPackageName();
        return resources.getIdentifier(resuestString, "drawable", packageName);

    }

    /**
     * 我来分享切换图片
     */
    private void shareBtnStus() {
        // Each of the four status methods follows one pattern: the selected tab gets its
        // night-aware "_a" icon and the fontBlackToYellow color, and the other three get fixed
        // "_n" icons and fontColorGray.
        Drawable homeIcon = getApplicationContext().getResources().getDrawable(
                getDrawable("home_a"));
        Drawable rankingIcon = getResources().getDrawable(R.drawable.ranking_n);
        Drawable msgIcon = getResources().getDrawable(R.drawable.msg_n);
        Drawable mineIcon = getResources().getDrawable(R.drawable.mine_n);
        // setCompoundDrawables draws with the drawable's current bounds, so every icon needs
        // setBounds first or it draws at zero size.
        homeIcon.setBounds(0, 0, homeIcon.getMinimumWidth(), homeIcon.getMinimumHeight());
        share_Rbtn.setTextColor(FontUtils.getColorByAttributeId(this,
                R.attr.fontBlackToYellow));
        share_Rbtn.setCompoundDrawables(null, homeIcon, null, null);
        mineIcon.setBounds(0, 0, mineIcon.getMinimumWidth(), mineIcon.getMinimumHeight());
        self_Rbtn.setTextColor(FontUtils.getColorByAttributeId(this,
                R.attr.fontColorGray));
        self_Rbtn.setCompoundDrawables(null, mineIcon, null, null);
        msgIcon.setBounds(0, 0, msgIcon.getMinimumWidth(), msgIcon.getMinimumHeight());
        msg_Rbtn.setTextColor(FontUtils.getColorByAttributeId(this,
                R.attr.fontColorGray));
        msg_Rbtn.setCompoundDrawables(null, msgIcon, null, null);
        rankingIcon.setBounds(0, 0, rankingIcon.getMinimumWidth(), rankingIcon.getMinimumHeight());
        ranking_Rbtn.setTextColor(FontUtils.getColorByAttributeId(this,
                R.attr.fontColorGray));
        ranking_Rbtn.setCompoundDrawables(null, rankingIcon, null, null);
    }

    /**
     * 我的 切换图片
     */
    private void selfBtnStatus() {
        // Same pattern as shareBtnStus with the user-center tab selected.
        Drawable mineIcon = getResources().getDrawable(
                getDrawable("mine_a"));
        Drawable homeIcon = getResources().getDrawable(R.drawable.home_n);
        Drawable msgIcon = getResources().getDrawable(R.drawable.msg_n);
        Drawable rankingIcon = getResources().getDrawable(R.drawable.ranking_n);
        mineIcon.setBounds(0, 0, mineIcon.getMinimumWidth(), mineIcon.getMinimumHeight());

        self_Rbtn.setTextColor(FontUtils.getColorByAttributeId(this,
                R.attr.fontBlackToYellow));
        self_Rbtn.setCompoundDrawables(null, mineIcon, null, null);
        homeIcon.setBounds(0, 0, homeIcon.getMinimumWidth(), homeIcon.getMinimumHeight());
        share_Rbtn.setTextColor(FontUtils.getColorByAttributeId(this,
                R.attr.fontColorGray));
        share_Rbtn.setCompoundDrawables(null, homeIcon, null, null);
        msgIcon.setBounds(0, 0, msgIcon.getMinimumWidth(), msgIcon.getMinimumHeight());
        msg_Rbtn.setTextColor(FontUtils.getColorByAttributeId(this,
                R.attr.fontColorGray));
        msg_Rbtn.setCompoundDrawables(null, msgIcon, null, null);

        rankingIcon.setBounds(0, 0, rankingIcon.getMinimumWidth(), rankingIcon.getMinimumHeight());
        ranking_Rbtn.setTextColor(FontUtils.getColorByAttributeId(this, R.attr.fontColorGray));
        ranking_Rbtn.setCompoundDrawables(null, rankingIcon, null, null);
    }

    /**
     * 消息 切换图片
     */
    private void msgBtnStatus() {
        // Same pattern as shareBtnStus with the message tab selected.
        Drawable msgIcon = getResources()
                .getDrawable(getDrawable("msg_a"));
        Drawable homeIcon = getResources().getDrawable(R.drawable.home_n);
        Drawable mineIcon = getResources().getDrawable(R.drawable.mine_n);
        Drawable rankingIcon = getResources().getDrawable(R.drawable.ranking_n);
        msgIcon.setBounds(0, 0, msgIcon.getMinimumWidth(), msgIcon.getMinimumHeight());

        msg_Rbtn.setTextColor(FontUtils.getColorByAttributeId(this,
                R.attr.fontBlackToYellow));
        msg_Rbtn.setCompoundDrawables(null, msgIcon, null, null);
        homeIcon.setBounds(0, 0, homeIcon.getMinimumWidth(), homeIcon.getMinimumHeight());
        share_Rbtn.setTextColor(FontUtils.getColorByAttributeId(this,
                R.attr.fontColorGray));
        share_Rbtn.setCompoundDrawables(null, homeIcon, null, null);
        mineIcon.setBounds(0, 0, mineIcon.getMinimumWidth(), mineIcon.getMinimumHeight());
        self_Rbtn.setTextColor(FontUtils.getColorByAttributeId(this,
                R.attr.fontColorGray));
        self_Rbtn.setCompoundDrawables(null, mineIcon, null, null);

        rankingIcon.setBounds(0, 0, rankingIcon.getMinimumWidth(), rankingIcon.getMinimumHeight());
        ranking_Rbtn.setTextColor(FontUtils.getColorByAttributeId(this, R.attr.fontColorGray));
        ranking_Rbtn.setCompoundDrawables(null, rankingIcon, null, null);

    }

    /**
     * 排行榜 切换图片
     */
    private void rangkingBtnStatus() {
        // Same pattern as shareBtnStus with the find (ranking) tab selected.
        Drawable rankingIcon = getResources().getDrawable(
                getDrawable("ranking_a"));
        Drawable homeIcon = getResources().getDrawable(R.drawable.home_n);
        Drawable mineIcon = getResources().getDrawable(R.drawable.mine_n);
        Drawable msgIcon = getResources().getDrawable(R.drawable.msg_n);
        rankingIcon.setBounds(0, 0, rankingIcon.getMinimumWidth(), rankingIcon.getMinimumHeight());

        ranking_Rbtn.setTextColor(FontUtils.getColorByAttributeId(this,
                R.attr.fontBlackToYellow));
        ranking_Rbtn.setCompoundDrawables(null, rankingIcon, null, null);
        homeIcon.setBounds(0, 0, homeIcon.getMinimumWidth(), homeIcon.getMinimumHeight());
        share_Rbtn.setTextColor(FontUtils.getColorByAttributeId(this,
                R.attr.fontColorGray));
        share_Rbtn.setCompoundDrawables(null, homeIcon, null, null);
        mineIcon.setBounds(0, 0, mineIcon.getMinimumWidth(), mineIcon.getMinimumHeight());
        self_Rbtn.setTextColor(FontUtils.getColorByAttributeId(this,
                R.attr.fontColorGray));
        self_Rbtn.setCompoundDrawables(null, mineIcon, null, null);
        msgIcon.setBounds(0, 0, msgIcon.getMinimumWidth(), msgIcon.getMinimumHeight());
        msg_Rbtn.setTextColor(FontUtils.getColorByAttributeId(this,
                R.attr.fontColorGray));
        msg_Rbtn.setCompoundDrawables(null, msgIcon, null, null);

    }

    /**
     * Time of the last back press that showed the exit tip; starting at 0 means the first press
     * always shows the tip.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms leave the app. With a press at t = 10,000 ms the
            // difference from 0 exceeds 2000, so the tip shows and exitTime becomes 10,000. A
            // second press at 11,500 ms gives 1,500, so the activity finishes and the home screen
            // is launched.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showTips(R.drawable.tips_smile, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                if (fragManager != null) {
                    fragManager = null;
                }
                finish();
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            // Returning true consumes the back press, so the default back handling never runs on
            // this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 手动直接调用Toast设置内容即可
     */
    private TipsToast tipsToast;
    /**
     * Message code QueryHander uses for "a new chat message arrived"; it only shows the unread
     * dot.
     */
    private static int NOTIFYCATION_FLAG = 1033;

    private void showTips(final int icon, final String msg) {
        // One TipsToast is reused. Before API 14 the previous one is cancelled first, and on newer
        // versions it is shown again with new text and icon.
        if (tipsToast != null) {
            if (Build.VERSION.SDK_INT < 14) {
                tipsToast.cancel();
            }
        } else {
            tipsToast = TipsToast.makeText(getApplication().getBaseContext(),
                    msg, Toast.LENGTH_SHORT);
        }
        tipsToast.show();
        tipsToast.setIcon(icon);
        tipsToast.setText(msg);
    }

    private NightModleReceiver nightModleReceiver;

    /**
     * 注册夜间模式切换监听广播
     */
    private void registNightReceiver() {
        nightModleReceiver = new NightModleReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("nightmodel");
        registerReceiver(nightModleReceiver, intentFilter);
    }

    public class NightModleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // recreate rebuilds the activity, so the theme attributes and the "_night" drawables
            // chosen by getDrawable are resolved again for the new mode.
            MainActivity.this.recreate();
        }
    }

    private UpdateAppVo updateAppVo = null;

    public void toUpdateApp() {
        // The reply arrives in handler under SYSTEM_UPDATE_FLAG, which parses it and may start an
        // install through IsInstallApp.
        HttpGetUtils httpGetUtils = new HttpGetUtils("/System/update", null,
                handler, "GET", ConstantDescUtils.SYSTEM_UPDATE_FLAG);
        httpGetUtils.start();
    }

    /**
     * 检测是否需要安装update信息
     */
    private void IsInstallApp(UpdateAppVo updateAppVo) {
        if (updateAppVo != null) {
            String crruentVersion = PackageInfoUtil.getVersion(this);
            String updateVersion = updateAppVo.getVersion();
            // Versions are compared as plain strings, so any difference from the installed
            // version, not only a higher one, starts InstallApk.
            if (!updateVersion.equals(crruentVersion)) {
                InstallApk installApk = new InstallApk(this, updateAppVo);
                installApk.doNewVersionUpdate();
            }
        }
    }

    /**
     * msg.what codes match the request codes passed to HttpGetUtils: 71 for the message flag, 101
     * (GROUP_LIST_FLAG) for groups, 131 (SYSTEM_UPDATE_FLAG) for app update. msg.obj is always cast to BaseMode.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            BaseMode baseMode = (BaseMode) msg.obj;
            switch (msg.what) {
                case 71:
                    try {
                        // "1001" is the success code used by every reply this class handles. Parse
                        // errors in this branch are caught and ignored, leaving the dot unchanged.
                        if ("1001".equals(baseMode.getBackcode())) {
                            MsgModel msgModel = GsonUtil.json2bean(
                                    baseMode.getBackdata(), MsgModel.class);
                            if (msgModel != null) {
                                // is_msg equal to 1 shows the unread dot; any other value hides
                                // it.
                                setMsgTag(1 == msgModel.getIs_msg() ? true
                                        : false);
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                case GROUP_LIST_FLAG: // 群列表
                    // The group list body is not parsed here; a successful, non-empty reply only
                    // triggers the conversation sync.
                    if (baseMode.getBackcode().equals("1001") && !TextUtils.isEmpty(baseMode.getBackdata())) {
                        // 群列表获取成功后同步会话的用户和群信息
                        converList();
                    }
                    break;
                case ConstantDescUtils.SYSTEM_UPDATE_FLAG: // 更新系统版本

                    LogUtils.e("updateApp", "baseMode -->" + baseMode.toString());
                    if ("1001".equals(baseMode.getBackcode())
                            && !TextUtils.isEmpty(baseMode.getBackdata())) {
                        // The parsed update info is kept both in this field and in BaseApplication
                        // before the version check runs.
                        updateAppVo = GsonUtil.json2bean(baseMode.getBackdata(), UpdateAppVo.class);
                        BaseApplication.getInstance().setUpdateAppVo(updateAppVo);
                        LogUtils.e("updateApp", "updateAppVo -->" + updateAppVo.toString());
                        IsInstallApp(updateAppVo);
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    private void converList() {
        // Each private conversation's target starts UserInfoEngine and each group conversation's
        // target starts GroupInfoEngine; other conversation types and fetch errors are ignored.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
                            UserInfoEngine.getInstance(MainActivity.this).startEngine(conversation.getTargetId());
                            LogUtils.e("conversationUserInfoEngine", "UserInfoEngine:" + conversation.getTargetId());
                        } else if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                            GroupInfoEngine.getInstance(MainActivity.this).startEngine(conversation.getTargetId());
                            LogUtils.e("conversationUserInfoEngine", "GroupInfoEngine:" + conversation.getTargetId());
                        }
                    }
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    Handler setJpushAlisaHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The push alias is "tdxd_" followed by the stored mid, with no tags; mAliasCallback
            // handles the outcome.
            JPushInterface.setAliasAndTags(getApplicationContext(), "tdxd_" + SharedPreferencesUtil.getMid(getApplicationContext()), null, mAliasCallback);
        }
    };
    TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                // Code 0 records that the alias is set, which stops onResume from sending it
                // again.
                case 0:
                    logs = "Set tag and alias success";
                    SharedPreferencesUtil.setAlisa(getApplicationContext(), true);

                    Log.i("jupsh", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("jupsh", logs);
                    // A timeout (6002) and every other nonzero code resend through the handler
                    // after 60 s, so tries go on until code 0.
                    setJpushAlisaHandler.sendEmptyMessageDelayed(0, 60 * 1000);
                    break;

                default:
                    setJpushAlisaHandler.sendEmptyMessageDelayed(0, 60 * 1000);
                    logs = "Failed with errorCode = " + code;
                    Log.e("jupsh", logs);
            }

        }

    };
    Handler tokenHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            BaseMode baseMode = (BaseMode) msg.obj;
            // On success the token is stored, the customer-service id is kept for onReceived, the
            // user info goes to BaseApplication, and the RongIM connection starts with that token.
            if (baseMode.getBackcode().equals("1001")) {
                userInfo = GsonUtil.json2bean(baseMode.getBackdata(),
                        RongUserInfo.class);
                if (userInfo != null) {
                    SharedPreferencesUtil.setRongToken(getApplicationContext(),
                            userInfo.getToken());
                    serviceId = userInfo.getServer_id();
                    BaseApplication.getInstance().setRongUserInfo(userInfo);
                    connect(userInfo.getToken());
                }
            }
        }

        ;
    };
    RongUserInfo userInfo;
    /**
     * Id used when a customer-service message refreshes the user cache; it stays "0" until a token
     * reply supplies a server id.
     */
    private String serviceId = "0";

    /**
     * 连接融云服务器
     */
    private void connect(String token) {
        // Each callback records the connection state that onResume reads to decide whether to
        // fetch a token again. On success the user's own info is fetched and RongCloudEvent sets
        // its other providers.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                baseApplication.setConnectRongYun(false);
            }

            @Override
            public void onSuccess(String userid) {
                baseApplication.setConnectRongYun(true);
                getUserInfos(userid);
                RongCloudEvent.getInstance().setOtherProvider();
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                LogUtils.e("http", errorCode.getMessage());
                baseApplication.setConnectRongYun(false);
            }
        });
    }

    /**
     * Shared between the receive listener and QueryHander: the listener stores the latest target
     * id and message summary, and the user-info reply attaches whatever summary is current when it
     * arrives.
     */
    String targeId = "";
    String MsgContent = "您收到消息了";
    String contentMsg = "";
    private class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        /**
         * 每当用户接收到新的消息的时候的回调函数
         *
         * @param message
         * @param nLeft   left :剩余拉取。
         */
        @Override
        public boolean onReceived(io.rong.imlib.model.Message message, int nLeft) {
            targeId = message.getTargetId();

            MessageContent messageContent = message.getContent();

            // The unread dot is set through QueryHander's queue rather than directly, and this
            // happens for every received message, whatever its type.
            QueryHander.sendEmptyMessage(NOTIFYCATION_FLAG);
            // Builds a one-line summary for notifications: text messages use their text and other
            // known types use a bracketed label.
            if (messageContent instanceof TextMessage) {
                TextMessage msg = (TextMessage) messageContent;
                MsgContent = msg.getContent();
            } else if (messageContent instanceof ImageMessage) {
                MsgContent = "[图片]";
            } else if (messageContent instanceof VoiceMessage) {
                MsgContent = "[语音]";
            } else if (messageContent instanceof RichContentMessage) {
                MsgContent = "[图文消息]";
            } else {
                MsgContent = "其他消息";
            }
            // Only while the app is in the background does a message trigger a lookup. A private
            // message asks for the sender's user info and a group message asks for group info, and
            // both replies in QueryHander post notifications.
            if (baseApplication.isApplicationBackground()) {
                if (message.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                    getUserInfos(targeId);
                } else if (message.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                    startGroupEngine(targeId);
                }
            }

            // For customer-service text messages the last text is saved to preferences, and the
            // cache entry for serviceId gets a fixed display name and no avatar.
            if (message.getConversationType().equals(Conversation.ConversationType.CUSTOMER_SERVICE)) {
                if (message.getContent() instanceof TextMessage) {
                    if (messageContent instanceof TextMessage) {
                        TextMessage msg = (TextMessage) messageContent;
                        contentMsg = msg.getContent();
                        SharedPreferencesUtil.setCustomerLastMsg(getApplicationContext(),
                                contentMsg);
                    }
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(serviceId, "在线客服", null));
                }


            }
            // Returns true for every message, whatever its type or conversation.
            return true;
        }
    }

    public void startGroupEngine(String groudId) {
        // The group-info reply goes to QueryHander under GET_GROUP_INFO_FLAG and can post a group
        // notification.
        HttpGetUtils httpGetUtils = new HttpGetUtils(ConstantDescUtils.GET_GROUP_INFO_URL(groudId), null, QueryHander, "GET", GET_GROUP_INFO_FLAG);
        httpGetUtils.start();
    }

    /**
     * 同步个人信息
     *
     * @param userId
     */
    private void getUserInfos(String userId) {
        // The reply goes to QueryHander under GET_USER_INFO_FLAG and is handled by its final else
        // branch.
        HttpGetUtils httpGetUtils = new HttpGetUtils("/Rongcloud/getUserInfo?y_mid="
                + userId, null, QueryHander, "GET", ConstantDescUtils.GET_USER_INFO_FLAG);
        httpGetUtils.start();
    }

    /**
     * 获取融云token
     */
    public void loadMessageInfo() {
        // The reply goes to tokenHandler, which stores the token and connects to RongIM.
        HttpGetUtils httpGetUtils = new HttpGetUtils("/Rongcloud/getToken", null,
                tokenHandler, "GET", ConstantDescUtils.GET_TOKEN_FLAG);
        httpGetUtils.start();
    }

    Handler QueryHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Three replies share this handler: the new-message flag, group info
            // (GET_GROUP_INFO_FLAG), and user info (GET_USER_INFO_FLAG, the else branch).
            if (msg.what == NOTIFYCATION_FLAG) {
                setMsgTag(true);
            } else if (msg.what == GET_GROUP_INFO_FLAG) {
                BaseMode baseMode = (BaseMode) msg.obj;
                if (baseMode.getBackcode().equals("1001")) {
                    try {
                        // The group reply's backdata is read as JSON: name, head and cloud_id,
                        // where optString gives "" for a missing key.
                        JSONObject jsonObject = new JSONObject(baseMode.getBackdata());
                        String name = jsonObject.optString("name");
                        String head = jsonObject.optString("head");
                        String groupid = jsonObject.optString("cloud_id");
                        Uri uri = null;
                        // An empty head leaves the avatar uri null; an empty group id or name
                        // posts no notification.
                        if (!TextUtils.isEmpty(head)) {
                            uri = Uri.parse(head);
                        }
                        if (!TextUtils.isEmpty(groupid) && !TextUtils.isEmpty(name)) {
                            Group group = new Group(groupid, name, uri);
                            if (notificationUtil == null) {
                                notificationUtil = new NotificationUtil(MainActivity.this);
                            }
                            notificationUtil.postNotification(group, R.drawable.application_icon, "收到来自群的消息...");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // Any msg.what other than the two flags above is read as a user-info reply.
                BaseMode baseMode = (BaseMode) msg.obj;
                RongUserInfo userInfo = GsonUtil.json2bean(baseMode.getBackdata(), RongUserInfo.class);
                if (userInfo != null) {
                    Uri uri = null;
                    if (!TextUtils.isEmpty(userInfo.getHead())) {
                        uri = Uri.parse(userInfo.getHead());

                    }
                    // The user cache is refreshed for every parsed reply, in the foreground too,
                    // so chat screens show the latest name and avatar.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(userInfo.getMid(), userInfo.getUname(), uri));
                    userInfo.setContent(MsgContent);
                    // A notification is posted only while the app is in the background and only
                    // for users other than the one whose mid is stored.
                    if (BaseApplication.getInstance().isApplicationBackground() && !SharedPreferencesUtil.getMid(MainActivity.this).equals(userInfo.getMid())) {
                        if (notificationUtil == null) {
                            notificationUtil = new NotificationUtil(MainActivity.this);
                        }
                        notificationUtil.postNotification(userInfo, R.drawable.application_icon);
                    }
                }
            }


        }
    };

    /**
     * Gson fills is_msg by field name from the unread-check reply's backdata.
     */
    private class MsgModel {
        private int is_msg;

        public int getIs_msg() {
            return is_msg;
        }

        public void setIs_msg(int is_msg) {
            this.is_msg = is_msg;
        }
    }

    // 开启动画
    private void showOpenAnim(int angle) {

        // Both menu entries become visible before animating, and the dimmed backdrop fades in over
        // 500 ms.
        small_video_rel.setVisibility(View.VISIBLE);
        img_txt_aty_rel.setVisibility(View.VISIBLE);

        // 背景半透明变暗 (渐入)
        findViewById(R.id.background_w).setVisibility(View.VISIBLE);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(
                findViewById(R.id.background_w), "alpha", 0f, 1f);
        ofFloat.setDuration(500).start();

        for (int i = 0; i < linearViews.size(); i++) {
            // Click listeners for the entries are attached on each open; onClick then closes the
            // menu with type 1 or 2.
            linearViews.get(i).setOnClickListener(this);
            AnimatorSet animSet = new AnimatorSet();
            // The angle parameter is used as a radius in dp. With 150 dp at density 2.0, dip2px
            // gives 300 px. Entry 0 at 60 degrees targets x = -0.5*300 = -150 and y = -0.866*300 ≈
            // -260. Entry 1 at 120 degrees targets x = 150 and the same y, so both entries fan up
            // from the button.
            double x = -Math.cos(Math.PI / 3 * (i + 1));
            double y = -Math.sin(Math.PI / 3 * (i + 1));

            x *= dip2px(angle);
            y *= dip2px(angle);

            // Each entry slides from a quarter of its target offset to the full offset while
            // fading in. The 2000 ms set on the alpha animator is replaced by the set's 500 ms.
            animSet.playTogether(ObjectAnimator
                    .ofFloat(linearViews.get(i), "translationX",
                            (float) (x * 0.25), (float) x), ObjectAnimator
                    .ofFloat(linearViews.get(i), "translationY",
                            (float) (y * 0.25), (float) y), ObjectAnimator
                    .ofFloat(linearViews.get(i), "alpha", 0f, 1)
                    .setDuration(2000));
            // 弹跳
            animSet.setInterpolator(new BounceInterpolator());
            animSet.setDuration(500).setStartDelay(100);
            animSet.start();

            // 监听 动画过程
            animSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Each of the two sets sets the flag when it ends, so the menu counts as open
                    // only after the first entry finishes arriving.
                    isMenuOpen = true;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });

        }

        // 旋转 动画
        ObjectAnimator rotate = ObjectAnimator.ofFloat(fabu_img, "rotation",
                0f, 45f).setDuration(1000);
        rotate.setInterpolator(new BounceInterpolator());
        rotate.start();
    }

    // 关闭动画
    private void showCloseAnim(int angle, final int type) {

        // 背景恢复 alpha (渐出)
        ObjectAnimator.ofFloat(findViewById(R.id.background_w), "alpha", 1f, 0f).setDuration(500).start();

        // Runs the open motion in reverse: each entry goes from its full offset back to a quarter
        // of it while fading out over 500 ms.
        for (int i = 0; i < linearViews.size(); i++) {
            AnimatorSet animSet = new AnimatorSet();

            double x = -Math.cos(Math.PI / 3 * (i + 1));
            double y = -Math.sin(Math.PI / 3 * (i + 1));

            x *= dip2px(angle);
            y *= dip2px(angle);

            animSet.playTogether(ObjectAnimator
                    .ofFloat(linearViews.get(i), "translationX", (float) x,
                            (float) (x * 0.25)), ObjectAnimator.ofFloat(
                    linearViews.get(i), "translationY", (float) y,
                    (float) (y * 0.25)), ObjectAnimator.ofFloat(linearViews.get(i), "alpha", 1f, 0).setDuration(2000));
            animSet.setDuration(500);
            animSet.start();
            // 监听 动画过程
            animSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Both sets' listeners run this code. The first to end navigates if the menu
                    // was open, then clears isMenuOpen, so the second end sees false and does not
                    // start a second screen.
                    small_video_rel.setVisibility(View.GONE);
                    img_txt_aty_rel.setVisibility(View.GONE);
                    findViewById(R.id.background_w).setVisibility(View.GONE);

                    // If the menu is closed before the open animation has set isMenuOpen, an entry
                    // tap only hides the menu and opens nothing.
                    if (isMenuOpen) {
                        if (1 == type) {
                            // 去短视频分区
                            Intent intent = new Intent(
                                    getApplicationContext(),
                                    NewReleaseVideo.class);
                            MainActivity.this.startActivity(intent);
                        } else if (2 == type) {
                            // 去图文分区
                            Intent intent = new Intent(
                                    getApplicationContext(),
                                    NewReleaseActy.class);
                            MainActivity.this.startActivity(intent);
                        }
                    }

                    isMenuOpen = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
            });
        }

        ObjectAnimator rotate = ObjectAnimator.ofFloat(fabu_img, "rotation", 45f, 0f).setDuration(1000);
        rotate.setInterpolator(new BounceInterpolator());
        rotate.start();
    }

    private int dip2px(int dip) {
        float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 150 dp at density 1.5 gives
        // 225.5, which becomes 225.
        return (int) (dip * scale + 0.5f);
    }


}
