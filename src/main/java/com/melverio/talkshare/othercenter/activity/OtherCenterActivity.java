/*
 * Shows another user's profile page. It fetches that user's data, fills the header, counts and
 * avatar, and hosts two fragments: a dynamic list and an image list. obtainData reads the "mID"
 * extra and posts message 0, and the handler then sends the network requests. onResponse routes
 * each reply by its request id; the profile reply stores userInfo and posts message 1, which fills
 * the views and creates the fragments. Scrolling tints the title bar and fades the chat/follow bar
 * out or back in, and reaching the bottom asks the visible fragment to load more. The more menu
 * and the bottom buttons send follow, remark, shield, report, share and blacklist actions, and
 * logOff, tipPermission and handlerHolder are read across all these paths.
 */
package com.melverio.talkshare.othercenter.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.activity.FansAndFollowAty;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.fragment.OtherCenterMorePop;
import com.melverio.talkshare.othercenter.fragment.OtherDynamicFragment;
import com.melverio.talkshare.othercenter.fragment.OtherImageFragment;
import com.melverio.talkshare.release.activity.PictureImagPreView;
import com.melverio.talkshare.release.been.UserTypeBeen;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.ZoomHeardScrollView;
import com.melverio.talkshare.view.promitdialog.ShieldPopu;
import com.melverio.talkshare.view.share.SharePopu;
import com.melverio.talkshare.view.share.bean.ShareSdkParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 个人中心
 */

