/*
 * Shows a paged list of system messages from "/systeMsgList" and handles each row's actions:
 * opening a profile or group page, sending thanks through a popup, and accepting or declining
 * group invitations. Every server call passes a request id (1024 thanks, 1048 list page, 1052
 * decline, 1053 accept), and onResponse routes on that id. A group decision runs in two steps: the
 * NIM TeamService call first, and only on its success a "/groupNotice" call, whose response then
 * rewrites the row's statusCtl. The row callbacks, the IM callbacks and onResponse share page,
 * oldList and positionIndex, and oldList is only filled once a list page has arrived.
 */
package com.melverio.talkshare.message.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.listener.ThanksResultCall;
import com.melverio.talkshare.message.bean.SystemInfo;
import com.melverio.talkshare.message.listener.SystemListener;
import com.melverio.talkshare.message.util.SystemMessageAdapter;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.promitdialog.ThanksPopu;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SystemMessageActivity extends BaseActivity implements OnLoadMoreListener, OnRefreshListener, XTOkHttpUtils.ResponseCallback, SystemListener {
    @BindView(R.id.LRecyclerView)
    LRecyclerView LRecyclerView;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Next page number to request; refresh resets it to 1 and updateUI advances it after each page
     * that parses.
     */
    int page = 1;
    /**
     * Holds only the latest page parsed from a 1048 response and is replaced each time.
     */
    private List<SystemInfo> list;
    private SystemMessageAdapter systemMessageAdapter;
    /**
     * The full list handed to the adapter; positionIndex and the group-action handlers index into
     * it.
     */
    private List<SystemInfo> oldList;
    /**
     * thankArtId and thankMid hold the row's ids between thanks() and the popup's result, because
     * the popup reports only the entered text.
     */
    private String thankArtId;
    private String thankMid;
    /**
     * Row of the latest agree or refuse tap, read again when the IM call and then the server call
     * complete, so a second tap before they finish moves the later status update to the newer row.
     */
    private int positionIndex;

    @Override
    public int getContentViewId() {
        return R.layout.activity_sys_msg;
    }

    @Override
    public void initView() {
        // The progress shown here is dismissed in the 1048 branch of onResponse.
        ToastUtil.showProgress(getContext());
    }

    @Override
    public void toPersonalHomePage(String mid) {
        Log.e("toPersonalHomePage", "mid" + mid);
        Intent otherCenter = new Intent(getContext(), OtherCenterActivity.class);
        // mid is parsed with Integer.parseInt, so a non-integer string throws
        // NumberFormatException.
        otherCenter.putExtra("mID", Integer.parseInt(mid));
        startActivity(otherCenter);
    }

    @Override
    public void thanks(String artId, String atMid) {
        thankArtId = artId;
        thankMid = atMid;
        ThankPopu();
    }


    /**
     * Receives the text entered in the thanks popup and sends it with the ids stored by thanks().
     */
    ThanksResultCall thanksResultCall = new ThanksResultCall() {
        @Override
        public void onResult(String result) {
            requestThanks(result);
        }
    };

    @Override
    public void refuseGroup(int position, String mid, String groupId) {
        positionIndex = position;
        // Only rows whose gettType() is 4 reach the IM SDK; other rows do nothing. mid goes
        // through Float.parseFloat and then an int cast, so "12.0" becomes 12 before getNimAccid.
        if (oldList.get(positionIndex).gettType() == 4) {
            NIMClient.getService(TeamService.class).declineInvite(groupId, BaseApplication.getInstance().getNimAccid((int) Float.parseFloat(mid)), "").setCallback(resufeCall);
        }

    }

    /**
     * Once the IM decline succeeds, the server is told with action "refuseGroup" and id 1052. IM
     * failures only show a toast and leave the row as it is.
     */
    RequestCallback<Void> resufeCall = new RequestCallback<Void>() {
        @Override
        public void onSuccess(Void aVoid) {
            oprateGroup("refuseGroup", 1052);
        }

        @Override
        public void onFailed(int i) {
            ToastUtil.show("拒绝失败");
        }

        @Override
        public void onException(Throwable throwable) {
            ToastUtil.show("拒绝失败");
        }
    };

    @Override
    public void intoGroup(String groupId, int statusCtl, String _id, String mid) {
        Intent intent = new Intent(getContext(), GroupHomeActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("statusCtl", statusCtl);
        intent.putExtra("_id", _id);
        intent.putExtra("mid", mid);
        startActivity(intent);
    }

    @Override
    public void agreeGroup(int position, String mid, String groupId) {
        positionIndex = position;
        if (oldList.get(positionIndex).gettType() == 4) {
            NIMClient.getService(TeamService.class).acceptInvite(groupId, BaseApplication.getInstance().getNimAccid((int) Float.parseFloat(mid))).setCallback(successCall);
        }
    }

    /**
     * Once the IM accept succeeds, the server is told with action "agreeGroup" and id 1053, which
     * onResponse turns into statusCtl 1.
     */
    RequestCallback<Void> successCall = new RequestCallback<Void>() {
        @Override
        public void onSuccess(Void aVoid) {
            oprateGroup("agreeGroup", 1053);
        }

        @Override
        public void onFailed(int i) {
            // Code 809 gets its own message. Every other failure leaves the row unchanged and
            // shows "同意失败".
            if (i == 809) {
                ToastUtil.show("该人已在群内");
            } else {
                ToastUtil.show("同意失败");
            }
        }

        @Override
        public void onException(Throwable throwable) {
            ToastUtil.show("同意失败");
        }
    };

    /**
     * Wraps SystemMessageAdapter in LRecyclerViewAdapter, registers this activity for row actions,
     * refresh and load-more, then requests the first page.
     */
    @Override
    protected void obtainData() {
        list = new ArrayList<>();
        systemMessageAdapter = new SystemMessageAdapter(getContext());
        systemMessageAdapter.setSystemListener(this);
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        LRecyclerView.setHasFixedSize(true);
        LRecyclerView.setLayoutManager(linerLayoutManager);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(systemMessageAdapter);
        LRecyclerView.setAdapter(mLRecyclerViewAdapter);
        LRecyclerView.setOnLoadMoreListener(this);
        LRecyclerView.setOnRefreshListener(this);
        mLRecyclerViewAdapter.notifyDataSetChanged();
        reauestList();
    }

    @Override
    protected void initEvent() {

    }


    @Override
    public void onRefresh() {
        Log.e("okHttp", "onRefresh");
        // Resetting to 1 makes updateUI replace the list instead of appending to it.
        page = 1;
        reauestList();
    }

    @Override
    public void onLoadMore() {
        Log.e("okHttp", "onLoadMore");
        // Requests the current page value, which updateUI already advanced after the previous
        // page.
        reauestList();
    }

    private void ThankPopu() {
        // The popup reports the entered text back through thanksResultCall.
        ThanksPopu thanksPopu = new ThanksPopu(getContext(), getSupportFragmentManager(), 1, thanksResultCall);
        thanksPopu.showNoBackgroud(getContentView());
    }

    private void requestThanks(String result) {
        // thankMid is sent both as postMid and as atMid.
        HashMap map = new HashMap();
        map.put("artId", "" + thankArtId);
        map.put("postMid", thankMid);
        map.put("content", result);
        map.put("atMid", thankMid);
        XTOkHttpUtils.XTOKHttpUtils(map, 1024, 4, "/thanks", this);
    }

    private void reauestList() {
        HashMap map1 = new HashMap();
        map1.put("page", "" + page);
        // The response comes back to onResponse under id 1048.
        XTOkHttpUtils.XTOKHttpUtils(map1, 1048, 1, "/systeMsgList", this);
    }

    /**
     * 处理群请求
     */

    private void oprateGroup(String acitons, int id) {
        HashMap map = new HashMap();
        // Sends the _id of the row at positionIndex along with the chosen action. The id argument
        // (1052 or 1053) decides which statusCtl onResponse writes.
        map.put("id", oldList.get(positionIndex).get_id());
        map.put("actions", acitons);
        XTOkHttpUtils.XTOKHttpUtils(map, id, 2, "/groupNotice", this);
    }


    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
        // refreshComplete(0) stops the refresh or load-more indicator without adding rows.
        if (LRecyclerView != null) LRecyclerView.refreshComplete(0);
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        if (baseMode != null) {
            switch (id) {
                case 1024:
                    if (baseMode.getBackcode().equals("200")) {

                    }
                    break;
                case 1048:
                    ToastUtil.dimssProgress();
                    // Empty backdata stops the indicator with a count of 0. If backcode is still
                    // "200", parsing is attempted anyway.
                    if (TextUtils.isEmpty(baseMode.getBackdata())) {
                        LRecyclerView.refreshComplete(0);
                    }
                    if (baseMode.getBackcode().equals("200")) {
                        // Parses the JSON array into SystemInfo items. A null result leaves the
                        // shown list and page unchanged.
                        list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), SystemInfo.class);
                        if (list != null) {
                            LRecyclerView.refreshComplete(list.size());
                            updateUI();
                        }
                    }
                    break;
                case 1052:
                    // Decline writes statusCtl 2 and accept writes 1. The whole list is then set
                    // again and redrawn so the row reflects the new status.
                    oldList.get(positionIndex).setStatusCtl(2);
                    systemMessageAdapter.setList(oldList);
                    systemMessageAdapter.notifyDataSetChanged();
                    break;
                case 1053:
                    oldList.get(positionIndex).setStatusCtl(1);
                    systemMessageAdapter.setList(oldList);
                    systemMessageAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Page 1 replaces the list; later pages append to the adapter's current list. For example,
     * after a refresh a 20-item page is shown and page becomes 2, then a 20-item load-more gives
     * 40 rows and page becomes 3.
     */
    public void updateUI() {
        if (page == 1) {
            oldList = list;
            systemMessageAdapter.setList(oldList);
            page = 2;
        } else {
            oldList = systemMessageAdapter.getList();
            oldList.addAll(list);
            systemMessageAdapter.setList(oldList);
            page++;
        }
        systemMessageAdapter.notifyDataSetChanged();
        // The empty view is attached only after a page has been applied.
        LRecyclerView.setEmptyView(findViewById(R.id.empty_view));
    }

    @Override
    protected void onDestroy() {
        // Clears Fresco's memory caches and requests garbage collection before the normal
        // teardown.
        FrescoUtil.clearMemoryCaches();
        System.gc();
        System.runFinalization();
        System.gc();
        super.onDestroy();
    }
}
