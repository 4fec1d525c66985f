package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.view.ProDialog;

/**
 * 旧版页面的基类
 */
public class BaseActy extends AppCompatActivity {
    /** 加载框：子类请求时 show()，应答后 dismiss() */
    protected ProDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = DialogUtils.showVersionProDialog(this, "");
    }
}