@RequiresApi(api = Build.VERSION_CODES.M)
public class OtherCenterActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback,
        OtherCenterMorePop.ItemListener, ZoomHeardScrollView.ScrollBottomListener, View.OnScrollChangeListener,
        OtherDynamicFragment.LoadingFinish, OtherImageFragment.LoadingFinish {

    @Override
    public int getContentViewId() {
        return R.layout.other_center;
    }

    @BindView(R.id.otherCenterBackGround)
    SimpleDraweeView otherCenterBackGround;
    @BindView(R.id.otherCenterHead)
    SimpleDraweeView otherCenterHead;
    @BindView(R.id.otherCenterSex)
    ImageView otherCenterSex;
    @BindView(R.id.otherCenterFollow)
    TextView otherCenterFollow;
    @BindView(R.id.otherCenterFans)
    TextView otherCenterFans;
    @BindView(R.id.otherCenterName)
    TextView otherCenterName;
    @BindView(R.id.otherCenterCount)
    TextView otherCenterCount;
    @BindView(R.id.otherCenterType)
    ImageView otherCenterType;
    @BindView(R.id.otherCenterFrame)
    FrameLayout otherCenterFrame;
    @BindView(R.id.mineZoomHeardScrollView)
    ZoomHeardScrollView mineZoomHeardScrollView;
    @BindView(R.id.otherCenterBack)
    ImageView otherCenterBack;
    @BindView(R.id.otherCenterMore)
    ImageView otherCenterMore;
    @BindView(R.id.otherCenterUserName)
    TextView otherCenterUserName;
    @BindView(R.id.otherCenterTopHead)
    SimpleDraweeView otherCenterTopHead;
    @BindView(R.id.otherCenterChatBtn)
    TextView otherCenterChatBtn;
    @BindView(R.id.otherCenterFollowBtn)
    TextView otherCenterFollowBtn;
    @BindView(R.id.otherCenterBottom)
    LinearLayout otherCenterBottom;
    @BindView(R.id.bottomLine)
    View bottomLine;
    @BindView(R.id.otherCenterLoadMore)
    RelativeLayout otherCenterLoadMore;
    @BindView(R.id.OtherCenterTitle)
    RelativeLayout otherCenterTitle;
    @BindView(R.id.otherCenterTitleLine)
    View otherCenterTitleLine;
    /**
     * Divider between the chat and follow buttons; it is visible only when tipPermission is 0.
     */
    @BindView(R.id.v_center_line)
    View centerLine;
    //fragment
    private OtherDynamicFragment otherDynamicFragment;
    /**
     * Both fragment fields stay null until message 1 creates them, and onDestroy clears them again
     * after removing them.
     */
    private OtherImageFragment otherImageFragment;
    /**
     * Null until the 90010 reply is parsed; onDestroy sets it back to null.
     */
    private BaseUserInfo userInfo;
    /**
     * Starts as an empty instance, so the role check in the more menu has an object to read even
     * when the role request was never sent or its reply failed to parse.
     */
    private UserTypeBeen userTypeBeen = new UserTypeBeen();
    /**
     * Profile id from the "mID" extra, or -1 when the extra is absent. The value 1 is handled
     * apart: counts and the bottom bar are hidden, and the bar never animates.
     */
    private int mid;
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * 1 while the dynamic fragment shows and 2 while the image fragment shows; the type button
     * flips it.
     */
    private int changeType = 1;
    /**
     * Is 1 by default and drops to 0 when the fetched status is 3. At 0, counts show 0, the more
     * button and bottom bar hide, and the profile clicks do nothing.
     */
    private int logOff = 1;
    /**
     * Full avatar URL built in message 1; the share action reuses it as the share image.
     */
    private String headUrl;
    private FragmentManager fragManager;
    private int tipPermission = 0;
    //nim删除黑名单回调
    RequestCallback requestCallback = new RequestCallback<Void>() {
        @Override
        public void onSuccess(Void aVoid) {

        }

        @Override
        public void onFailed(int i) {

        }

        @Override
        public void onException(Throwable throwable) {

        }
    };
    /**
     * False while the bottom bar's fade runs, so onScrollChange cannot start another fade partway
     * through.
     */
    private boolean isEnd = true;

    @Override
    public void initView() {
        // The spinner shown here closes through message 2, which loadingFinish posts 500 ms after
        // a fragment reports its load is done.
        ToastUtil.showProgress(getContext());
    }

    @Override
    protected void obtainData() {
        // The default of -1 makes getUserInfo leave the mid parameter out of the profile request.
        mid = getIntent().getIntExtra("mID", -1);

        // For mid 1, the follow and fans counts and the bottom bar are hidden before any data
        // arrives.
        if (1 == mid) {
            otherCenterFollow.setVisibility(View.INVISIBLE);
            otherCenterFans.setVisibility(View.INVISIBLE);
            otherCenterBottom.setVisibility(View.INVISIBLE);
            bottomLine.setVisibility(View.INVISIBLE);
        }

        // The holder routes messages to handlerMessage; message 0 starts the fetch.
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        handlerHolder.sendEmptyMessage(0);
    }

    /**
     * 显示fragment
     */
    public void showFragment(Fragment showFragment) {
        FragmentTransaction transaction = fragManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        if (showFragment == otherDynamicFragment) {
            showFragment.setUserVisibleHint(true);
            addFragment(transaction, showFragment);
        } else {
            hindeFragment(transaction, otherDynamicFragment);
        }
        if (showFragment == otherImageFragment) {
            showFragment.setUserVisibleHint(true);
            addFragment(transaction, showFragment);
        } else {
            hindeFragment(transaction, otherImageFragment);
        }
        // Lets the commit go through even after the activity state was saved; such a transaction
        // is not restored with the activity.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 添加fragment
     */
    public void addFragment(FragmentTransaction transaction, Fragment fragment) {
        // The first show adds the fragment to the frame, tagged with its class name; later shows
        // only unhide it, so it keeps what it already loaded.
        if (!fragment.isAdded())
            transaction.add(R.id.otherCenterFrame, fragment, fragment.getClass().getName());
        else
            transaction.show(fragment);
    }

    /**
     * 隐藏fragment
     */
    public void hindeFragment(FragmentTransaction transaction, Fragment fragment) {
        // A fragment that was never added has nothing to hide, so nothing is queued for it.
        if (fragment.isAdded())
            transaction.hide(fragment);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void initEvent() {
        mineZoomHeardScrollView.setOnScrollChangeListener(this);
        mineZoomHeardScrollView.setScrollBottomListener(this);
    }

    @Override
    public void handlerMessage(Message msg) {
        // Message 0 starts the fetch, 1 renders a fetched userInfo, and 2 dismisses the progress
        // spinner.
        switch (msg.what) {
            case 0:
                getUserInfo();
                break;
            case 1:
                if (userInfo != null) {
                    if (userInfo.getStatus() == 3) {
                        logOff = 0;
                    }
                    // tipPermission decides which bottom buttons show, at first and on scroll: 0
                    // both, 1 no chat, 2 no follow, 3 none.
                    tipPermission = userInfo.getShieldResult(userInfo.getBeShieldingOptions());
                    // A non-empty remark replaces the user name in both the header and the title
                    // bar.
                    otherCenterName.setText(TextUtils.isEmpty(userInfo.getRemark()) ? userInfo.getUname() : userInfo.getRemark());// 昵称
                    otherCenterUserName.setText(TextUtils.isEmpty(userInfo.getRemark())? userInfo.getUname(): userInfo.getRemark());// 昵称
                    // With logOff 0, the follow, fans and dynamic counts all show 0 instead of the
                    // fetched values.
                    otherCenterFollow.setText("关注" + (logOff == 0 ? 0 : userInfo.getAttentionCount()));// 关注 00
                    otherCenterFans.setText("粉丝" + (logOff == 0 ? 0 : userInfo.getFansCount()));// 粉丝 00
                    otherCenterCount.setText((logOff == 0 ? 0 : userInfo.getDynamicCount()) + "");// 动态 00
                    otherCenterMore.setVisibility(logOff == 0 ? View.GONE : View.VISIBLE);

                    //男女
                    if (1 == userInfo.getSex()) {
                        otherCenterSex.setImageResource(R.mipmap.mine_user_man);// 男女
                        otherCenterSex.setVisibility(View.VISIBLE);// 男女
                    } else {
                        if (2 == userInfo.getSex()) {
                            otherCenterSex.setImageResource(R.mipmap.mine_user_women);// 男女
                            otherCenterSex.setVisibility(View.VISIBLE);// 男女
                        } else {
                            otherCenterSex.setVisibility(View.INVISIBLE);// 男女
                        }
                    }
                    // For mid 1, or when the profile's mid equals the stored "userId", the bar and
                    // its line only turn transparent. Otherwise initOtherBottom sets up the bar
                    // for a visitor.
                    if (1 == mid || userInfo.getMid() == SharedPreferencesUtil.getInstance().getIntData("userId")) {
                        bottomLine.setBackgroundColor(getResourceColor(R.color.tran));
                        otherCenterBottom.setBackgroundColor(getResourceColor(R.color.tran));
                    } else {
                        initOtherBottom();
                    }
                    //是否关注
                    if (userInfo.getIsAttention().equals("1")) {
                        otherCenterFollowBtn.setText("已关注");// 已关注或加关注
                        otherCenterFollowBtn.setTextColor(getResourceColor(R.color.tab_txt_n));
                    } else {
                        otherCenterFollowBtn.setText("加关注");// 已关注或加关注
                        otherCenterFollowBtn.setTextColor(getResourceColor(R.color.tab_txt));
                    }
                    headUrl = logOff==0?"00":userInfo.getHead();
                    if (headUrl != null && !headUrl.contains("http://") && !headUrl.contains("https://")) {
                        headUrl = ConstantDescUtils.SEVEN_PATH + headUrl;
                    }
                    //设置头像
                    if (!TextUtils.isEmpty(userInfo.getHead())) {
                        FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(otherCenterHead, headUrl);
                    }
                    if (!TextUtils.isEmpty(userInfo.getHead())) {
                        FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(otherCenterTopHead, headUrl);
                    }
                    //设置背景
                    if (userInfo.getOptions() != null && !TextUtils.isEmpty(userInfo.getOptions().getBackground())) {
                        FrescoUtil.getInstance().setDefultImgType(R.mipmap.usercenter_bg).loadNetImage(otherCenterBackGround, (userInfo.getOptions().getBackground().contains("http://") || userInfo.getOptions().getBackground().contains("https://")) ? userInfo.getOptions().getBackground() : ConstantDescUtils.SEVEN_PATH + userInfo.getOptions().getBackground());
                    }
                    // The fragment manager and both fragments exist only after this message.
                    // showFragment and onActivityResult use them, so user info must have arrived
                    // first; scrollBottomListener and onDestroy skip them until then.
                    fragManager = getSupportFragmentManager();
                    // Both fragments get the same mid and logOff, and both report back through
                    // loadingFinish.
                    Bundle bundle = new Bundle();
                    bundle.putInt("mid", mid);
                    bundle.putInt("logOff", logOff);
                    otherDynamicFragment = OtherDynamicFragment.newInstance(bundle).setLoadingFinish(this);
                    otherImageFragment = OtherImageFragment.newInstance(bundle).setLoadingFinish(this);
                    // The dynamic fragment shows first, which matches changeType's starting value
                    // of 1.
                    showFragment(otherDynamicFragment);
                }
                break;
            case 2:
                ToastUtil.dimssProgress();
                break;
        }
    }

    private void getUserInfo() {
        // Always requests the profile (90010), and requests the role (1051) only for a logged-in
        // user. The replies come back to onResponse independently, so the role may arrive after
        // the profile has already been rendered.
        HashMap<String, String> hashMap = new HashMap<>();
        if (-1 != mid) {
            hashMap.put("mid", "" + mid);
        }
        if (isLogin()) {
            XTOkHttpUtils.XTOKHttpUtils(null, 1051, 1, "/user/role", this);
        }
        XTOkHttpUtils.XTOKHttpUtils(hashMap, 90010, 1, "/user/other", this);
    }

    /**
     * 关注或者取消关注
     */
    private void addOrCancelFollow() {
        if (userInfo == null) {
            return;
        }
        // Stays disabled until onResponse or onError enables it again, so repeated taps cannot
        // send overlapping requests.
        otherCenterFollowBtn.setEnabled(false);
        HashMap<String, String> params = new HashMap<>();
        params.put("objMid", "" + userInfo.getMid());
        // Follow and unfollow use the same path and id 9019; only the third argument differs: 3
        // when already following, 2 otherwise.
        if (userInfo.getIsAttention().equals("1")) {
            XTOkHttpUtils.XTOKHttpUtils(params, 9019, 3, "/user/attention", this);
        } else {
            XTOkHttpUtils.XTOKHttpUtils(params, 9019, 2, "/user/attention", this);
        }
    }

    /**
     * 取消屏蔽动态
     */
    private void deleteShield() {
        // Reached only from the more menu, and reads userInfo without a null check. The 9035 reply
        // clears the local shielding options and removes the user from the NIM blacklist.
        HashMap<String, String> params = new HashMap<>();
        params.put("objMid", "" + userInfo.getMid());
        XTOkHttpUtils.XTOKHttpUtils(params, 9035, 3, "/user/shielding", this);
    }

    /**
     * 加入黑名单
     */
    private void addXTBlackList() {
        // On a successful 9058 reply the activity shows a toast and closes.
        HashMap<String, String> params = new HashMap<>();
        params.put("objMid", "" + userInfo.getMid());
        XTOkHttpUtils.XTOKHttpUtils(params, 9058, 2, "/user/perrmission/black", this);
    }

    @OnClick({R.id.otherCenterHead, R.id.otherCenterFollow, R.id.otherCenterFans, R.id.otherCenterCount, R.id.otherCenterBack,
            R.id.otherCenterType, R.id.otherCenterMore, R.id.otherCenterChatBtn, R.id.otherCenterFollowBtn})
    public void onViewClicked(View view) {
        // Head, follow, fans, count and type taps do nothing while logOff is 0; back, more, chat
        // and the follow button ignore logOff.
        switch (view.getId()) {
            case R.id.otherCenterHead://头像
                if (logOff == 0 || userInfo == null) {
                    break;
                }
                //放大
                ArrayList<String> arrayList = new ArrayList<String>();
                // Previews the raw head value from userInfo, not the prefixed headUrl, as a
                // one-item list opened at position 0.
                arrayList.add(userInfo.getHead());
                Intent pictureIntent = new Intent(getContext().getApplicationContext(), PictureImagPreView.class);
                pictureIntent.putExtra("pos", 0);
                pictureIntent.putExtra("type", 2);
                pictureIntent.putStringArrayListExtra("pictureImg", arrayList);
                startActivity(pictureIntent);
                break;
            case R.id.otherCenterFollow://关注
                if (logOff == 0) {
                    break;
                }
                Intent intentFollow = new Intent(getContext().getApplicationContext(), FansAndFollowAty.class);
                // Follow and fans both open FansAndFollowAty with this page's mid; only the fans
                // tap adds isFans set to true.
                intentFollow.putExtra("mid", mid);
                startActivity(intentFollow);
                break;
            case R.id.otherCenterFans://粉丝
                if (logOff == 0) {
                    break;
                }
                Intent intentFans = new Intent(getContext().getApplicationContext(), FansAndFollowAty.class);
                intentFans.putExtra("mid", mid);
                intentFans.putExtra("isFans", true);
                startActivity(intentFans);
                break;
            // This case has no break: when logOff is 1, a tap on the count falls through to the
            // type toggle and switches lists as well.
            case R.id.otherCenterCount:
                if (logOff == 0) {
                    break;
                }
            case R.id.otherCenterType://切换
                if (logOff == 0) {
                    break;
                }
                // The switch also swaps the count text. From changeType 1 a tap sets 2, shows the
                // list icon, the image total and the image fragment; the next tap goes back to the
                // dynamic count and fragment.
                if (1 == changeType) {//显示图片
                    changeType = 2;
                    otherCenterType.setImageResource(R.mipmap.user_dynamic_list);
                    otherCenterCount.setText(userInfo.getImgTotal() + "");
                    showFragment(otherImageFragment);
                } else if (2 == changeType) {//显示列表
                    changeType = 1;
                    otherCenterType.setImageResource(R.mipmap.user_img_list);
                    otherCenterCount.setText(userInfo.getDynamicCount() + "");
                    showFragment(otherDynamicFragment);
                }
                break;
            case R.id.otherCenterBack:
                finish();
                break;
            case R.id.otherCenterMore:
                // isAddShiedList is true for any non-zero shield result, admin means role id 2 or
                // 3, and login is judged here by a non-empty stored UserToken rather than
                // isLogin(). Reading userInfo before it loads throws, and the exception is caught
                // and printed.
                try {
                    new OtherCenterMorePop().showPopu(getContext(), getContentView())
                            .isAddShiedList(userInfo.getShieldResult(userInfo.getShieldingOptions()) == 0 ? false : true)//判断当前用户是否加入屏蔽列表
                            .isSelf(userInfo.getMid() == SharedPreferencesUtil.getInstance().getIntData("userId"))//判断当前用户是否是自己
                            .setIsSupper(3 == userTypeBeen.getRoleId() || 2 == userTypeBeen.getRoleId())//是否是管理员
                            .setIsLogin(TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken")) ? false : true)//是否登陆
                            .setItemListener(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.otherCenterChatBtn://私聊
                if (!isLogin()) {
                    goLogin();
                    break;
                }
                if (userInfo == null) {
                    break;
                }
                int userId = userInfo.getMid();
                // The NIM account id comes from the user's mid through BaseApplication, and the
                // session title is getResultName.
                NimUIKit.startPrivateSession(getContext(), BaseApplication.getInstance().getNimAccid(userId), userInfo.getResultName());
                break;
            case R.id.otherCenterFollowBtn:
                // A logged-out user is sent to login instead of sending the follow request.
                if (isLogin()) {
                    addOrCancelFollow();
                } else {
                    goLogin();
                }
                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // A null handlerHolder means onDestroy has run, so late replies are dropped before they
        // touch cleared views. Any failed request enables the follow button again, whichever
        // request it was.
        if (handlerHolder == null) {
            return;
        }
        ToastUtil.show("网络错误");
        otherCenterFollowBtn.setEnabled(true);
    }

    @Override
    public void onResponse(BaseMode response, int id) {
        if (handlerHolder == null) {
            return;
        }
        // Enabled again on every reply, not only on 9019. Success needs a backcode equal to the
        // string "200"; any other reply shows its backmsg, and a null response is dropped without
        // a message.
        otherCenterFollowBtn.setEnabled(true);
        if (response == null || !"200".equals(response.getBackcode())) {
            if (response != null) {
                ToastUtil.show(response.getBackmsg());
            }
            return;
        }
        switch (id) {
            /**
             * 获取用户中心内容
             */
            case 90010:
                String json = response.getBackdata();
                // The parsed profile is rendered through message 1 on the handler rather than
                // here.
                userInfo = GsonUtil.json2bean(json, BaseUserInfo.class);
                handlerHolder.sendEmptyMessage(1);
                break;
            /**
             * 获取用户是否是超级管理员
             */
            case 1051:
                try {
                    // If parsing throws, the error is printed and userTypeBeen keeps its previous
                    // value.
                    userTypeBeen = GsonUtil.json2bean(response.getBackdata(), UserTypeBeen.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            /**
             * 加关注或者取消关注
             */
            case 9019:
                //取反
                userInfo.setIsAttention(userInfo.getIsAttention().equals("1") ? "0" : "1");
                //是否已关注
                if (userInfo.getIsAttention().equals("1")) {
                    // isAttention has just been flipped locally: "1" becomes "0" and any other
                    // value becomes "1". The button shows the new state without fetching the
                    // profile again.
                    otherCenterFollowBtn.setText("已关注");// 已关注或加关注
                    otherCenterFollowBtn.setTextColor(getResourceColor(R.color.tab_txt_n));
                } else {
                    otherCenterFollowBtn.setText("加关注");// 已关注或加关注
                    otherCenterFollowBtn.setTextColor(getResourceColor(R.color.tab_txt));
                }
                break;
            /**
             * 解除屏蔽
             */
            case 9035:
                userInfo.getIsBlack();
                // Clearing the options makes the next menu treat the user as unshielded. The NIM
                // blacklist removal result goes to requestCallback, whose methods are all empty.
                userInfo.setShieldingOptions(null);
                NIMClient.getService(FriendService.class)
                        .removeFromBlackList(BaseApplication.getInstance().getNimAccid(userInfo.getMid()))
                        .setCallback(requestCallback);
                ToastUtil.show("操作成功");
                break;
            /**
             * 加入黑名单
             */
            case 9058:
                ToastUtil.show("操作成功");
                finish();
                break;
        }
    }

    @Override
    public void onItemListener(int item) {
        if (1 == item) {//个人信息
            Intent userMsgIntent = new Intent(getContext().getApplicationContext(), OtherCenterMsg.class);
            Bundle bundle = new Bundle();
            // The whole BaseUserInfo goes along as a Serializable extra.
            bundle.putSerializable("userMsg", userInfo);
            userMsgIntent.putExtras(bundle);
            startActivity(userMsgIntent);
        } else if (6 == item) {//分享
            ShareSdkParam request = new ShareSdkParam();
            request.setTitle("推荐享谈用户" + userInfo.getUname() + "的个人主页给你.");//标题
            String desc = TextUtils.isEmpty(userInfo.getSignature()) ? "" : userInfo.getSignature();
            request.setContent(desc);
            // headUrl is the prefixed avatar URL built in message 1.
            request.setImageUrl(headUrl);//图片
            //分享的链接
            String shareUrl = ConstantDescUtils.COMMON_LINK+"Sharepage/myartlist.html?mid=" + userInfo.getMid();
            request.setTitleUrl(shareUrl);
            SharePopu sharePopu = new SharePopu(getContext());
            sharePopu.setShareSdkParam(request);
            //不显示下方功能按钮
            sharePopu.setDisplayRedFlag(false);
            sharePopu.isDisplayReportButton(false);
            sharePopu.isSDisplayDeleteButton(false);
            sharePopu.isDisplayDownBtton(false);
            sharePopu.isSDisplayRedButton(false);
            sharePopu.showDialog(getContentView());
        } else if (2 == item) {//设置备注
            Intent reMarkIntent = new Intent(getContext().getApplicationContext(), EditRemarkActivity.class);
            reMarkIntent.putExtra("type", 9034);
            reMarkIntent.putExtra("editHint", userInfo.getUname());
            reMarkIntent.putExtra("objectId", "" + userInfo.getMid());
            // Request code 1001 lets onActivityResult pick up the edited remark; 9034 and the
            // object id go to EditRemarkActivity as extras.
            startActivityForResult(reMarkIntent, 1001);
        } else if (4 == item) {//设置屏蔽
            ShieldPopu shieldSettingPopu = new ShieldPopu();
            // The popup starts from the current shielding options and returns the new ones as a
            // JSON array string. That list replaces userInfo's options, so the next more menu
            // reflects it.
            shieldSettingPopu.show(getContext(), getContentView(), String.valueOf(userInfo.getMid()), userInfo.getShieldingOptions(), new ShieldPopu.ShieldSelectListener() {
                @Override
                public void shieldResult(boolean isResult, String stringKey) {
                    if (stringKey.contains("1")) {
                    }
                    List<String> shieldList = GsonUtil.jsonToArrayList(stringKey, String.class);
                    userInfo.setShieldingOptions(shieldList);
                }
            });
        } else if (5 == item) {//用户举报
            // Reports this mid with the list type "user".
            new OtherCenterReportPop().showLocationPop(getContext(), getContentView()).setObjID("" + userInfo.getMid()).getListData("user");
        } else if (7 == item) {//加入黑名单
            addXTBlackList();
        } else if (8 == item) {//取消屏蔽动态
            deleteShield();
        }
    }


    /**
     * 初始化底部栏
     */
    private void initOtherBottom() {
        //非本人时显示底部栏
        if (1 != mid && userInfo.getMid() != SharedPreferencesUtil.getInstance().getIntData("userId")) {
            // Repeats the caller's check that this is neither mid 1 nor the own profile. The bar
            // and its line stay GONE while logOff is 0 or tipPermission is 3. They also get the
            // white and line colours that the own-profile case leaves transparent.
            otherCenterBottom.setVisibility(logOff == 0 || tipPermission==3 ? View.GONE : View.VISIBLE);
            bottomLine.setVisibility(logOff == 0 || tipPermission==3 ? View.GONE : View.VISIBLE);
            bottomLine.setBackgroundColor(getResourceColor(R.color.home_line));
            otherCenterBottom.setBackgroundColor(getResourceColor(R.color.white));

            otherCenterChatBtn.setVisibility(tipPermission==1?View.GONE:View.VISIBLE);
            otherCenterFollowBtn.setVisibility(tipPermission==2?View.GONE:View.VISIBLE);
            centerLine.setVisibility(tipPermission==0?View.VISIBLE:View.GONE);
        }
    }


    @Override
    public void scrollBottomListener() {
        // Runs when the scroll view reaches its bottom. Only a fragment that exists and is not
        // hidden is asked to load more; when loadMore returns false the load-more view is shown,
        // and loadingFinish hides it again.
        if (otherDynamicFragment != null && !otherDynamicFragment.isHidden()) {//显示
            if (!otherDynamicFragment.loadMore()) {//没有更多
                otherCenterLoadMore.setVisibility(View.VISIBLE);
            }
        }
        if (otherImageFragment != null && !otherImageFragment.isHidden()) {//显示
            if (!otherImageFragment.loadMore()) {//没有更多
                otherCenterLoadMore.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Scales the scroll offset into an alpha-like value. For example, scrollY 300 gives 171;
        // the value first passes 255 at scrollY 450, where it becomes 256.
        int changeTopHight = (int) (0.57 * scrollY);//计算透明度
        // Between 150 and 255 the dark back and more icons show, and below 150 the light ones. At
        // exactly 150, or above 255, the icons set last are kept.
        if (changeTopHight > 150 && changeTopHight < 255) { //设置标题和返回图标
            otherCenterBack.setImageResource(R.mipmap.app_top_back);
            otherCenterMore.setImageResource(R.mipmap.black_more);
        } else if (changeTopHight < 150) {
            otherCenterBack.setImageResource(R.mipmap.ijkplayer_back);
            otherCenterMore.setImageResource(R.mipmap.msg_more_with);
        }
        // Up to 255, the name and small avatar stay hidden, and both title colours get half the
        // value (scrollY 300 passes 85). Above 255, the title gets the full value while the line
        // still gets half, and the name and avatar appear.
        if (255 >= changeTopHight) {
            otherCenterUserName.setVisibility(View.INVISIBLE);//用户名
            otherCenterTopHead.setVisibility(View.INVISIBLE);// 头像
            otherCenterTitle.setBackgroundColor(Color.parseColor("#" + DensityUtils.getTranColor(changeTopHight / 2, "ffffff")));
            otherCenterTitleLine.setBackgroundColor(Color.parseColor("#" + DensityUtils.getTranColor(changeTopHight / 2, "f4f4f4")));
        } else {
            otherCenterTitle.setBackgroundColor(Color.parseColor("#" + DensityUtils.getTranColor(changeTopHight, "ffffff")));
            otherCenterTitleLine.setBackgroundColor(Color.parseColor("#" + DensityUtils.getTranColor(changeTopHight / 2, "f4f4f4")));
            otherCenterUserName.setVisibility(View.VISIBLE);
            otherCenterTopHead.setVisibility(View.VISIBLE);
        }

        // The bottom bar is never animated for mid 1, before the profile has loaded, or on the
        // user's own profile.
        if (1 == mid || userInfo == null || userInfo.getMid() == SharedPreferencesUtil.getInstance().getIntData("userId")) {
            return;
        }

        // While a fade runs, isEnd is false and scroll changes leave the bar alone. Scrolling up
        // (oldScrollY greater than scrollY) fades a hidden bar back in, and scrolling down fades a
        // visible bar out.
        if (isEnd) {
            if (oldScrollY > scrollY) {
                if (otherCenterBottom.getVisibility() != View.VISIBLE) {// 显示关注
                    alphAnim(true);
                    // Visibility is worked out again from logOff and tipPermission, so a bar that
                    // must stay hidden is set GONE even though the fade-in has started.
                    otherCenterBottom.setVisibility(logOff == 0 || tipPermission==3? View.GONE : View.VISIBLE);
                    bottomLine.setVisibility(logOff == 0 || tipPermission==3 ? View.GONE : View.VISIBLE);

                    //根据屏蔽权限显示私聊和关注
                    otherCenterChatBtn.setVisibility(tipPermission==1?View.GONE:View.VISIBLE);
                    otherCenterFollowBtn.setVisibility(tipPermission==2?View.GONE:View.VISIBLE);
                    centerLine.setVisibility(tipPermission==0?View.VISIBLE:View.GONE);
                }
            } else {
                if (otherCenterBottom.getVisibility() == View.VISIBLE) {  //隐藏关注
                    alphAnim(false);
                }
            }
        }
    }

    /**
     * 页面销毁释放内存
     */
    @Override
    protected void onDestroy() {
        //背景
        otherCenterBackGround.destroyDrawingCache();
        // Each bound view is emptied where possible and its reference dropped, all before
        // super.onDestroy.
        otherCenterBackGround.setImageBitmap(null);
        otherCenterBackGround = null;
        //头像
        otherCenterHead.destroyDrawingCache();
        otherCenterHead.setImageBitmap(null);
        otherCenterHead = null;

        otherCenterSex.destroyDrawingCache();
        otherCenterSex.setImageResource(0);
        otherCenterSex = null;

        otherCenterFollow = null;
        otherCenterFans = null;
        otherCenterName = null;
        otherCenterCount = null;

        otherCenterType.destroyDrawingCache();
        otherCenterType.setImageResource(0);
        otherCenterType = null;
        otherCenterFrame = null;

        mineZoomHeardScrollView.destroyDrawingCache();
        mineZoomHeardScrollView.removeAllViews();
        mineZoomHeardScrollView = null;

        otherCenterTitle = null;
        otherCenterTitleLine = null;

        otherCenterBack.destroyDrawingCache();
        otherCenterBack.setImageResource(0);
        otherCenterBack = null;
        otherCenterMore.destroyDrawingCache();
        otherCenterMore.setImageResource(0);
        otherCenterMore = null;
        otherCenterUserName = null;
        otherCenterTopHead.destroyDrawingCache();
        otherCenterTopHead.setImageBitmap(null);
        otherCenterTopHead = null;
        otherCenterChatBtn = null;
        otherCenterFollowBtn = null;
        otherCenterBottom = null;
        bottomLine = null;
        otherCenterLoadMore = null;
        userInfo = null;
        userTypeBeen = null;
        mid = 0;
        // With handlerHolder null, onError, onResponse and loadingFinish return early for anything
        // that arrives after this point.
        handlerHolder = null;

        // The fragments exist only if message 1 ran. With logOff 0 this removal is skipped and the
        // fragment fields keep their values.
        if (logOff != 0 && fragManager != null) {
            fragManager.beginTransaction().remove(otherDynamicFragment).commitAllowingStateLoss();
            fragManager.beginTransaction().remove(otherImageFragment).commitAllowingStateLoss();
            otherDynamicFragment = null;
            otherImageFragment = null;
            fragManager = null;
        }

        changeType = 0;
        headUrl = null;
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the remark editor's 1001 result with data is handled. An empty remark falls back to
        // the user name, and the dynamic fragment receives the new remark. This path reads
        // userInfo and otherDynamicFragment, which exist only after message 1.
        if (null != data && 1001 == requestCode) {
            String reMark = data.getStringExtra("reMark");
            userInfo.setRemark(reMark);
            otherCenterName.setText(TextUtils.isEmpty(reMark) ? userInfo.getUname() : reMark);// 昵称
            otherCenterUserName.setText(TextUtils.isEmpty(reMark) ? userInfo.getUname() : reMark);// 昵称
            otherDynamicFragment.refershRemark(reMark);
        }
    }

    @Override
    public void loadingFinish() {
        if (handlerHolder == null) {
            return;
        }
        // Either fragment calls this when a load finishes: the spinner from initView closes 500 ms
        // later through message 2, and the load-more view is hidden.
        handlerHolder.sendEmptyMessageDelayed(2, 500);
        otherCenterLoadMore.setVisibility(View.GONE);

    }

    /**
     * Shared by the bottom bar and its line; it is non-null only while a fade is pending or
     * running.
     */
    private Animation anim;

    private void alphAnim(final boolean isShow) {

        // A new animation is built only when none exists, so a call during a running fade restarts
        // that same fade in its first direction. On end it is cleared and isEnd is reset. A
        // fade-out then sets both views INVISIBLE, which lets the next upward scroll find a hidden
        // bar and fade it back in.
        if (null == anim) {
            if (isShow) {
                anim = new AlphaAnimation(0.f, 1.f);
            }
            //透明度变为0
            else {
                anim = new AlphaAnimation(1.f, 0.f);
            }
            anim.setDuration(250);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isEnd = false;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isEnd = true;
                    otherCenterBottom.clearAnimation();
                    bottomLine.clearAnimation();
                    anim.cancel();
                    anim = null;
                    if (!isShow) {
                        otherCenterBottom.setVisibility(View.INVISIBLE);
                        bottomLine.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // The same animation object runs on both views, so they fade together and share one end
        // callback.
        bottomLine.startAnimation(anim);
        otherCenterBottom.startAnimation(anim);
    }

    /**
     * Does not call super, so nothing is written to outState and the views and fragments are not
     * saved for recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
