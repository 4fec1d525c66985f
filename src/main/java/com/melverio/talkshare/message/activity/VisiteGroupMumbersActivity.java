/*
 * Screen for inviting people into an existing group. It loads the group's current members, hosts
 * two list fragments from which the user picks people, shows the picks as a horizontal strip, and
 * sends the invitation. The reply to the member request builds both fragments, so tab clicks and
 * fragment notifications only work after it arrives. Picks flow in through VisiteFriendsListener
 * callbacks into allList, and each add or remove is echoed back to the fragments with notifyList.
 * Completing calls the messaging SDK's addMembers, and on failure code 810 it falls back to a
 * server notice whose success closes the screen.
 */
package com.melverio.talkshare.message.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.adapter.HeadListAdapter;
import com.melverio.talkshare.articel.bean.UserInfo;
import com.melverio.talkshare.message.bean.FansBean;
import com.melverio.talkshare.message.fragment.AttentionFragment;
import com.melverio.talkshare.message.fragment.FansFragment;
import com.melverio.talkshare.message.listener.VisiteFriendsListener;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

public class VisiteGroupMumbersActivity extends BaseActivity implements VisiteFriendsListener, OnItemClickListener, XTOkHttpUtils.ResponseCallback {

    String TAG="VisiteGroup";
    @BindView(R.id.recyclerView_search)
    RecyclerView recyclerView_search;
    @BindView(R.id.et_search)
EditText et_search;
    /**
     * Current group members, replaced from the 1027 reply. It stays empty if that request fails,
     * and it is handed to both fragments as the "list" argument.
     */
    List<FansBean> groupMenberlist = new ArrayList<>();
    private FragmentManager fragManager;
    private FansFragment fansFragment;
    private AttentionFragment attentionFragment;
    private FragmentTransaction fragmentTransaction;
    private HeadListAdapter allAdapter;
    /**
     * People picked so far, in pick order. The strip's adapter is given this same list, so each
     * change is followed by setList and notifyDataSetChanged.
     */
    private List<UserInfo> allList = new ArrayList<>();
    /**
     * Last search text. It is kept so that a query typed before the member list arrives still
     * reaches the fragments through their arguments.
     */
    private String searchKey = "";
    /**
     * True while the search box is empty. addToList and removeFromList read it to decide whether
     * the second fragment is also notified.
     */
    public boolean isFliter = true;
    private String groupId;
    /**
     * JSON array of the picked mids. It is set in commit and read later by the 810 fallback inside
     * the SDK callback.
     */
    private String jsonResult;
    private String groupName;

    @Override
    public int getContentViewId() {
        return R.layout.activity_visite_friends;
    }

    @Override
    public void initView() {
        // Both extras are passed on to the invite calls, and groupId is also sent as "tid" in the
        // member request.
        groupId = getIntent().getStringExtra("groupId");
        groupName=getIntent().getStringExtra("groupName");
        fragManager = getSupportFragmentManager();
        initRecycleView();
    }


    @Override
    protected void initEvent() {

    }

    @Override
    protected void obtainData() {
        requestGroupMember();

    }

    /**
     * Fetches the group's member list as request 1027. The reply, or an error passed on by
     * onError, lands in onResponse, which builds the fragments.
     */
    private void requestGroupMember() {
        HashMap<String, String> baseMap = new HashMap<>();
        baseMap.put("tid", groupId);
        XTOkHttpUtils.XTOKHttpUtils(baseMap, 1027, 1, "/im/group/members", this);
    }

    /**
     * 发送入群邀请通知
     */
    private void addIntoGroup(String groupId, String json, String groupName) {
        // Sends the server-side invitation as request 1050. onResponse closes the screen when the
        // backcode is 200.
        HashMap<String, String> resultMap = new HashMap<>();
        resultMap.put("groupId", groupId);
        resultMap.put("inviteWho", json);
        resultMap.put("groupName", groupName);
        resultMap.put("actions", "inviteGroup");
        XTOkHttpUtils.XTOKHttpUtils(resultMap, 1050, 2, "/groupNotice", this);
    }

