/*
 * Hosts a two-tab comment screen whose body swaps between a received-comments fragment and a
 * sent-comments fragment in the comment_flyt container. onCreate binds the tab views, styles the
 * received tab as selected, wires the listeners and shows a RecCommentFrag. Each later tab click
 * restyles both tabs and replaces the container with a new fragment instance. The back image
 * closes the activity.
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.frag.RecCommentFrag;
import com.melverio.talkshare.frag.SendCommentFrag;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

public class UserCommentActy extends BaseThemeActy implements View.OnClickListener {


    private FragmentManager fragManager;
    private FragmentTransaction fragmentTransaction;


    private TextView rec_Line;
    private TextView rec_Rbtn;

    private TextView send_Line;
    private TextView send_Rbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no window background, only the layout's own backgrounds are drawn behind the
        // content.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.acty_user_comment);
        initView();
        initListener();
        // The received tab is shown first, which matches the styling applied in initView.
        RecCommentFrag rcf=new RecCommentFrag();
        getFrag(rcf);

    }

    public void initView() {
        // fragManager must be set here, before getFrag runs, because getFrag uses it.
        fragManager=getSupportFragmentManager();
        fragmentTransaction=fragManager.beginTransaction();
        rec_Line= (TextView) findViewById(R.id.rec_line);
        send_Line= (TextView) findViewById(R.id.send_line);
        rec_Rbtn=(TextView)findViewById(R.id.rec_rbtn);
        send_Rbtn=(TextView)findViewById(R.id.send_rbtn);
        // The selected tab's text color follows the night-mode setting, while the unselected tab
        // is always light gray.
        if(SharedPreferencesUtil.isNightModel(this)){
            rec_Rbtn.setTextColor(getResources().getColor(R.color.pop_bg));
        }else{
            rec_Rbtn.setTextColor(getResources().getColor(R.color.home_font_normal));
        }
        send_Rbtn.setTextColor(getResources().getColor(R.color.light_gray));
        // The selected tab gets the yellow underline and the other tab gets the tran color.
        rec_Line.setBackgroundColor(getResources().getColor(R.color.t_yellow));
        if(SharedPreferencesUtil.isNightModel(getApplicationContext())){
            send_Line.setBackgroundColor(getResources().getColor(R.color.tran));
        }else{
            send_Line.setBackgroundColor(getResources().getColor(R.color.tran));
        }
    }

    public void initListener() {
        rec_Rbtn.setOnClickListener(this);
        send_Rbtn.setOnClickListener(this);
        findViewById(R.id.img_back).setOnClickListener(this);
    }


    /**
     * Each call begins and commits its own transaction, replacing whatever fragment is in
     * comment_flyt. No back-stack entry is added, so the system back key does not return to the
     * previous tab.
     */
    public void getFrag(Fragment frag){
        fragmentTransaction=fragManager.beginTransaction();
        fragmentTransaction.replace(R.id.comment_flyt, frag);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // Mirrors the initView styling, with the sent tab highlighted and the received tab
            // grayed.
            case R.id.send_rbtn:
                if(SharedPreferencesUtil.isNightModel(this)){
                    send_Rbtn.setTextColor(getResources().getColor(R.color.pop_bg));
                }else{
                    send_Rbtn.setTextColor(getResources().getColor(R.color.home_font_normal));
                }
                rec_Rbtn.setTextColor(getResources().getColor(R.color.light_gray));
                if(SharedPreferencesUtil.isNightModel(getApplicationContext())){
                    rec_Line.setBackgroundColor(getResources().getColor(R.color.tran));
                }else{
                    rec_Line.setBackgroundColor(getResources().getColor(R.color.tran));
                }
                send_Line.setBackgroundColor(getResources().getColor(R.color.t_yellow));

                SendCommentFrag scf=new SendCommentFrag();
                // A fresh fragment is created on every click, even when this tab is already
                // selected, so its state starts over.
                getFrag(scf);
                break;

            case R.id.rec_rbtn:
                if(SharedPreferencesUtil.isNightModel(this)){
                    rec_Rbtn.setTextColor(getResources().getColor(R.color.pop_bg));
                }else{
                    rec_Rbtn.setTextColor(getResources().getColor(R.color.home_font_normal));
                }
                send_Rbtn.setTextColor(getResources().getColor(R.color.light_gray));
                // Restores the same styling that initView applies.
                rec_Line.setBackgroundColor(getResources().getColor(R.color.t_yellow));
                if(SharedPreferencesUtil.isNightModel(getApplicationContext())){
                    send_Line.setBackgroundColor(getResources().getColor(R.color.tran));
                }else{
                    send_Line.setBackgroundColor(getResources().getColor(R.color.tran));
                }
                RecCommentFrag rcf=new RecCommentFrag();
                getFrag(rcf);
                break;

            case R.id.img_back:
                finish();
                break;
        }
    }
}
