package com.melverio.talkshare.acty;

import android.support.v4.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 旧版页面的基类：页面显示和离开时告知极光推送
 */
public class JpushActy extends FragmentActivity {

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
