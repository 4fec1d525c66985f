/*
 * Shows the user's blacklist and lets a row be slid to remove it. onCreate builds the sliding
 * list, then a GET on /UserBlack fills list. A row action sends a DELETE with that member's y_mid.
 * Both replies come back on handler, keyed by msg.what. On a successful delete the member is also
 * removed from the RongIM blacklist and dropped from list before the adapter is refreshed.
 * mRemovePosition carries the chosen row from the request to its reply, so only one removal runs
 * at a time.
 */
package com.melverio.talkshare.message;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseThemeActy;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.adapter.BlackListAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.MemberModel;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.view.ListSlideView;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>
 * 黑名单页面
 * </p>
 */
public class BlackListActivity extends BaseThemeActy {
    /**
     * These values are the msg.what codes of the HTTP replies.
     */
    private final int NEW_FRIEND_LIST = 0;//加载黑名单列表
    private final int REMOVE_FRIEND = 1;//从黑名单中移除好友

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        initView();
        loadBlackList();
    }

    private ListSlideView listview;
    private BlackListAdapter adapter;

    private List<MemberModel> list;

    private void initView() {
        listview = (ListSlideView) findViewById(R.id.listview);
        listview.setMode(ListSlideView.MODE_RIGHT);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both reply kinds carry a BaseMode, and each branch treats backcode "1001" as
            // success.
            BaseMode base = (BaseMode) msg.obj;
            switch (msg.what) {
                case NEW_FRIEND_LIST:
                    if (base.getBackcode().equals("1001")) {
                        if (!TextUtils.isEmpty(base.getBackdata())) {
                            // list is replaced only on a success reply with non-empty backdata;
                            // otherwise only the empty view is set.
                            list = GsonUtil.jsonToArrayList(base.getBackdata(), MemberModel.class);
                            initData();
                        }
                    }
                    listview.setEmptyView(findViewById(R.id.layout_nodata));
                    break;
                case REMOVE_FRIEND:
                    if (base.getBackcode().equals("1001")) {
                        // The member id is read before list.remove below, because removing first
                        // would shift the rows and name the wrong member.
                        RongIMClient.getInstance().removeFromBlacklist(list.get(mRemovePosition).getMid(), mcallback);
                        // 更新视图，因为已被删除
                        list.remove(mRemovePosition);
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    }
                    // This is reset on both success and failure, so a later row action is accepted
                    // again.
                    mRemovePosition = -1;
                    break;
            }
        }
    };

    private void loadBlackList() {
        new HttpGetUtils("/UserBlack", null, handler, "GET", NEW_FRIEND_LIST).start();
    }

    private RongIMClient.OperationCallback mcallback = new RongIMClient.OperationCallback() {

        @Override
        public void onSuccess() {
            ToastUtil.setToast(BlackListActivity.this, "已移除");
        }

        @Override
        public void onError(RongIMClient.ErrorCode errorCode) {
            ToastUtil.setToast(BlackListActivity.this, "移除失败");
        }

    };

    private void remove(int position) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("y_mid", list.get(position).getMid());
        new HttpGetUtils("/UserBlack", map, handler, "DELETE", REMOVE_FRIEND).start();
    }

    /**
     * -1 while no removal is pending; keeps the position between the DELETE request and its reply.
     */
    private int mRemovePosition = -1;

    private void initData() {
        // initData runs after a successful load, so list is normally set; this fallback keeps the
        // adapter from receiving null.
        if (list == null) list = new ArrayList<>();
        // The adapter is built only once and later loads reuse it, while the listener and
        // setAdapter calls below run every time.
        if (adapter == null) {
            adapter = new BlackListAdapter(list, this);
        }
        adapter.setRemoveListener(new BlackListAdapter.OnOprateListener() {
            @Override
            public void onOprateItem(int position) {
                // Taps are ignored while a DELETE is still waiting for its reply.
                if (mRemovePosition != -1) return;
                mRemovePosition = position;
                if (list.size() > 0) {
                    listview.scrollBack();
                    remove(position);
                    ToastUtil.setToast(BlackListActivity.this, "删除");
                }
            }
        });
        listview.setAdapter(adapter);
        listview.setEmptyView(findViewById(R.id.layout_nodata));
    }

}
