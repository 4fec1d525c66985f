/*
 * Initialises the third-party libraries when the process starts: QR scanning, RongIM, Fresco, the
 * crash handler, xUtils, JPush, Baidu location and map, and NIM with the app's red packet message.
 * It also holds process-wide state that screens read and write through getters and setters. This
 * includes login and phone checks from SharedPreferencesUtil, a background flag kept by activity
 * lifecycle callbacks, keyed listener maps, and a list of registered activities. The static
 * instance is set in onCreate, so getInstance and getContext depend on onCreate having run. The
 * video cache proxy is created on the first getProxy call.
 */
package com.melverio.talkshare.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.onekeyshare.LoginOutListener;

import com.baidu.location.BDLocation;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.SDKInitializer;
import com.danikula.videocache.HttpProxyCacheServer;
import com.melverio.talkshare.video.MyFileNameGenerator;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.actions.BaseAction;
import com.melverio.talkshare.message.action.RedAction;
import com.melverio.talkshare.message.extension.RedPacketAttachment;
import com.melverio.talkshare.message.viewholder.MsgViewHolderRedPacket;
import com.melverio.talkshare.LocationMode;
import com.melverio.talkshare.message.nim.NimLocationProvider;
import com.melverio.talkshare.message.nim.NimSDKOptionConfig;
import com.melverio.talkshare.message.RongCloudEvent;
import com.melverio.talkshare.model.RongUserInfo;
import com.melverio.talkshare.model.UpdateAppVo;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.CrashHandler;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.ReleaseSendRedBag;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

