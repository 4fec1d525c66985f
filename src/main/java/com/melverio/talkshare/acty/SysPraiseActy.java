/*
 * Shows the user's praise notifications in a list that loads more pages when scrolled to the
 * bottom. loadRecInfo asks for the next page with the number of rows already held as offset, and
 * sets isLoadData. The Handler hides the progress dialog, clears the flag and passes a parsed page
 * to setPraiseData, which appends it and attaches or refreshes the adapter. onScroll records
 * whether the last row is visible, and onScrollStateChanged starts the next load when scrolling
 * stops there and no load is running.
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.SysPraiseAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.SysPraiseModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;

import java.util.ArrayList;

public class SysPraiseActy extends JpushActy implements AbsListView.OnScrollListener {
    private SysPraiseAdapter sysPraiseAdapter; // 消息点赞适配器
    private ArrayList<SysPraiseModel> allMsgList = new ArrayList<>(); // 点赞消息集合
    private ListView sys_Praise_Lv;
    private boolean isBottom, isLoadData; //滚动到底部、正在加载数据
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs before arg1 is checked, so a failed request also hides the dialog and allows
            // another load.
            progressDialog.dismiss();
            isLoadData = false;
            if (msg.arg1 != ConstantDescUtils.ERROR_GLAG) {
                switch (msg.what) {
                    case ConstantDescUtils.SYS_MSG_LIST:
                        BaseMode baseMode = (BaseMode) msg.obj;
                        if (baseMode != null && !TextUtils.isEmpty(baseMode.getBackdata())) { //非空
                            ArrayList<SysPraiseModel> msgList = GsonUtil.jsonToArrayList(
                                    baseMode.getBackdata(), SysPraiseModel.class);
                            setPraiseData(msgList);
                        } else {  //无数据
                            // A reply with no data shows a toast and adds no rows; the next stop
                            // at the bottom asks again from the same offset.
                            DialogUtils.showToast(SysPraiseActy.this, "暂无点赞消息");
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_sys_praise);
        initView();
        initListener();
        loadRecInfo();
    }

    // 初始化View
    public void initView() {
        sys_Praise_Lv = (ListView) findViewById(R.id.sys_praise_lv);
    }

    // 初始化监听器
    public void initListener() {
        sys_Praise_Lv.setOnScrollListener(this);
    }

    /**
     * 加载点赞消息
     */
    public void loadRecInfo() {
        progressDialog.show();
        // Cleared when the reply arrives, so at most one request runs at a time.
        isLoadData = true;
        // The offset is the count of rows held, so each page continues after the last one
        // received; the 2 is passed unchanged.
        HttpGetUtils httpGetUtils = new HttpGetUtils(
                ConstantDescUtils.GET_SYSTEM_MSG_LIST(2, allMsgList.size()), null, handler, "GET", ConstantDescUtils.SYS_MSG_LIST);
        httpGetUtils.start();

    }

    /**
     * 设置点赞消息的数据
     */
    public void setPraiseData(ArrayList<SysPraiseModel> msgList) {

        // Rows accumulate in this one list, and the adapter is handed the same list each time.
        allMsgList.addAll(msgList);
        if (sysPraiseAdapter == null) {
            sysPraiseAdapter = new SysPraiseAdapter(this, allMsgList);
            sys_Praise_Lv.setAdapter(sysPraiseAdapter);
        } else {
            sysPraiseAdapter.setData(allMsgList);
        }
        sysPraiseAdapter.notifyDataSetChanged();
        isLoadData = false;

    }

    /**
     * 监听ListView的滑动状态，进行分页加载
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && isBottom && !isLoadData)
            loadRecInfo();
    }

    /**
     * 监听ListView的滑动,用于分页加载
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True when the last row is on screen; an empty list gives 0 + 0 == 0 and also counts as
        // the bottom.
        isBottom = (firstVisibleItem + visibleItemCount) == totalItemCount;
    }
}
