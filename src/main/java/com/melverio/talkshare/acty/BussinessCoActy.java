/*
 * Shows a two-tab screen whose radio buttons swap a PersonFrag or an OrgFrag into the co_flyt
 * container and move a yellow underline to the chosen tab. onCreate looks up the views, checks the
 * personal tab and loads a PersonFrag so the screen never opens empty. Every tab tap replaces the
 * container's content through getFrag with a newly created fragment.
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.frag.OrgFrag;
import com.melverio.talkshare.frag.PersonFrag;
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.utils.UserInfoUtils;

public class BussinessCoActy extends BaseThemeActy implements View.OnClickListener {

    private TextView person_Line;
    private TextView co_Line;
    private RadioButton person_Rbtn;
    private RadioButton org_Rbtn;
    private FragmentManager fragManager;
    private FragmentTransaction fragmentTransaction;
    private UserModel userModel;
    /**
     * Parsed from the stored user's mid; stays 0 when UserInfoUtils returns no user, and a
     * non-numeric mid makes Integer.parseInt throw during onCreate.
     */
    private int mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_bussiness_co);
        userModel = UserInfoUtils.getUser(this);
        if (userModel != null) {
            mid = Integer.parseInt(userModel.getMid());
        }
        initView();
        initListener();
        // The first fragment matches person_Rbtn, which initView has already checked.
        PersonFrag personFrag = new PersonFrag();
        getFrag(personFrag);
    }

    public void initView() {
        fragManager = getSupportFragmentManager();
        fragmentTransaction = fragManager.beginTransaction();
        person_Line = (TextView) findViewById(R.id.person_line);
        co_Line = (TextView) findViewById(R.id.co_line);
        person_Rbtn = (RadioButton) findViewById(R.id.person_rbtn);
        org_Rbtn = (RadioButton) findViewById(R.id.org_rbtn);
        person_Rbtn.setChecked(true);
    }

    public void initListener() {
        person_Rbtn.setOnClickListener(this);
        org_Rbtn.setOnClickListener(this);
    }

    /**
     * Begins a fresh transaction each time because a committed FragmentTransaction cannot be
     * reused; replace removes whatever fragment is in co_flyt, so the previous tab's fragment and
     * its state are discarded.
     */
    public void getFrag(Fragment fragment) {
        fragmentTransaction = fragManager.beginTransaction();
        fragmentTransaction.replace(R.id.co_flyt, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.person_rbtn:
                // Only the selected tab's underline is visible; the other is set INVISIBLE, which
                // keeps its space so the row does not shift.
                person_Line.setVisibility(View.VISIBLE);
                person_Line.setBackgroundResource(R.drawable.yellow_line);
                co_Line.setVisibility(View.INVISIBLE);
                PersonFrag personFrag = new PersonFrag();
                getFrag(personFrag);
                break;
            case R.id.org_rbtn:
                co_Line.setVisibility(View.VISIBLE);
                person_Line.setVisibility(View.INVISIBLE);
                co_Line.setBackgroundResource(R.drawable.yellow_line);
                OrgFrag orgFrag = new OrgFrag();
                getFrag(orgFrag);
                break;
        }
    }
}
