/*
 * After the device finishes booting, restarts push polling, but only when the push setting stored
 * in shared preferences is on.
 */
package com.melverio.talkshare.pull;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.melverio.talkshare.database.JxDao;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

public class BootCompletedReceiver extends BroadcastReceiver {
    static final String action_boot = "android.intent.action.BOOT_COMPLETED";
    private JxDao jxDao;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (action_boot.equals(intent.getAction())) {
            jxDao = JxDao.getInstance(context);
            Log.i("info", "客户端开机广播");

            if (SharedPreferencesUtil.isPush(context)) {
                // Hands PollingUtils the value 120 together with PollingService and its ACTION
                // constant. Other broadcasts are skipped by the check above.
                PollingUtils.startPollingService(context, 120, PollingService.class, PollingService.ACTION);
            }
        }
    }
}
