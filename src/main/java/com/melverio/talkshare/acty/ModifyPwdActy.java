/*
 * Password change screen with two radio buttons that swap the fragment in pwd_flyt between
 * ModifyPwdPhoneFrag and ModifyPwdOldFrag. onCreate shows the phone fragment and checks its
 * button, and each later click replaces the fragment and swaps the two button backgrounds. All
 * swaps go through getFrag.
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.melverio.talkshare.R;
import com.melverio.talkshare.frag.ModifyPwdOldFrag;
import com.melverio.talkshare.frag.ModifyPwdPhoneFrag;
import com.melverio.talkshare.utils.FontUtils;

/**
 * 描述:修改密码主页面
 */

public class ModifyPwdActy extends BaseThemeActy implements View.OnClickListener {
    private RadioButton phone_Pwd_Rbtn;
    private RadioButton old_Pwd_Rbtn;

    private FragmentManager fragManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_pwd_home);

        initView();
        initListener();
        ModifyPwdPhoneFrag modifyPwdPhoneFrag = new ModifyPwdPhoneFrag();
        getFrag(modifyPwdPhoneFrag);
    }

    /**
     * 初始化view
     */
    public void initView() {
        fragManager = getSupportFragmentManager();
        fragmentTransaction = fragManager.beginTransaction();
        phone_Pwd_Rbtn = (RadioButton) findViewById(R.id.phone_pwd_rbtn);
        old_Pwd_Rbtn = (RadioButton) findViewById(R.id.old_pwd_rbtn);
    }

    /**
     * 初始化监听事件
     */
    public void initListener() {
        phone_Pwd_Rbtn.setOnClickListener(this);
        old_Pwd_Rbtn.setOnClickListener(this);
        phone_Pwd_Rbtn.setChecked(true);

    }

    /**
     * 切换fragment
     *
     * @param fragment
     */
    public void getFrag(Fragment fragment) {
        // A fresh transaction is begun on every call because a committed FragmentTransaction
        // cannot be committed again.
        fragmentTransaction = fragManager.beginTransaction();
        // replace removes whatever fragment is in the container, so switching tabs discards the
        // previous fragment's entered data.
        fragmentTransaction.replace(R.id.pwd_flyt, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_pwd_rbtn:
                // Each click builds a new fragment, so even re-clicking the selected button resets
                // that form.
                ModifyPwdPhoneFrag modifyPwdPhoneFrag = new ModifyPwdPhoneFrag();
                getFrag(modifyPwdPhoneFrag);
                // The selected button gets the whiteToblack colour and the other gets
                // containerBackground; the old-password branch applies the reverse.
                old_Pwd_Rbtn.setBackgroundColor(FontUtils.getColorByAttributeId(this, R.attr.containerBackground));
                phone_Pwd_Rbtn.setBackgroundColor(FontUtils.getColorByAttributeId(this, R.attr.whiteToblack));
                break;
            case R.id.old_pwd_rbtn:
                old_Pwd_Rbtn.setBackgroundColor(FontUtils.getColorByAttributeId(this, R.attr.whiteToblack));
                phone_Pwd_Rbtn.setBackgroundColor(FontUtils.getColorByAttributeId(this, R.attr.containerBackground));
                ModifyPwdOldFrag modifyPwdOldFrag = new ModifyPwdOldFrag();
                getFrag(modifyPwdOldFrag);
                break;
        }
    }
}
