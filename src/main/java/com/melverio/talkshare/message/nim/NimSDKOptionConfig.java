/*
 * Builds the option set used to initialize the NIM SDK. getSDKOptions creates SDKOptions and first
 * attaches a status-bar notification config built by loadStatusBarNotificationConfig through
 * initStatusBarNotificationConfig. It then sets the storage root, database key, thumbnail
 * preloading and size, user info provider, notifier customization and read receipts. Building the
 * notification config also hands it to XTMINCache, so each getSDKOptions call replaces that cached
 * config with a fresh instance.
 */
package com.melverio.talkshare.message.nim;

import android.graphics.Color;
import android.os.Environment;

import com.netease.nim.uikit.custom.DefaultUserInfoProvider;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.cache.XTMINCache;
import com.melverio.talkshare.start.StartAppActivity;

public class NimSDKOptionConfig {
    /**
     * Created once and handed to every SDKOptions that getSDKOptions builds.
     */
    private static MessageNotifierCustomization messageNotifierCustomization = new MessageNotifierCustomization() {
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null; // 采用SDK默认文案
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null ; // 采用SDK默认文案
        }
    };

    /**
     * 配置 SDK 的初始化参数
     *
     * @return
     */
    public static SDKOptions getSDKOptions() {
        SDKOptions options = new SDKOptions();
        // 如果将新消息通知提醒托管给 SDK 完成，需要添加以下配置。
        initStatusBarNotificationConfig(options);
        // 配置 APP 保存图片/语音/文件/log等数据的目录
        // 这里示例用SD卡的应用扩展存储目录
        String appCacheDir = Environment.getExternalStorageDirectory() + "/" + BaseApplication.getContext().getPackageName() + "/nim";
        // Resolves to the external storage root, then the app's package name, then a nim folder,
        // for example <storage>/<package>/nim.
        options.sdkStorageRootPath = appCacheDir;

        // 配置消息数据库的加密秘钥
        options.databaseEncryptKey = "NETEASE";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小，
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        // 用户信息提供者
        options.userInfoProvider = new DefaultUserInfoProvider(BaseApplication.getContext());
        options.messageNotifierCustomization = messageNotifierCustomization;
        // Turns on session read acknowledgements, and the following option turns on thumbnails for
        // animated images.
        options.sessionReadAck = true;
        options.animatedImageThumbnailEnabled = true;
        return options;
    }

    private static void initStatusBarNotificationConfig(SDKOptions options) {
        // 配置通知栏提醒
        StatusBarNotificationConfig statusBarNotificationConfig = loadStatusBarNotificationConfig();
        options.statusBarNotificationConfig = statusBarNotificationConfig;
    }

    /**
     * 通知栏提醒配置
     */
    private static StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        // A new config is built on each call: tapping a notification opens StartAppActivity, and
        // the app icon, a white tint, a custom sound and a green LED are set.
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();

        // 点击通知需要跳转到的界面
        config.notificationEntrance = StartAppActivity.class;

        config.notificationSmallIconId = R.mipmap.application_icon;

        // 通知栏颜色
        config.notificationColor = Color.parseColor("#ffffff");
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://" + BaseApplication.getContext().getPackageName() + "/raw/msg";

        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        // The LED blinks on for 1000 ms and off for 1500 ms, a 2.5 s cycle.
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;

        // Registers the same config object with XTMINCache before returning it for the options.
        XTMINCache.setNotificationConfig(config);
        return config;
    }
}
