/*
 * Loads the signed-in user's share score records from the server and lists them. onCreate reads
 * the user id through UserInfoUtils and passes it to loadPointRecord. That method starts a
 * SeverSocketThread request tagged with what 10. handler then parses the JSON reply into
 * ShareRecordResModel and, when the reply has a share list, builds a TotalRecordsAdapter for the
 * list view. Touching the back image closes the screen.
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.TotalRecordsAdapter;
import com.melverio.talkshare.model.ShareRecordResModel;
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.thread.SeverSocketThread;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.GetStringUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.NetUtils;
import com.melverio.talkshare.utils.UserInfoUtils;
import com.melverio.talkshare.view.ProDialog;

import java.util.HashMap;

/**
 * 分享记录
 */

public class TotalSharePointActy extends JpushActy implements View.OnTouchListener {
    private ImageView sharetotal_Back_Iv;
    private UserModel userModel;
    private ListView total_Lv;
    private TotalRecordsAdapter totalRecordsAdapter;
    private LayoutInflater mInflater;
    private View mHeadView;
    private ProDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_total_share_point);
        userModel = UserInfoUtils.getUser(this);

        initView();
        initListener();

        // The stored mid is parsed to int before being sent as userId, so it must be numeric text.
        String userId = userModel.getMid();
        loadPointRecord(Integer.parseInt(userId));
    }

    //初始化控件
    public void initView() {
        total_Lv = (ListView) findViewById(R.id.total_lv);
        sharetotal_Back_Iv = (ImageView) findViewById(R.id.sharetotal_back_iv);
    }

    //初始化监听器
    public void initListener() {
        sharetotal_Back_Iv.setOnTouchListener(this);
    }

    //获取分享记录
    public void loadPointRecord(int userId) {
        // Offline, only a toast is shown and no dialog is opened, so handler never runs for this
        // load.
        if (NetUtils.checkNetStates(TotalSharePointActy.this)) {

            progressDialog = DialogUtils.showVersionProDialog(TotalSharePointActy.this);
            progressDialog.show();

            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("Action", "api_share_score_list");
            hashMap.put("userId", userId);
            // what 10 is the code handler switches on to recognise this reply.
            new SeverSocketThread("http://www.server.example/HomeNew/index.php?s=API", hashMap, handler, 10).start();
        } else {
            DialogUtils.showToast(this, GetStringUtils.getResString(R.string.strg_net_status, this));
        }
    }


    //加载适配器
    public void setRecordsAdapter(ShareRecordResModel shareRecordResModel) {
        // Each reply builds a new adapter and sets it on the list, replacing any earlier one
        // instead of refreshing it.
        totalRecordsAdapter = new TotalRecordsAdapter(TotalSharePointActy.this, shareRecordResModel.getShareList());
        total_Lv.setAdapter(totalRecordsAdapter);
        totalRecordsAdapter.notifyDataSetChanged();
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:

                    // The dialog is dismissed first, so it closes whether or not the reply
                    // contains records.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        DialogUtils.stopProgressDialog(progressDialog);
                    }

                    String backStrg = (String) msg.obj;
                    Log.i("info", backStrg);
                    ShareRecordResModel shareRecordResModel = GsonUtil.json2bean(backStrg, ShareRecordResModel.class);

                    // A null share list shows the no-data toast and leaves the list view as it
                    // was.
                    if (shareRecordResModel.getShareList() != null){
                        setRecordsAdapter(shareRecordResModel);
                    }else{
                        DialogUtils.showToast(TotalSharePointActy.this, GetStringUtils.getResString(R.string.strg_no_data, TotalSharePointActy.this));
                    }

                    break;
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch event on the back image finishes the activity; returning false leaves the
        // event unconsumed.
        switch (v.getId()) {
            case R.id.sharetotal_back_iv:
                finish();
                break;
        }
        return false;
    }
}
