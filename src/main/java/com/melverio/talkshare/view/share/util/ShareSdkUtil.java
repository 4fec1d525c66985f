package com.melverio.talkshare.view.share.util;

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

    private PlatformActionListener paListener;

    public void setPaListener(PlatformActionListener paListener) {
        this.paListener = paListener;
    }

    public void shareQQ(ShareSdkParam param) {
        share(QQ.NAME, param);
    }

    public void shareWechat(ShareSdkParam param) {
        share(Wechat.NAME, param);
    }

    public void shareSina(ShareSdkParam param) {
        share(SinaWeibo.NAME, param);
    }

    public void shareQZone(ShareSdkParam param) {
        share(QZone.NAME, param);
    }

    public void shareMoment(ShareSdkParam param) {
        share(WechatMoments.NAME, param);
    }

    private void share(String platformName, ShareSdkParam param) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(param.getTitle());
        sp.setText(param.getContent());
        sp.setImageUrl(param.getImageUrl());
        sp.setTitleUrl(param.getTitleUrl());
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(paListener);
        platform.share(sp);
    }
}
