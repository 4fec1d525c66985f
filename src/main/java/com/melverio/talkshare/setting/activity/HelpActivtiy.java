/*
 * Shows the help layout only; every lifecycle hook is empty, so the screen loads no data and
 * handles no taps.
 */
package com.melverio.talkshare.setting.activity;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.R;

/**
 * 帮助
 */
public class HelpActivtiy extends BaseActivity {


    @Override
    public int getContentViewId() {
        return R.layout.activity_help_activtiy;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initEvent() {

    }

}
