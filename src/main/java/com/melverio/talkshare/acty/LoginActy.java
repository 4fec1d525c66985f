/*
 * Login screen that signs a user in either with phone number and password or through QQ, Wechat or
 * SinaWeibo authorization via ShareSDK. Every server call is an HttpGetUtils request whose reply
 * comes back to the single handler, which switches on the flag given with the request and reads a
 * BaseMode. Phone login is a two-step chain: the login reply stores mid, token and role through
 * SharedPreferencesUtil, then gainUserInfo fetches the profile, and only that second reply
 * finishes the activity. Third-party login first checks the openid with the server, then logs in,
 * asks for a password or opens phone binding, using the openId, uname, icon and platfromId fields
 * that the authorization callback and checkOpenidStatus fill. A "finifsh" broadcast from elsewhere
 * also closes the screen.
 */
package com.melverio.talkshare.acty;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.melverio.talkshare.R;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.RongUserInfo;
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.GetStringUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.LogUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: LoginActy
 * @Description: 登录页面
 */

public class LoginActy extends BaseActy implements View.OnTouchListener, View.OnClickListener {
    private TextView tv_regist;
    private TextView forget_Pwd_Tv, travel_Login_Tv;
    private EditText ed_phone, ed_pwd;
    private Button login_Btn;
    private Context context;
    UserModel userModel;
    private TextView tv_areaCode;
    /*第三方登录*/
    private ImageView img_qq, img_wechat, img_sina;
    /**
     * Filled by platformActionListener.onComplete and read later by the CHECK_USER_OPENID_FLAG
     * branch of the handler, so these three fields carry one authorization's data across two
     * asynchronous steps.
     */
    private String openId = "";
    private String icon = "";
    private String uname = "";
    /**
     * Set by checkOpenidStatus before each openid check: 1 for Wechat, 2 for QQ, 3 for SinaWeibo;
     * LOGIN_PLAT_FLAG maps it back to "WX", "QQ" or "WB".
     */
    private int platfromId = 2;
    /**
     * Used both as the request code for AreaCodeActivity and as the result code that
     * onActivityResult accepts.
     */
    private int AREA_CODE = 1;
    /**
     * Sent as c_code with the phone login; overwritten at startup by setNewestCountryCode and
     * later by the area picker result.
     */
    private String countryCode="86";
    private FinishBroadcast finishBroadcast;
    Button btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_login);
        context = this;
        // ShareSDK is initialised before any view exists so the third-party buttons can use it as
        // soon as listeners are attached.
        ShareSDK.initSDK(context);
        initView();
        registNightReceiver();
        initListener();
        // Must run after initView because it writes the chosen code into tv_areaCode.
        setNewestCountryCode();

    }

    /**
     * 初始化view
     */
    public void initView() {
        tv_areaCode= (TextView) findViewById(R.id.tv_areaCode);
        ed_phone = (EditText) findViewById(R.id.account_edtv);
        ed_pwd = (EditText) findViewById(R.id.pwd_edtv);
        login_Btn = (Button) findViewById(R.id.login_btn);
        travel_Login_Tv = (TextView) findViewById(R.id.travel_login_tv);
        forget_Pwd_Tv = (TextView) findViewById(R.id.forget_pwd_tv);
        tv_regist = (TextView) findViewById(R.id.tv_regist);
        /*第三方登录*/
        img_qq = (ImageView) findViewById(R.id.img_qq);
        img_wechat = (ImageView) findViewById(R.id.img_wechat);
        img_sina = (ImageView) findViewById(R.id.img_sina);
        /*调测试与正式环境接口*/
        btn = (Button) findViewById(R.id.testBtn);
    }

    /**
     * 初始化监听事件
     */
    public void initListener() {
        tv_areaCode.setOnClickListener(this);
        travel_Login_Tv.setOnTouchListener(this);
        login_Btn.setOnClickListener(this);
        forget_Pwd_Tv.setOnTouchListener(this);
        tv_regist.setOnTouchListener(this);
        img_sina.setOnClickListener(this);
        img_wechat.setOnClickListener(this);
        img_qq.setOnClickListener(this);
        // The environment switch stays hidden but still gets its label from the current
        // BaseApplication flag; each click flips isTest and relabels it.
        btn.setVisibility(View.INVISIBLE);
        if (BaseApplication.getInstance().isTest()) {
            btn.setText("测试环境");
        } else {
            btn.setText("正式环境");
        }
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseApplication.getInstance().isTest()) {
                    BaseApplication.getInstance().setIsTest(false);
                    btn.setText("正式环境");
                } else {
                    BaseApplication.getInstance().setIsTest(true);
                    btn.setText("测试环境");
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false at the end leaves the touch unconsumed, so the views keep their normal
        // touch handling while these navigations are triggered.
        switch (v.getId()) {
            case R.id.tv_regist:
                // Register and forgot-password both open RegistActivity, told apart only by
                // isRegist; isSetPwd is false in both, unlike the "610" login reply which sets it
                // true.
                Intent registIntent = new Intent(context, RegistActivity.class);
                registIntent.putExtra("isRegist", true);
                registIntent.putExtra("isSetPwd", false);
                startActivity(registIntent);
                break;
            case R.id.forget_pwd_tv:
                Intent intentPwd = new Intent(this, RegistActivity.class);
                intentPwd.putExtra("isRegist", false);
                intentPwd.putExtra("isSetPwd", false);
                startActivity(intentPwd);
                break;
            case R.id.travel_login_tv:
                // Same exit as the back key in onKeyDown: record fragment position 1, then close
                // the login screen.
                BaseApplication.getInstance().setRecordFragmntPosition(1);
                finish();
                break;
        }
        return false;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, is compared with AREA_CODE, so a country number
        // is taken only when the returning screen sets result 1; with null data countryCode and
        // the label keep their old value.
        if (resultCode == AREA_CODE) {
            if (data!=null){
                countryCode =  data.getStringExtra("countryNumber");
                tv_areaCode.setText("+"+countryCode);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_areaCode:
                Intent areaIntent = new Intent(context, AreaCodeActivity.class);
                startActivityForResult(areaIntent,AREA_CODE);
                break;
            case R.id.login_btn:

                // The phone is checked untrimmed, while the password is trimmed before its checks,
                // so a password of only spaces counts as empty.
                if (TextUtils.isEmpty(ed_phone.getText().toString())){
                    ToastUtil.setToast(LoginActy.this, GetStringUtils.getResString(R.string.strg_in_account, LoginActy.this));
                    return;
                }
                String pwd = ed_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)){
                    ToastUtil.setToast(LoginActy.this, GetStringUtils.getResString(R.string.strg_msg_pwd, LoginActy.this));
                    return;
                }
                // Accepted lengths are 6 to 18 inclusive: "12345" (5) is rejected, a 6 or 18
                // character password passes, 19 fails.
                if (pwd.length()<6 || pwd.length()>18) {
                    ToastUtil.setToast(LoginActy.this, getString(R.string.hint_pwd_limit));
                    return;
                }
                // The button stays unclickable until the handler receives the USER_LOGIN_FLAG
                // reply, which blocks a second request while one is in flight.
                login_Btn.setClickable(false);
                  userLogin();
                break;
            case R.id.img_qq:
                loginQQ();
                break;
            case R.id.img_wechat://微信登录
                loginWeChat();
                break;
            case R.id.img_sina:
                loginSina();
                break;
        }
    }

    public void userLogin() {
        // The dialog is dismissed by the handler: at once on a non-"1001" login reply, otherwise
        // only after the follow-up GAIN_USERINFO_FLAG reply.
        progressDialog.show();
        // Phone and password are trimmed again here, matching the validation in onClick.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("phone",ed_phone.getText().toString().trim());
        hashMap.put("pass",ed_pwd.getText().toString().trim());
        hashMap.put("c_code",countryCode);
        HttpGetUtils loginHttp=new HttpGetUtils("/User/login_phone",hashMap,handler,"POST",ConstantDescUtils.USER_LOGIN_FLAG);
        loginHttp.start();
    }


    public void gainUserInfo(){
        // Sends no parameters; called only after the login reply has stored mid and token, and its
        // reply arrives under GAIN_USERINFO_FLAG.
        HttpGetUtils httpGetUtils=new HttpGetUtils("/User/getInfo",null,handler,"GET",ConstantDescUtils.GAIN_USERINFO_FLAG);
        httpGetUtils.start();
    }


  /**
   * Created on the activity's thread, so every HttpGetUtils reply is handled there; msg.what is
   * the flag passed when the request was made and msg.obj holds a BaseMode for all four flags.
   */
  Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMode baseMode= (BaseMode) msg.obj;
            String backCode = baseMode.getBackcode();
            switch (msg.what){
                case ConstantDescUtils.USER_LOGIN_FLAG:
                    login_Btn.setClickable(true);
                    // On "1001" the backdata JSON must carry mid, token and role_id; the typed
                    // phone is saved here and may be replaced by the server's phone in the profile
                    // step.
                    if ("1001".equals(backCode)) {
                        try {
                            JSONObject jsonObject = new JSONObject(baseMode.getBackdata());
                            SharedPreferencesUtil.setMid(context,jsonObject.getString("mid"));
                            SharedPreferencesUtil.setToken(context,jsonObject.getString("token"));
                            SharedPreferencesUtil.setUserLeve(context,jsonObject.getInt("role_id"));
                            SharedPreferencesUtil.setPhone(context, ed_phone.getText().toString().trim());
                            gainUserInfo();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if (backCode.equals("610")){
                        progressDialog.dismiss();
                        Intent intentPwd = new Intent(context, RegistActivity.class);
                        intentPwd.putExtra("isRegist", false);
                        intentPwd.putExtra("isSetPwd", true);
                        startActivity(intentPwd);
                    }else{
                        progressDialog.dismiss();
                    }
                    break;
                case ConstantDescUtils.GAIN_USERINFO_FLAG:
                    progressDialog.dismiss();
                    // Only a "1001" profile reply finishes the activity; any other code just
                    // closes the dialog and leaves the user on this screen.
                    if (baseMode.getBackcode().equals("1001")) {
                        ToastUtil.setToast(context,"登录成功!");
                        userModel = GsonUtil.json2bean(baseMode.getBackdata(), UserModel.class);
                        // Phone and uname are stored only when the profile has a non-empty phone,
                        // so a blank phone leaves the values saved at login untouched.
                        if (!TextUtils.isEmpty(userModel.getPhone())) {
                            SharedPreferencesUtil.setPhone(context, userModel.getPhone());
                            SharedPreferencesUtil.setUName(context, userModel.getUname());
                        }
                        MobclickAgent.onProfileSignIn(userModel.getMid());
                        UmsAgent.bindUserIdentifier(context, userModel.getMid());
                        // The provider ignores the requested userId and always answers with the
                        // stored mid and this login's uname and head, caching the same data as a
                        // RongUserInfo in BaseApplication on each call.
                        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                            @Override
                            public UserInfo getUserInfo(String userId) {
                                BaseApplication.getInstance().setRongUserInfo(new RongUserInfo(SharedPreferencesUtil.getMid(context), userModel.getUname(), userModel.getHead()));
                                return new UserInfo(SharedPreferencesUtil.getMid(context), userModel.getUname(), Uri.parse(userModel.getHead()));
                            }
                        }, true);
                        finish();
                    }
                    break;
                case ConstantDescUtils.LOGIN_PLAT_FLAG:
                    if (backCode.equals("1001")){
                        ToastUtil.setToast(context,"登录成功!");
                        try {
                            JSONObject object=new JSONObject(baseMode.getBackdata());
                            SharedPreferencesUtil.setMid(context, object.getString("mid"));
                            SharedPreferencesUtil.setToken(context,object.getString("token"));
                            SharedPreferencesUtil.setUserLeve(context, object.getInt("role_id"));
                            // platfromId here is the value left by the last checkOpenidStatus
                            // call; for example 2 gives "QQ", and any value other than 1 or 2
                            // gives "WB".
                            MobclickAgent.onProfileSignIn(platfromId == 1 ? "WX" : platfromId == 2 ? "QQ" : "WB", object.getString("mid"));
                            /*UMS 用户登录设置*/
                            UmsAgent.bindUserIdentifier(context, object.getString("mid"));
                            UmsAgent.postTags(context, platfromId == 1 ? "WX" : platfromId == 2 ? "QQ" : "WB");
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case ConstantDescUtils.CHECK_USER_OPENID_FLAG:
                    if ("1001".equals(baseMode.getBackcode())) {
                        try {
                            JSONObject jsonObject = new JSONObject(baseMode.getBackdata());
                            // A missing status field reads as 0, which falls through to the phone
                            // binding screen.
                            int status = jsonObject.optInt("status", 0);
                            //status=5 直接第三方登录, status=3 设置登录密码, 其他值跳入手机绑定页面
                            if (status == 5) {
                                // Reuses the fields saved during authorization rather than values
                                // from this reply.
                                loginPlatform(openId, platfromId, icon, uname);
                            } else if (status == 3) {
                                startActivity(new Intent(context, SetLoginPwdActy.class));
                            } else {
                                Intent intent = new Intent(context, BindPhoneActy.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("openId", openId);
                                bundle.putString("uName", uname);
                                bundle.putString("icon", icon);
                                bundle.putInt("platform_id", platfromId);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
            LogUtils.e("8888" , "授权完成:-->" + platform.getName());
            // openId is taken before the platform check, so it is set even when the callback is
            // not a user-info action and no check follows.
            openId = platform.getDb().getUserId();
            //如果是qq的登录换做qq的功能函数 userID又qq分配
            if(platform.getName().equals(QQ.NAME)){
                // For QQ the nickname and avatar come from the returned map, and the check runs
                // only for ACTION_USER_INFOR with a non-null map.
                if(action==Platform.ACTION_USER_INFOR && hashMap!=null){
                    uname=(String) hashMap.get("nickname");
                    icon=(String)hashMap.get("figureurl_qq_2");
                    checkOpenidStatus(platform.getDb().getUserId(),2);
                }
            }else{
                if(action==Platform.ACTION_USER_INFOR){
                    PlatformDb platDB = platform.getDb();//获取数平台数据DB
                    // The token, gender and user id read here are discarded; only the nickname and
                    // avatar are kept.
                    platDB.getToken();                //获取授权token
                    platDB.getUserGender();           //获取性别
                    platDB.getUserId();               //获取用户在此平台的ID
                    uname=platDB.getUserName();     //获取用户昵称
                    icon=platDB.getUserIcon();      //获取用户头像
                    // Without a user id no check is started; a platform that is neither Wechat nor
                    // SinaWeibo is also skipped.
                    if(!TextUtils.isEmpty(platDB.getUserId())){
                        if (platform.getName().equals(Wechat.NAME)) {
                            checkOpenidStatus(platform.getDb().getUserId(), 1);
                        } else if (platform.getName().equals(SinaWeibo.NAME)) {
                            checkOpenidStatus(platform.getDb().getUserId(), 3);
                        }
                    }
                }
                // Only the non-QQ platforms have their account removed after the callback.
                platform.removeAccount(true);
            }
        }
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Errors are only printed and cancellation does nothing, so the user stays on this
            // screen with no message.
            throwable.printStackTrace();
        }

        @Override
        public void onCancel(Platform platform, int i) {

        }
    };

    /**
     * 功能描述-新浪微博登录
     */
    private void loginSina() {
        // All three platform logins share platformActionListener; authorize is followed by
        // showUser(null), whose ACTION_USER_INFOR callback is the one that starts the openid
        // check.
        Platform weixin = ShareSDK.getPlatform(SinaWeibo.NAME);
        weixin.setPlatformActionListener(platformActionListener); // 设置授权事件回调
        weixin.authorize();//授权提权
        weixin.showUser(null);//授权并获取用户信息
    }

    /**
     * 功能描述-qq登录
     */
    private void loginQQ() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformActionListener); // 设置授权事件回调
        qq.authorize();//授权提权
        qq.showUser(null);//授权并获取用户信息

    }

    /**
     * 功能描述-微信登录
     */
    private void loginWeChat() {
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(platformActionListener); // 设置授权事件回调
        weixin.authorize();//授权提权
        weixin.showUser(null);//授权并获取用户信息
    }

    /**
     * 检查用户
     */
    public void checkOpenidStatus(String openId, int platfrom) {
        // Stored before the request so the CHECK_USER_OPENID_FLAG and LOGIN_PLAT_FLAG branches
        // know which platform the reply belongs to.
        platfromId = platfrom;
        new HttpGetUtils(ConstantDescUtils.CHECK_USER_OPENID_URL(openId, platfrom), null, handler, "GET", ConstantDescUtils.CHECK_USER_OPENID_FLAG).start();
    }

    /**
     * 登录接口
     *
     * @param openId
     * @param platform_id
     * @param head
     * @param uname
     */
    public void loginPlatform(String openId, int platform_id, String head, String uname) {
        // Called from the handler only when the openid check returns status 5; the reply arrives
        // under LOGIN_PLAT_FLAG.
        HashMap<String, Object> map = new HashMap<>();
        map.put("openid", openId);
        map.put("platform_id", platform_id);
        map.put("head", head);
        map.put("uname", uname);
        new HttpGetUtils("/User/login_plat", map, handler, "POST", ConstantDescUtils.LOGIN_PLAT_FLAG).start();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key records fragment position 1 before closing, the same as the travel_login_tv
        // touch; other keys only return false.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            BaseApplication.getInstance().setRecordFragmntPosition(1);
            this.finish();
        }
        return false;
    }

    private void setNewestCountryCode() {
        String areaCode = SharedPreferencesUtil.getAreaCode(this);
        // The stored value is split on '*' and the second piece becomes the code, e.g. "abc*44"
        // gives countryCode "44" and the label "+44".
        countryCode = areaCode.split("\\*")[1];
        tv_areaCode.setText("+"+countryCode);
    }

    /**
     * 注册广播
     */
    private void registNightReceiver() {
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the activity.
        finishBroadcast = new FinishBroadcast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finifsh");
        registerReceiver(finishBroadcast, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishBroadcast);
    }

    /**
     * Any broadcast with the "finifsh" action closes this login screen, letting another screen
     * dismiss it after finishing a flow.
     */
    public  class FinishBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LoginActy.this.finish();
        }
    }
}
