/*
 * Shows a ranked list from the server's api_hot_banking action with type 5 in a swipe-to-refresh
 * ListView, with no action for tapped rows. The tFlag value is the "typeid" argument that
 * newInstance stores. qryDataFromServer sends it with the stored member id on a SeverSocketThread
 * tagged 77. handler parses a PlayRewardRes and, for backcode 1001 with rows, hands them to
 * setRewardsLvAdapter. lazyLoad fetches only while no adapter exists, and onRefresh resends the
 * request with the mid and typeId saved by the last query.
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
import com.melverio.talkshare.adapter.PlayRewardLvAdapter;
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

public class PlayRewardFrag extends BaseUtilFrag implements SwipeRefreshLayout.OnRefreshListener {

    private View view;
    /**
     * Member id sent as mid; 0 until a stored user with a non-empty id is found, then reused by
     * onRefresh.
     */
    private int mid;
    private UserModel userModel;
    private PlayRewardLvAdapter playRewardsLvAdapter;
    private ListView play_Reward_Lv;
    private Context context;
    /**
     * Set in onCreateView; until then lazyLoad does not fetch.
     */
    private boolean isPrepared;
    private SwipeRefreshLayout refreshLayout;
    /**
     * tFlag value copied from the "typeid" argument; onRefresh sends 0 here if no query has run.
     */
    private int typeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_play_reward, container, false);
        isPrepared = true;
        userModel = UserInfoUtils.getUser(getActivity());
        // The request runs in the background and only the reply touches the list, so initView
        // coming after lazyLoad still sets the list view in time.
        lazyLoad();
        initView(view);
        return view;
    }

    public void initView(View view) {
        play_Reward_Lv = (ListView) view.findViewById(R.id.play_reward_lv);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.play_reward_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void lazyLoad() {
        // isVisible comes from BaseUtilFrag; once an adapter exists this never fetches again,
        // while empty or error replies leave it null for a retry.
        if (isPrepared && isVisible && playRewardsLvAdapter == null) {
            qryDataFromServer();
        }
    }


    private void qryDataFromServer() {
        userModel = UserInfoUtils.getUser(getActivity());
        // An empty id leaves mid unchanged; a non-numeric id makes parseInt throw
        // NumberFormatException.
        if (userModel != null && !TextUtils.isEmpty(userModel.getMid())) {
            mid = Integer.parseInt(userModel.getMid());
        }
        // 0 when the arguments lack "typeid".
        typeId = getArguments().getInt("typeid");
        Log.i("info", "日期type"+typeId);
        if (NetUtils.checkNetStates(context)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("Action", "api_hot_banking");
            hashMap.put("mid", mid);
            hashMap.put("type", 5);
            hashMap.put("tFlag", typeId);
            // The what code 77 ties this reply to the case in handler.
            new SeverSocketThread("http://www.api-host.example/HomeNew/index.php?s=API", hashMap, handler, 77).start();
        } else {
            DialogUtils.showToast(context, GetStringUtils.getResString(R.string.strg_net_status, context));
        }
    }

    /**
     * Bound to the Looper of the thread creating the fragment, so the list is updated there and
     * not on the network thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 77:
                    String backStrg = (String) msg.obj;
                    Log.i("info", backStrg);
                    PlayRewardRes playRewardRes = GsonUtil.json2bean(backStrg, PlayRewardRes.class);
                    // Only backcode 1001 shows rows; any other code toasts backmsg.
                    if (1001 == playRewardRes.getBackcode()) {
                        // An empty or null backdata shows the no-data toast and keeps the existing
                        // list.
                        if (playRewardRes.getBackdata() == null || playRewardRes.getBackdata().size() < 1) {
                            DialogUtils.showToast(context, GetStringUtils.getResString(R.string.strg_no_data, context));
                            return;
                        }
                        setRewardsLvAdapter(playRewardRes.getBackdata());
                    } else {
                        DialogUtils.showToast(context, playRewardRes.getBackmsg());
                    }
                    break;
            }
        }
    };

    public void setRewardsLvAdapter(final List<PlayRewardModel> newsList) {
        if (newsList != null) {
            // Every successful reply, including those to onRefresh, replaces the adapter with one
            // over the new list.
            playRewardsLvAdapter = new PlayRewardLvAdapter(context, newsList);
            play_Reward_Lv.setAdapter(playRewardsLvAdapter);
            playRewardsLvAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 实例化Frag
     */
    public static PlayRewardFrag newInstance(int title) {
        Log.i("info", "客户端title" + title);
        Bundle bundle = new Bundle();
        // qryDataFromServer reads this key back as the tFlag value.
        bundle.putInt("typeid", title);

        PlayRewardFrag fragment = new PlayRewardFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for network checks, toasts and the adapter; null until this runs.
        this.context = context;
    }

    @Override
    public void onRefresh() {
        // Stops the spinner immediately instead of after the reply.
        refreshLayout.setRefreshing(false);
        // Same request as qryDataFromServer, reusing the saved mid and typeId rather than reading
        // the user and arguments again.
        if (NetUtils.checkNetStates(context)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("Action", "api_hot_banking");
            hashMap.put("mid", mid);
            hashMap.put("type", 5);
            hashMap.put("tFlag", typeId);
            new SeverSocketThread("http://www.api-host.example/HomeNew/index.php?s=API", hashMap, handler, 77).start();
        } else {
            DialogUtils.showToast(context, GetStringUtils.getResString(R.string.strg_net_status, context));
        }
    }
}
