/*
 * Passes straight through to MainActivity, starting it and finishing itself so this screen does
 * not stay in the back stack.
 */
package com.melverio.talkshare.acty;

import android.content.Intent;
import android.os.Bundle;

import com.melverio.talkshare.R;

/**
 * 描述:跳转到主页的过度页面
 */

public class MainReplaceActy extends JpushActy {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_main_replace);
        Intent intentMain=new Intent(this,MainActivity.class);
        startActivity(intentMain);
        finish();

    }
}