    @OnClick({R.id.tv_fans, R.id.tv_attention,R.id.tv_complete})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                // Completing with nothing picked only shows a toast; otherwise the picks are sent.
                int size=allList.size();
                if(size==0){
                    ToastUtil.show("至少选择一个人");
                }else{
                    commit(size);
                }
                break;
            case R.id.tv_fans:
                // The fragments exist only after the member reply, so tab clicks before that do
                // nothing.
                if (fansFragment == null || attentionFragment == null) break;
                // The selected tab gets black text and the underline, while the other tab is
                // dimmed and its underline is cleared.
                tv_fans.setTextColor(getResourceColor(R.color.text_black));
                tv_attention.setTextColor(getResourceColor(R.color.tab_txt_n));
                v_fans.setBackground(getResourceDrawable(R.drawable.light_green_line));
                v_attention.setBackground(null);
                showFragment(fansFragment);
                hindFragment(attentionFragment);
                break;
            case R.id.tv_attention:
                if (fansFragment == null || attentionFragment == null) break;
                tv_attention.setTextColor(getResourceColor(R.color.text_black));
                tv_fans.setTextColor(getResourceColor(R.color.tab_txt_n));
                v_fans.setBackground(null);
                v_attention.setBackground(getResourceDrawable(R.drawable.light_green_line));
                showFragment(attentionFragment);
                hindFragment(fansFragment);
                break;

        }
    }

    private void commit(int size) {
        /**
         * 要加入群聊的云信accid数组,用来添加群聊人调用
         */
        List<String> list =new ArrayList<>();
        /**
         * 要加入群聊的mid数组，用来发送添加群聊通知时调用
         */
        List<String> severList =new ArrayList<>();

        // Builds both lists in pick order: the SDK account id for each mid, and the mid as text.
        // For example, picks with mids 7 and 9 give jsonResult ["7","9"].
        for (int i=0;i<allList.size();i++){
            list.add(BaseApplication.getInstance().getNimAccid(allList.get(i).getMid()));
            severList.add(String.valueOf(allList.get(i).getMid()));
        }
        Gson gson =new Gson();
       // This field must be set before visiteGroupMembers runs, because its failure callback reads
       // it.
       jsonResult = gson.toJson(severList);

        Log.e("邀请人","邀请人:"+jsonResult);
        visiteGroupMembers(""+groupId, list,groupName);
    }

    /**
     * 邀请成员入群
     *
     * @param teamId   群id
     * @param accounts 要添加的人的账号列表
     */
    public void visiteGroupMembers(final String teamId, List<String> accounts, final String groupName) {
        // The result arrives asynchronously. onSuccess does nothing and onException shows a toast,
        // so the screen stays open in those cases too.
        NIMClient.getService(TeamService.class).addMembers(teamId, accounts).setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> strings) {

            }

            @Override
            public void onFailed(int i) {
                Log.e("visiteGroupMembers","onFailed"+i+",gson:"+jsonResult);
                // Only failure code 810 switches to the server notice. Any other code ends with a
                // failure toast and sends no request.
                if (i == 810) {
                    /**
                     * 返回810时，改用自己的通知方式邀请入群
                     */
                    addIntoGroup(teamId, jsonResult,groupName);
                } else {
                    ToastUtil.show("操作失败");
                }
            }

            @Override
            public void onException(Throwable throwable) {
                ToastUtil.show("操作失败");
            }
        });

    }



    /**
     * Tapping an entry in the strip drops that pick. Both fragments have their filter flag cleared
     * and are told with flag 1, the same flag removeFromList uses. The entry is then removed by
     * position and the strip is redrawn.
     */
    @Override
    public void onItemClick(View view, int position) {
        Log.e(TAG,"remove:"+position);
        fansFragment.setFliter(false);
        fansFragment.notifyList(allList.get(position).getMid(), 1);
        attentionFragment.isFliter = false;
        attentionFragment.notifyList(allList.get(position).getMid(), 1);
        allList.remove(position);
        allAdapter.setList(allList);
        allAdapter.notifyDataSetChanged();
        chanageUi();
    }

    @Override
    public void addToList(final FansBean item, int fliter) {
        allList.add(item);
        allAdapter.setList(allList);
        allAdapter.notifyDataSetChanged();
        chanageUi();
        if (fliter==2) {
            if (isFliter) {
                attentionFragment.notifyList(item.getMid(), 2);
            }
            fansFragment.setFliter(false);
            fansFragment.notifyList(item.getMid(), 2);
        } else {
            if (isFliter) {
                fansFragment.notifyList(item.getMid(), 2);
            }
            attentionFragment.isFliter = false;
            attentionFragment.notifyList(item.getMid(), 2);
        }
    }

    @Override
    public void removeFromList(FansBean item, int fliter) {
        // Mirrors addToList using flag 1, but it leaves the fragments' own filter flags unchanged.
        if (fliter==2) {
            fansFragment.notifyList(item.getMid(), 1);
            if (isFliter) {
                attentionFragment.notifyList(item.getMid(), 1);
            }
        } else {
            attentionFragment.notifyList(item.getMid(), 1);
            if (isFliter) {
                fansFragment.notifyList(item.getMid(), 1);
            }
        }
        // Removes only the first pick with the same mid, then stops. If nothing matches, allList
        // is unchanged and no refresh is posted.
        Iterator<UserInfo> member = allList.iterator();
        while (member.hasNext()) {
            UserInfo tempmember = member.next();
            if (tempmember.getMid()==item.getMid()) {
                Log.e("member", "member1:" + tempmember);
                member.remove();
                // The redraw goes through the handler, so it runs on a later pass of the handler's
                // thread rather than inside this callback.
                handler.sendEmptyMessage(0);
                break;
            }
        }
    }

    /**
     * Created with the activity, so it is bound to that thread's looper. Any message simply
     * redraws the strip from allList.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            allAdapter.setList(allList);
            allAdapter.notifyDataSetChanged();
            chanageUi();

        }
    };


    /**
     * With more than four picks, the strip gets a fixed 210 dp width with a 20 px right margin and
     * scrolls to the newest pick; otherwise it wraps its content. For example, the fifth pick
     * fixes the width and scrolls to position 4, and removing one pick to get back to four
     * restores wrapping.
     */
    private void chanageUi() {
        if (allList.size() > 4) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            lp.width = DensityUtils.dip2px(getContext(), 210);
            lp.rightMargin = 20;
            recyclerView_search.setLayoutParams(lp);
            recyclerView_search.scrollToPosition(allList.size() - 1);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER_VERTICAL;
            recyclerView_search.setLayoutParams(lp);
        }
    }


    /**
     * Each edit reruns the filter in each fragment that is already added. An empty box sets
     * isFliter back to true.
     */
    @OnTextChanged(value = R.id.et_search,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void afterTextChanged(Editable s) {
        searchKey = et_search.getText().toString();
        if (s.toString().length() > 0) {
            isFliter = false;
        } else {
            isFliter = true;
        }
        if (fansFragment != null && fansFragment.isAdded()) {
            fansFragment.filterData(searchKey);
        }
        if (attentionFragment != null && attentionFragment.isAdded()) {
            attentionFragment.filterData(searchKey);
        }

    }

    /**
     * Adds the fragment to the container first if it is not attached yet, then shows it, all in
     * its own transaction.
     */
    private void showFragment(Fragment fragment) {
        fragmentTransaction = fragManager.beginTransaction();
        if (fragment.isAdded()) {
            fragmentTransaction.show(fragment);
        } else {
            fragment.setUserVisibleHint(true);
            fragmentTransaction.add(R.id.ll_container, fragment);
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Hides the fragment only if it is attached; otherwise the transaction commits with nothing in
     * it.
     */
    private void hindFragment(Fragment fragment) {
        fragmentTransaction = fragManager.beginTransaction();
        if (fragment.isAdded()) {
            fragmentTransaction.hide(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Sets up the horizontal strip of picks, whose entry taps come back to onItemClick.
     */
    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView_search.setLayoutManager(linearLayoutManager);
        allAdapter = new HeadListAdapter(getContext());
        allAdapter.setOnItemClickListener(this);
        recyclerView_search.setAdapter(allAdapter);
    }

    @Override
    public void onError(Call call, int backcode, Exception e, int id) {
        ToastUtil.show("操作失败");
        if (id == 1027) {
            onResponse(null, id);
        }
    }

    @Override
    public void onResponse(BaseMode response, int id) {
        // For the invite reply, 30014 shows a failure toast, 200 closes the screen, and any other
        // code does nothing.
        if (id==1050){
            if (response.getBackcode().equals("30014")) {
                ToastUtil.show("操作失败");
            } else if ("200".equals(response.getBackcode())) {
                //成功
                ToastUtil.show("邀请已发送");
                finish();
            }
        }else if(id==1027){
            // Fresh fragments are created on every member reply, whether it succeeded or not.
            fansFragment = new FansFragment();
            attentionFragment = new AttentionFragment();
            if (response != null && response.getBackcode().equals("200")) {
                groupMenberlist = GsonUtil.jsonToArrayList(response.getBackdata(), FansBean.class);
            }
            fragmentTransaction = fragManager.beginTransaction();
            fragmentTransaction.add(R.id.ll_container, fansFragment);
            fragmentTransaction.add(R.id.ll_container, attentionFragment);
            fansFragment.setUserVisibleHint(true);
            attentionFragment.setUserVisibleHint(true);
            // Both fragments share one Bundle, so they receive the same member list and search
            // key.
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(searchKey)) {
                bundle.putString("searchKey", searchKey);
            }
            bundle.putSerializable("list", (Serializable) groupMenberlist);
            fansFragment.setArguments(bundle);
            attentionFragment.setArguments(bundle);
            // The fans tab starts visible and the attention tab hidden, which matches the look the
            // tab handlers give the fans tab.
            fragmentTransaction.show(fansFragment);
            fragmentTransaction.hide(attentionFragment);
            fragmentTransaction.commitAllowingStateLoss();

        }
    }

    @Override
    protected void onDestroy() {
        // Drops the references to the adapter, list view, picks and fragments, and clears Fresco's
        // memory caches, before the base class runs its own teardown.
        searchKey = "";
        if (allList != null) {
            allAdapter.setOnItemClickListener(null);
        }
        allAdapter.setList(null);
        allAdapter = null;
        recyclerView_search.removeAllViews();
        recyclerView_search.destroyDrawingCache();
        recyclerView_search = null;
        allList = null;
        fragManager.beginTransaction().remove(fansFragment);
        fragManager.beginTransaction().remove(attentionFragment);
        fansFragment = null;
        attentionFragment = null;
        FrescoUtil.clearMemoryCaches();
        System.gc();
        System.runFinalization();
        System.gc();
        super.onDestroy();
    }

    @BindView(R.id.tv_fans)
    TextView tv_fans;
    @BindView(R.id.tv_attention)
    TextView tv_attention;
    @BindView(R.id.v_fans)
    View v_fans;
    @BindView(R.id.v_attention)
    View v_attention;
    @BindView(R.id.tv_complete)
    TextView tv_complete;

}
