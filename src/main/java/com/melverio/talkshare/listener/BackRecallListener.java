package com.melverio.talkshare.listener;

import android.content.Context;
import android.os.Handler;

import com.melverio.talkshare.util.ToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * The end of a share: a finished one is handed to the screen's handler (what 100, the platform's
 * name), a failed or cancelled one is only told.
 */
public class BackRecallListener implements PlatformActionListener {

    private final Context context;
    private final Handler handler;

    public BackRecallListener(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        handler.obtainMessage(100, platform.getName()).sendToTarget();
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        ToastUtil.setToast(context, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastUtil.setToast(context, "取消分享");
    }
}
