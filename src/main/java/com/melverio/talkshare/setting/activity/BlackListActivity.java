/*
 * Lists the users the current user has blocked and lets each be viewed, reconfigured or removed.
 * The list comes from /user/shielding (id 9045) into list and the adapter. Tapping a row stores
 * its position in pos and opens a menu: item 1 opens that user's page, 4 the shield settings and 8
 * sends a delete (id 9035). A successful delete also removes the user from the NIM SDK blacklist
 * and drops the row locally. The shield dialog's result updates the row's options and drops the
 * row once the user is no longer blacklisted.
 */
package com.melverio.talkshare.setting.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.othercenter.fragment.OtherCenterMorePop;
import com.melverio.talkshare.setting.adapter.BlackListAdapter;
import com.melverio.talkshare.setting.bean.ShieldListBeen;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.promitdialog.ShieldPopu;
import com.melverio.talkshare.view.slidelistview.ListSlideView;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 设置黑名单页面
 */
public class BlackListActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback, OtherCenterMorePop.ItemListener {

    @BindView(R.id.listview)
    ListSlideView listview;
    private BlackListAdapter adapter;
    private List<ShieldListBeen> list;
    /**
     * Position of the last tapped row; the menu actions read list at this index, so it must be set
     * before any of them run.
     */
    private int pos;
    /**
     * Row for which the last delete request was sent.
     */
    private ShieldListBeen deletingItem;
    /**
     * Row whose shield dialog was opened last; its reply acts on this row.
     */
    private ShieldListBeen shieldingItem;
    ShieldPopu shieldSettingPopu;
    private AdapterView.OnItemClickListener OnItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Stored before the menu opens, because onItemListener receives only the chosen item,
            // not the row.
            pos = i;
            try {
                OtherCenterMorePop otherCenterMorePop = new OtherCenterMorePop();
                otherCenterMorePop.showPopu(getContext(), getContentView()).isUseByBlackList(true).setItemListener(BlackListActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void initView() {
        TextView nullText = (TextView)findViewById(R.id.null_data_view_text);
        nullText.setText("你的缺点就是只有优点~");
        listview.setMode(ListSlideView.MODE_FORBID);

    }

    @Override
    protected void obtainData() {
        // The adapter starts with no data; the 9045 reply fills it.
        adapter = new BlackListAdapter(this, null);
        listview.setOnItemClickListener(OnItem);
        listview.setAdapter(adapter);
        getList();
    }

    @Override
    protected void initEvent() {

    }

    /*
    ID:9045
    接口：/user/shielding
    */
    private void getList() {
        XTOkHttpUtils.XTOKHttpUtils(null, 9045, 1, "/user/shielding", this);
    }

    /*
    ID:9035   删除黑名单
    接口：/user/shielding
    参数：
    “objMid”：被屏蔽人员蛮信号
    */
    private void deleteShield() {
        HashMap params = new HashMap();
        // The row is captured now instead of being read through pos later, so another tap while
        // the request is pending does not change which row the reply removes.
        deletingItem = list.get(pos);
        params.put("objMid", deletingItem.getShieldingMid());
        XTOkHttpUtils.XTOKHttpUtils(params, 9035, 3, "/user/shielding", this);
    }


    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
        // Attaching the empty view lets the placeholder show when the list has no rows.
        listview.setEmptyView(getContentView().findViewById(R.id.empty_view));
    }

    @Override
    public void onResponse(BaseMode response, int id) {
        // Any reply without code 200 shows the server message, if there is one, and attaches the
        // empty view; the switch below runs only for successful replies.
        if (response == null || !"200".equals(response.getBackcode())){
            listview.setEmptyView(getContentView().findViewById(R.id.empty_view));
            if (response != null) {
                ToastUtil.show(response.getBackmsg());
            }
            return;
        }
        switch (id) {
            case 9045:
                // Replaces the whole list, discarding rows from an earlier load.
                list = GsonUtil.jsonToArrayList(response.getBackdata(), ShieldListBeen.class);
                adapter.setList(list);
                listview.setEmptyView(getContentView().findViewById(R.id.empty_view));
                adapter.notifyDataSetChanged();
                break;
            case 9035:
                // Reads the row the delete was sent for before it is removed below. parseInt throws if the mid
                // is not numeric.
                NIMClient.getService(FriendService.class).removeFromBlackList(BaseApplication.getInstance().getNimAccid(Integer.parseInt(deletingItem.getShieldingMid()))).setCallback(requestCallback);
                // Removed by object, not by pos, so the row that was deleted goes even if
                // positions have shifted.
                list.remove(deletingItem);
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                break;
        }
    }
    /**
     * Results of the NIM blacklist removal are ignored; the local row is removed either way.
     */
    RequestCallback requestCallback = new RequestCallback<Void>() {
        @Override
        public void onSuccess(Void aVoid) {
        }

        @Override
        public void onFailed(int i) {

        }

        @Override
        public void onException(Throwable throwable) {

        }
    };

    @Override
    public void onItemListener(int item) {
        // Menu codes: 1 opens the profile, 4 the shield dialog, 8 the delete; any other value does
        // nothing.
        if (1 == item) {
            Intent intent = new Intent(getContext(), OtherCenterActivity.class);
            // The blocked user's mid is passed as the mID extra.
            intent.putExtra("mID", list.get(pos).getShieldingMid());
            startActivity(intent);
        } else if (4 == item) {
            try {
                shieldSettingPopu = new ShieldPopu();
                shieldingItem = list.get(pos);
                shieldSettingPopu.show(getContext(), getContentView(), shieldingItem.getShieldingMid(),shieldingItem.getShieldingOptions(),shieldSelectListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (8 == item) {
            deleteShield();
        }
    }
    ShieldPopu.ShieldSelectListener shieldSelectListener = new ShieldPopu.ShieldSelectListener() {
        @Override
        public void shieldResult(boolean isBlackList, String options) {
            // options is a JSON array of strings that replaces the row's stored options; when
            // isBlackList is false the user is no longer blocked, so the row leaves this list.
            List<String> optionList = GsonUtil.jsonToArrayList(options,String.class);
            shieldingItem.setShieldingOptions(optionList);
            if (!isBlackList) {
                list.remove(shieldingItem);
                adapter.setList(list);
                adapter.notifyDataSetChanged();
            }
        }
    };


}
