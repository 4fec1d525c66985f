/*
 * Shows the release_post_tag_edit layout; its view setup, data loading and event hooks do nothing.
 */
package com.melverio.talkshare.release.activity;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.R;

public class ReleaseEditTag extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.release_post_tag_edit;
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
