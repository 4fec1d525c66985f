package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.view.ProDialog;

import cn.jpush.android.api.JPushInterface;

/**
 * 旧版页面的基类：页面显示和离开时告知极光推送
 */
public class JpushActy extends FragmentActivity {

    /** The progress dialog the older screens show while they wait for the server. */
    protected ProDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = DialogUtils.showVersionProDialog(this, "");
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }
}
