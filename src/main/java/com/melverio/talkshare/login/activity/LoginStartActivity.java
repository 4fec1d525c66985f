/*
 * Runs the entry screen: an image banner, links to phone login and registration, and third-party
 * sign-in with QQ, WeChat or Sina Weibo through ShareSDK. A platform tap records platformType,
 * disables the three platform buttons and starts authorization; onComplete copies the platform
 * user's id, name and icon into loginBeen and asks the server, under request id 9028, whether that
 * account is linked. A 200 reply stores the token and fetches the profile under id 90010, after
 * which the session is saved and the IM login is notified. A 20001 reply passes loginBeen to
 * BindPhoneActivity instead.
 */
package com.melverio.talkshare.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.been.LoginBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.LoginNimUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.banner.BGABanner;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class LoginStartActivity extends BaseActivity implements PlatformActionListener, XTOkHttpUtils.ResponseCallback, BGABanner.Adapter {


    @BindView(R.id.loginBannerView)
    BGABanner loginBannerView;
    @BindView(R.id.loginStartLoginQQ)
    ImageView loginStartLoginQQ;
    @BindView(R.id.loginStartLoginWeChat)
    ImageView loginStartLoginWeChat;
    @BindView(R.id.loginStartLoginSiNa)
    ImageView loginStartLoginSiNa;

    /*平台类型  微信 qq 新浪
    *  1 ，2，3
    * */

    private int platformType = 0;

    /**
     * Drawable resource ids shown by the banner; fillBannerItem receives each entry as its model.
     */
    ArrayList<Integer> bannerList;

    /**
     * The platform account from the latest successful authorization; checkBindPhone reads it and
     * the 9028 reply adds its hasPass flag.
     */
    private LoginBeen loginBeen;

    @Override
    public int getContentViewId() {
        return R.layout.login_start;
    }

    @Override
    public void initView() {

        loginBannerView.setAdapter(this);
        bannerList = new ArrayList<>();
        bannerList.add(R.drawable.login_first);
        bannerList.add(R.drawable.login_second);
        bannerList.add(R.drawable.login_three);
        bannerList.add(R.drawable.login_four);
        // Four slides, each inflated from login_banner_item and filled by fillBannerItem.
        loginBannerView.setData(R.layout.login_banner_item, bannerList, null);

    }

    @Override
    protected void obtainData() {
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.loginStartClose, R.id.loginStartLogin, R.id.loginStartRegister, R.id.loginStartLoginQQ, R.id.loginStartLoginWeChat, R.id.loginStartLoginSiNa, R.id.loginBannerView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginStartClose:
                finish();
                break;

            case R.id.loginStartLogin:
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;

            case R.id.loginStartRegister:
                startActivity(new Intent(getContext(), RegistActivity.class));
                break;

            case R.id.loginStartLoginQQ:
                // platformType must be set before authorization because checkBindPhone later sends
                // it as platformId.
                platformType = 2;
                loginPlatform(QQ.NAME);
                // The platform buttons stay disabled until a cancel, an error or a network reply
                // turns them back on.
                canClick(false);
                break;

            case R.id.loginStartLoginWeChat:
                platformType = 1;
                loginPlatform(Wechat.NAME);
                canClick(false);
                break;

            case R.id.loginStartLoginSiNa:
                platformType = 3;
                loginPlatform(SinaWeibo.NAME);
                canClick(false);
                break;
        }
    }

    private void canClick(boolean canClick) {
        loginStartLoginQQ.setEnabled(canClick);
        loginStartLoginWeChat.setEnabled(canClick);
        loginStartLoginSiNa.setEnabled(canClick);

    }

    private void loginPlatform(String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(this);
        platform.authorize();
        // Called right after authorize on the same platform object; results arrive through the
        // listener methods below.
        platform.removeAccount(true);

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {


        // Without the platform's stored user data there is no openId to send, so authorization is
        // treated as failed.
        if (platform != null && platform.getDb() != null) {
            loginBeen = new LoginBeen();
            loginBeen.setUserID(platform.getDb().getUserId());
            loginBeen.setUserName(platform.getDb().getUserName());
            loginBeen.setUserIcon(platform.getDb().getUserIcon());

            checkBindPhone();

        } else {

            ToastUtil.show("授权失败");
        }


    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.show("授权失败");
        canClick(true);

    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.show("取消登录");
        canClick(true);
    }

    private void checkBindPhone() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("grant_type", "platform");
        map.put("client_id", "android");
        map.put("client_secret", "YOUR_CLIENT_SECRET");
        map.put("scope", "*");
        map.put("openId", loginBeen.getUserID());
        // Sent as a string: 1 for WeChat, 2 for QQ, 3 for Sina Weibo.
        map.put("platformId", platformType + "");

        XTOkHttpUtils.XTOKHttpUtils(map, 9028, 2, "/login/otherPlatform", this);
    }

    private void getUserInfo() {
        // The profile is fetched only when a non-empty token has been stored; otherwise only a log
        // line is written.
        if(!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken"))) {
            XTOkHttpUtils.XTOKHttpUtils(null, 90010, 1, "/user", this);
        }else {
            Log.e("okHttp","游客登录。。。");
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
        canClick(true);
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {

        // Re-enabled first so that every reply, successful or not, frees the platform buttons.
        canClick(true);

        if (baseMode != null && "200".equals(baseMode.getBackcode())) {

            switch (id) {
                case 9028:
                    // This local loginBeen shadows the field, so the field is reached through this
                    // and keeps the platform's id, name and icon.
                    LoginBeen loginBeen = GsonUtil.json2bean(baseMode.getBackdata(), LoginBeen.class);
                    SharedPreferencesUtil.getInstance().saveStringData("UserToken",loginBeen.getAccess_token());

                    this.loginBeen.setHasPass(loginBeen.isHasPass());

                    // Chains the profile request only after the token has been stored, since
                    // getUserInfo checks for that token.
                    getUserInfo();

                    break;


                case 90010:
                    BaseUserInfo userInfo = GsonUtil.json2bean(baseMode.getBackdata(), BaseUserInfo.class);
                    if (userInfo != null) {
                        SharedPreferencesUtil.getInstance().saveIntData("userId", userInfo.getMid());
                        SharedPreferencesUtil.getInstance().saveStringData("head", userInfo.getHead());
                        SharedPreferencesUtil.getInstance().saveStringData("nikeName", userInfo.getUname());
                    }

                    LoginNimUtil.getInstance().getNimLoginUtilListener().loginNimNotify();

                    BaseApplication.getInstance().reMoveActivity();
                    // opened after reMoveActivity, which would finish it too
                    if (this.loginBeen != null && !this.loginBeen.isHasPass()) {
                        // A platform account without a password is sent on to set one.
                        startActivity(new Intent(getContext(), SettingPassWordActivity.class));
                    }


                    break;


            }


        } else if (baseMode != null && "20001".equals(baseMode.getBackcode())) {
            //绑定手机号

            Intent bindIntent = new Intent(getContext(), BindPhoneActivity.class);
            // The bind screen receives the platform type and the whole loginBeen, passed as a
            // Serializable extra.
            Bundle bundle = new Bundle();
            bundle.putInt("platformType", platformType);
            bundle.putSerializable("loginBeen", loginBeen);
            bindIntent.putExtras(bundle);
            startActivity(bindIntent);
        }

    }

    @Override
    public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
        try {
            SimpleDraweeView draweeView = (SimpleDraweeView) itemView.findViewById(R.id.bannerImage);
            // model is an Integer taken from bannerList, unboxed here into a drawable id; failures
            // are printed and the slide is left unfilled.
            FrescoUtil.getInstance().loadResourceImage(draweeView, (int) model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the banner and drops the references to it and to the data before the base class
        // finishes teardown.
        loginBannerView.clearAnimation();
        loginBannerView.removeAllViews();
        loginBannerView = null;
        loginBeen = null;
        bannerList = null;
        super.onDestroy();
    }
}
