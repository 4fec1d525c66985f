package com.melverio.talkshare.acty;

import android.support.v7.app.AppCompatActivity;

/**
 * 旧版页面的基类
 */
public class BaseActy extends AppCompatActivity {
}
