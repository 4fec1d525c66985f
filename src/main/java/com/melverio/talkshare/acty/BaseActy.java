package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.view.ProDialog;

/**
 * 旧版页面的基类
 */
public class BaseActy extends AppCompatActivity {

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
}
