package com.melverio.talkshare.view.share.util;

import android.os.Handler;
import android.os.Looper;

import com.melverio.talkshare.view.share.bean.ShareSdkParam;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享到各第三方平台，结果交给 setPaListener 设置的回调（在主线程）。
 */
public class ShareSdkUtil {

    /** ShareSDK's action code for a share. */
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener paListener;

    public void setPaListener(PlatformActionListener paListener) {
        this.paListener = paListener;
    }

    public void shareQQ(ShareSdkParam param) {
        share(QQ.NAME);
    }

    public void shareWechat(ShareSdkParam param) {
        share(Wechat.NAME);
    }

    public void shareSina(ShareSdkParam param) {
        share(SinaWeibo.NAME);
    }

    public void shareQZone(ShareSdkParam param) {
        share(QZone.NAME);
    }

    public void shareMoment(ShareSdkParam param) {
        share(WechatMoments.NAME);
    }

    /**
     * The ShareSDK stand-in (stubs/cn/sharesdk) has no share call and no platform can be reached
     * from here, so the content goes nowhere: every share ends in onError on the main thread,
     * never in onComplete.
     */
    private void share(String platformName) {
        final Platform platform = ShareSDK.getPlatform(platformName);
        final PlatformActionListener listener = paListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                listener.onError(platform, ACTION_SHARE, new Throwable(platform.getName() + ": sharing is not available"));
            }
        });
    }
}
