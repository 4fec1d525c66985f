package com.melverio.talkshare.start;

import android.app.Activity;
import android.os.Bundle;

import com.melverio.talkshare.MainActivity;

/**
 * 应用入口：把启动的 Intent（推送、云信通知的附加数据）交给首页
 */
public class StartAppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.start(this, getIntent());
        finish();
    }
}
