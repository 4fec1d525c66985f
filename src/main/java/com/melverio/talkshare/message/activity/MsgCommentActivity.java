/*
 * Shows two tabs, received comments and sent comments, each one a fragment placed in fl_container.
 * obtainData creates both fragments and adds the received one. A tab click recolors the tab labels
 * and underlines, then shows that tab's fragment and hides the other, each in its own transaction.
 * The sent fragment is added to the container only the first time its tab is chosen, because
 * showFragment adds any fragment that has not been added yet.
 */
package com.melverio.talkshare.message.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.fragment.ReceiveCommentFragment;
import com.melverio.talkshare.message.fragment.SendCommentFragment;

/**
 * 消息Activity
 */
public class MsgCommentActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.rec_line)
    TextView rec_line;
    @BindView(R.id.send_line)
    TextView send_line;

    @BindView(R.id.send_rbtn)
    TextView send_rbtn;
    @BindView(R.id.rec_rbtn)
    TextView rec_rbtn;

    ReceiveCommentFragment receiveCommentFragment;//收到的
    SendCommentFragment sendCommentFragment;//发出的
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragManager;

    @Override
    public int getContentViewId() {
        return R.layout.activity_msg_comment;
    }

    @Override
    public void initView() {
        // Removes the window background, then highlights the received tab to match the fragment
        // that obtainData shows.
        getWindow().setBackgroundDrawable(null);
        leftSelected();
    }

    @Override
    protected void obtainData() {

        fragManager = getSupportFragmentManager();


        sendCommentFragment = new SendCommentFragment();
        receiveCommentFragment = new ReceiveCommentFragment();
        showFragment(receiveCommentFragment);

    }

    @Override
    protected void initEvent() {
    }

    /**
     * Handles back and both tab buttons; a tab click highlights the tab, shows its fragment, then
     * hides the other.
     */
    @OnClick({R.id.img_back,R.id.rec_rbtn,R.id.send_rbtn})void OnClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rec_rbtn:
                leftSelected();
                showFragment(receiveCommentFragment);
                hindFragment(sendCommentFragment);
                break;
            case R.id.send_rbtn:
                rightSelected();
                showFragment(sendCommentFragment);
                hindFragment(receiveCommentFragment);
                break;

        }

    }




    /**
     * The received tab gets black text and a green underline, while the sent tab gets tab_txt_n
     * text and a transparent line; rightSelected does the reverse.
     */
    private void leftSelected(){
        rec_rbtn.setTextColor(getResourceColor(R.color.text_black));
        send_rbtn.setTextColor(getResourceColor(R.color.tab_txt_n));
        rec_line.setBackgroundColor(getResourceColor(R.color.light_green));
        send_line.setBackgroundColor(getResourceColor(R.color.tran));
    }

    private void rightSelected(){
        send_rbtn.setTextColor(getResourceColor(R.color.text_black));
        rec_rbtn.setTextColor(getResourceColor(R.color.tab_txt_n));
        rec_line.setBackgroundColor(getResourceColor(R.color.tran));
        send_line.setBackgroundColor(getResourceColor(R.color.light_green));
    }


    /**
     * Marks the fragment visible to the user, then shows it if it is already added or adds it to
     * fl_container. commitAllowingStateLoss lets the commit go through even after state is saved,
     * but the change may be lost if the activity is later restored.
     */
    private void showFragment(Fragment fragment){
        fragmentTransaction = fragManager.beginTransaction();
        // 标记当前Fragment对用户可见
        fragment.setUserVisibleHint(true);
        if (fragment.isAdded()){
            fragmentTransaction.show(fragment);
        }else{
            fragmentTransaction.add(R.id.fl_container, fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Hides the fragment only if it has been added; for a fragment not yet added, the transaction
     * is committed with no operations.
     */
    private void hindFragment(Fragment fragment){
        fragmentTransaction = fragManager.beginTransaction();
        if (fragment.isAdded()){
            fragmentTransaction.hide(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }




    @Override
    protected void onDestroy() {
        // Nulls the tab views and the last transaction reference before super.onDestroy.
        if (rec_line != null) {
            rec_line = null;
        }
        if (send_line != null) {
            send_line = null;
        }
        if (send_rbtn != null) {
            send_rbtn = null;
        }
        if (rec_rbtn != null) {
            rec_rbtn = null;
        }

        if (fragmentTransaction != null) {
            fragmentTransaction = null;
        }

        super.onDestroy();
    }
}
