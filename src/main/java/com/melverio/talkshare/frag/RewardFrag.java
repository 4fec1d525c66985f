/*
 * Shows a swipe-refreshable list of reward entries fetched from the server for one type id.
 * newInstance stores that id in the arguments. lazyLoad sends the request only while the fragment
 * is prepared, visible and still has no adapter. A SeverSocketThread reports the reply to the
 * shared handler with what code 77, and the handler turns the JSON into a list adapter. A pull to
 * refresh sends the same request with the member id and type id kept from the first load.
 */
package com.melverio.talkshare.frag;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.RewardLvAdapter;
import com.melverio.talkshare.model.PlayRewardModel;
import com.melverio.talkshare.model.PlayRewardRes;
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.thread.SeverSocketThread;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.GetStringUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.NetUtils;
import com.melverio.talkshare.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.List;

public class RewardFrag extends BaseUtilFrag implements SwipeRefreshLayout.OnRefreshListener {
    private View view;
    private ListView reward_Lv;
    private Context context;
    private RewardLvAdapter rewardsLvAdapter;
    private boolean isPrepared;
    private UserModel userModel;
    /**
     * Sent as "mid". It stays 0 until qryDataFromServer finds a user with a non-empty id, and
     * keeps its previous value otherwise.
     */
    private int mid;
    private int typeId;
    private SwipeRefreshLayout refreshLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_reward, container, false);
        isPrepared = true;
        userModel = UserInfoUtils.getUser(getActivity());
        lazyLoad();
        initView(view);
        return view;
    }

    public void initView(View view) {
        reward_Lv = (ListView) view.findViewById(R.id.reward_lv);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.reward_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void lazyLoad() {
        // Once an adapter exists, nothing is fetched from here again, so returning to the tab
        // keeps the loaded data. onRefresh is the only other path that reloads.
        if (isPrepared && isVisible && null == rewardsLvAdapter) {
            qryDataFromServer();
        }
    }

    private void qryDataFromServer() {
        userModel = UserInfoUtils.getUser(getActivity());
        if (userModel != null && !TextUtils.isEmpty(userModel.getMid())) {
            mid = Integer.parseInt(userModel.getMid());
        }
        // Needs the arguments set by newInstance. Bundle.getInt gives 0 when the key is absent.
        typeId = getArguments().getInt("typeid");
        Log.i("info", "日期type" + typeId);
        if (NetUtils.checkNetStates(context)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("Action", "api_hot_banking");
            hashMap.put("mid", mid);
            hashMap.put("type", 3);
            hashMap.put("tFlag", typeId);
            SeverSocketThread qryByModelThread = new SeverSocketThread("http://www.server.example/HomeNew/index.php?s=API", hashMap, handler, 77);
            qryByModelThread.start();
        } else {
            DialogUtils.showToast(context, GetStringUtils.getResString(R.string.strg_net_status, context));
        }
    }

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment. That lets handleMessage set the list adapter.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 77:
                    String backStrg = (String) msg.obj;
                    Log.i("info", backStrg);
                    PlayRewardRes playRewardRes = GsonUtil.json2bean(backStrg, PlayRewardRes.class);
                    // Only back code 1001 can fill the list. Any other code shows the server's own
                    // message as a toast.
                    if (1001 == playRewardRes.getBackcode()) {
                        // A null or empty list leaves rewardsLvAdapter unchanged. If it is still
                        // null, the next lazyLoad call requests again.
                        if (playRewardRes.getBackdata() == null || playRewardRes.getBackdata().size() < 1) {
                            DialogUtils.showToast(context, GetStringUtils.getResString(R.string.strg_no_data, context));

                        } else {
                            setRewardsLvAdapter(playRewardRes.getBackdata());
                        }
                    } else {
                        DialogUtils.showToast(context, playRewardRes.getBackmsg());
                    }
                    break;
            }
        }
    };

    /**
     * Builds a fresh adapter for each result, and a null list is ignored. Setting rewardsLvAdapter
     * also stops later lazy loads.
     */
    public void setRewardsLvAdapter(List<PlayRewardModel> newsList) {
        if (null != newsList) {
            rewardsLvAdapter = new RewardLvAdapter(context, newsList);
            reward_Lv.setAdapter(rewardsLvAdapter);
            rewardsLvAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The value becomes the "typeid" argument and is sent as tFlag. For example, newInstance(2)
     * requests with tFlag 2.
     */
    public static RewardFrag newInstance(int title) {
        Log.i("info", "客户端title" + title);
        Bundle bundle = new Bundle();
        bundle.putInt("typeid", title);
        RewardFrag fragment = new RewardFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once, before the request is sent, so it does not follow the
        // network call.
        refreshLayout.setRefreshing(false);
        if (NetUtils.checkNetStates(context)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("Action", "api_hot_banking");
            // Reuses mid and typeId from the last qryDataFromServer run. Both are 0 if that never
            // ran.
            hashMap.put("mid", mid);
            hashMap.put("type", 3);
            hashMap.put("tFlag", typeId);
            SeverSocketThread qryByModelThread = new SeverSocketThread("http://www.server.example/HomeNew/index.php?s=API", hashMap, handler, 77);
            qryByModelThread.start();
        } else {
            DialogUtils.showToast(context, GetStringUtils.getResString(R.string.strg_net_status, context));
        }
    }
}