public class BaseApplication extends MultiDexApplication {
    private int tabPosition = 0;
    public boolean isTest = false;
    private boolean isRecord = false;
    private boolean canRefresh = true;
    //录课的fragmnet 位置
    private int recordFragmntPosition = 1;
    private static BaseApplication instance;
    /**
     * Both static fields are assigned the same object in onCreate.
     */
    public static BaseApplication baseApplication;
    private boolean isConnectRongYun = false;
    private boolean isApplicationBackground = false;
    private boolean isRefreshConversationList = false;
    /**
     * Filled only through addActivity; finishActivity and reMoveActivity finish everything in it.
     */
    ArrayList<Activity> list = new ArrayList<>();
    private BDLocation bdLocation_NEW;
    /**
     * Created when first needed, by the setter or the getter; the keys are caller-chosen tags.
     */
    private Map<String, ReleaseSendRedBag.WXSucessfulListener> sucessfulListener;

    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {//创建Activity生命周期监视器
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {//创建Activity时调用
        }

        // When one activity opens another, the new one starts before the old one stops. The count
        // goes 1, 2, 1 and does not reach zero during the switch.
        @Override
        public void onActivityStarted(Activity activity) {
            //每启动一个Activity，mFinalCount就会加1
            mFinalCount++;
            if (mFinalCount == 1) {//如果mFinalCount为1，则说明是从后台到前台
                isApplicationBackground = false;
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            //每停止一个Activity，mFinalCount就减1
            mFinalCount--;
            if (mFinalCount == 0) { //如果mFinalCount为0，则说明已经退到了后台
                isApplicationBackground = true;
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

    };


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public void setIsTest(boolean is) {
        isTest = is;
    }

    public boolean isTest() {
        return isTest;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //二维码
        ZXingLibrary.initDisplayOpinion(this);
        RongIM.init(this);
        RongCloudEvent.init(this);
        Fresco.initialize(getApplicationContext());
        // Assigned only after the library inits above, so getInstance returns null until this line
        // runs.
        instance = this;
        baseApplication = this;
        //拦截程序崩溃异常
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        // 初始化xUtils
        x.Ext.init(this);
        x.Ext.setDebug(false);
        // 初始化JPush
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // Push is resumed only when the stored preference allows it.
        if (SharedPreferencesUtil.isPush(this)) {
            JPushInterface.resumePush(getApplicationContext());
        }
        // 初始化百度地图
        locationService = new LocationService(getApplicationContext());
        SDKInitializer.initialize(getApplicationContext());
        NIMClient.init(this, null, NimSDKOptionConfig.getSDKOptions());
        // the app's own red packet message: its row in a chat, and the chats' button that sends one
        SessionCustomization customization = new SessionCustomization();
        // Chat screens get one extra action, RedAction, for both one-to-one and team sessions.
        customization.actions = new java.util.ArrayList<BaseAction>(java.util.Collections.singletonList(new RedAction()));
        NimUIKit.setCommonP2PSessionCustomization(customization);
        NimUIKit.setCommonTeamSessionCustomization(customization);
        // Messages whose attachment is a RedPacketAttachment are drawn by MsgViewHolderRedPacket.
        NimUIKit.registerMsgItemViewHolder(RedPacketAttachment.class, MsgViewHolderRedPacket.class);
        // 聊天里发送位置、查看位置
        NimUIKit.setLocationProvider(new NimLocationProvider());
        // Registered last. mFinalCount starts at 0, so the first started activity sets the flag to
        // foreground.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    // 用于判断应用程序是否退到后台
    private int mFinalCount;

    // 视频缓存代理
    private HttpProxyCacheServer proxy;

    public static HttpProxyCacheServer getProxy(Context context) {
        BaseApplication app = (BaseApplication) context.getApplicationContext();
        // Builds the proxy on the first call and returns the same one afterwards. The context's
        // application must be a BaseApplication, or the cast throws.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // 1024 * 1024 * 1024 is 1073741824 bytes; MyFileNameGenerator decides the cache file
        // names.
        return new HttpProxyCacheServer.Builder(this).maxCacheSize(1024 * 1024 * 1024) // 1 Gb for cache
                .fileNameGenerator(new MyFileNameGenerator())
                .build();
    }

    // 融云IM是否连接成功的状态
    public boolean isConnectRongYun() {
        return isConnectRongYun;
    }

    public void setConnectRongYun(boolean connectRongYun) {
        isConnectRongYun = connectRongYun;
    }

    public boolean isApplicationBackground() {
        return isApplicationBackground;
    }

    public void setApplicationBackground(boolean applicationBackground) {
        isApplicationBackground = applicationBackground;
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    /**
     * 本地没有保存 mid（未登录）时返回 true
     */
    public boolean isLogin() {
        return TextUtils.isEmpty(SharedPreferencesUtil.getMid(this)) ? true : false;
    }

    /**
     * 是否绑定手机号
     */
    public boolean isBindPhonenum() {
        // True only when a phone number is stored locally.
        return TextUtils.isEmpty(SharedPreferencesUtil.getPhone(this)) ? false : true;
    }

    /**
     * 百度地图定位 LocationService
     */
    public LocationService locationService;

    public void onTerminate() {
        super.onTerminate();
        Fresco.shutDown();
    }

    public BDLocation getBdLocation_NEW() {
        return bdLocation_NEW;
    }

    public void setSucessfulListener(String tag, ReleaseSendRedBag.WXSucessfulListener sucessfulListener) {
        if (this.sucessfulListener == null) {
            this.sucessfulListener = new HashMap<>();
        }
        this.sucessfulListener.put(tag, sucessfulListener);
    }

    public ReleaseSendRedBag.WXSucessfulListener getSucessfulListener(String role) {
        if (sucessfulListener == null) {
            sucessfulListener = new HashMap<>();
        }
        // Returns null for a role that has no listener registered.
        return sucessfulListener.get(role);
    }

    public void removeSucessFullListener(String role) {
        // Drops the listener stored under this role by setSucessfulListener.
        sucessfulListener.remove(role);
    }

    public void setBdLocation_NEW(BDLocation bdLocation) {
        this.bdLocation_NEW = bdLocation;
    }

    public boolean isRefreshConversationList() {
        return isRefreshConversationList;
    }

    public void setRefreshConversationList(boolean refreshConversationList) {
        isRefreshConversationList = refreshConversationList;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    public int getRecordFragmntPosition() {
        return recordFragmntPosition;
    }

    //在录课的（自建）fragment中定位哪个frament
    public void setRecordFragmntPosition(int recordFragmntPosition) {
        this.recordFragmntPosition = recordFragmntPosition;
    }

    //融云的用户信息
    private RongUserInfo rongUserInfo;

    public RongUserInfo getRongUserInfo() {
        if (rongUserInfo == null) {
            rongUserInfo = new RongUserInfo();
        }
        return rongUserInfo;
    }

    public void setRongUserInfo(RongUserInfo rongUserInfo) {
        this.rongUserInfo = rongUserInfo;
    }

    public UpdateAppVo updateAppVo;

    public UpdateAppVo getUpdateAppVo() {
        return updateAppVo;
    }

    public void setUpdateAppVo(UpdateAppVo updateAppVo) {
        this.updateAppVo = updateAppVo;
    }

    public FinishActy finishActy;

    //finish activity
    public void setFinishActy(FinishActy finishActy) {
        this.finishActy = finishActy;
    }

    /**
     * Does nothing until setFinishActy has supplied a callback.
     */
    public void finishActyMethod() {
        if (finishActy != null) {
            finishActy.finishActy();
        }
    }

    public void removeActivity(Activity activity) {
        list.remove(activity);
    }

    public void addActivity(Activity activity) {
        list.add(activity);
    }

    /**
     * Finishes every registered activity, skipping null entries, and then ends the whole process,
     * so the list is not cleared.
     */
    public void finishActivity() {
        for (Activity activity : list) {
            if (null != activity) {
                activity.finish();
            }
        }
        // 杀死该应用进程
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Starts at 1; callers read and advance it through the getter and setter.
     */
    private int notifyCationCount = 1;

    public int getNotifyCationCount() {
        return notifyCationCount;
    }

    public void setNotifyCationCount(int notifyCationCount) {
        this.notifyCationCount = notifyCationCount;
    }

    /**
     * 新接口的完整地址
     */
    public String getNowURL(String url) {
        // Concatenates with no separator: with a path "a/b" the result is NEW_URL_HOST + "a/b".
        return ConstantDescUtils.NEW_URL_HOST + url;
    }

    /**
     * 云信账号：测试服的账号前加 "t-"
     */
    public String getNimAccid(int mid) {
        // With mid 42 the result is "t-42" when isTest is set and "42" otherwise.
        return (isTest ? "t-" : "") + mid;
    }

    private String qiNiuToken;

    public String getQiNiuToken() {
        return qiNiuToken;
    }

    public void setQiNiuToken(String qiNiuToken) {
        this.qiNiuToken = qiNiuToken;
    }

    private LocationMode locationMode;

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    private LoginOutListener loginOutGoHome;

    public LoginOutListener getLoginOutGoHome() {
        return loginOutGoHome;
    }

    public void setLoginOutGoHome(LoginOutListener loginOutGoHome) {
        this.loginOutGoHome = loginOutGoHome;
    }

    /**
     * 关闭 addActivity 登记的页面（登录流程结束后）
     */
    public void reMoveActivity() {
        // Unlike finishActivity, the process keeps running and the list is emptied, so it can be
        // filled again.
        for (Activity activity : list) {
            if (null != activity) {
                activity.finish();
            }
        }
        list.clear();
    }

    /**
     * Implemented by whoever registers through setFinishActy and invoked from finishActyMethod.
     */
    public interface FinishActy {
        void finishActy();
    }
}
