/*
 * Shows a ranked list fetched from the server's api_hot_banking action with type 4, in a
 * swipe-to-refresh ListView, and opens NewsInfoDetailActy for a tapped row. newInstance stores an
 * int under "typeid". qryDataFromServer sends that int as tFlag, together with the stored member
 * id, on a SeverSocketThread tagged 77. handler parses the reply into a DoorResModel; on backcode
 * 1001 with at least one row, setHotDoorLvAdapter builds the adapter and click listener. lazyLoad
 * fetches only while no adapter exists, and onRefresh repeats the request with the mid and typeId
 * saved by the last query.
 */
package com.melverio.talkshare.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.NewsInfoDetailActy;
import com.melverio.talkshare.adapter.HotColLvAdapter;
import com.melverio.talkshare.model.DoorModel;
import com.melverio.talkshare.model.DoorResModel;
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.thread.SeverSocketThread;
import com.melverio.talkshare.utils.DialogManagerUtil;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.GetStringUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.NetUtils;
import com.melverio.talkshare.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.List;

public class ColFrag extends BaseUtilFrag implements SwipeRefreshLayout.OnRefreshListener {

    private View view;
    /**
     * Member id sent as mid; stays 0 when no user or an empty id is stored, and is reused
     * unchanged by onRefresh.
     */
    private int mid;
    private UserModel userModel;
    private HotColLvAdapter hotColLvAdapter;
    private ListView col_Rank_Lv;
    private Context context;
    /**
     * Set in onCreateView, so a lazyLoad call made before the view is inflated does not fetch.
     */
    private boolean isPrepared;
    private SwipeRefreshLayout refreshLayout;
    /**
     * tFlag value copied from the "typeid" argument in qryDataFromServer; onRefresh sends whatever
     * was last stored here, 0 before the first query.
     */
    private int typeId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            view = inflater.inflate(R.layout.fragment_col, container, false);
            isPrepared = true;
            userModel = UserInfoUtils.getUser(getActivity());
            // lazyLoad runs before initView, but it only starts a background request; the list
            // view is touched only when handler processes the reply.
            lazyLoad();
            initView(view);
        return view;
    }

    public void initView(View view) {
        col_Rank_Lv = (ListView) view.findViewById(R.id.col_rank_lv);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.col_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void lazyLoad() {
        // isVisible comes from BaseUtilFrag. Requiring a null adapter means a list already shown
        // is not refetched by later calls, while an empty or failed reply leaves it null, so the
        // next call tries again.
        if (isPrepared && isVisible && hotColLvAdapter == null) {
            qryDataFromServer();
        }
    }


    private void qryDataFromServer() {
        userModel = UserInfoUtils.getUser(getActivity());
        // Without a stored user or with an empty id, mid keeps its previous value (0 at first); a
        // non-numeric id makes parseInt throw NumberFormatException.
        if (userModel != null && !TextUtils.isEmpty(userModel.getMid())) {
            mid = Integer.parseInt(userModel.getMid());
        }

        // Reads the value newInstance stored under "typeid"; a missing key yields 0.
        typeId = getArguments().getInt("typeid");
        if (NetUtils.checkNetStates(context)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("Action", "api_hot_banking");
            hashMap.put("mid", mid);
            hashMap.put("type", 4);
            hashMap.put("tFlag", typeId);
            // 77 is the what code the reply must carry for handler to process it; any other code
            // falls through the switch.
            new SeverSocketThread("http://www.api-host.example/HomeNew/index.php?s=API", hashMap, handler, 77).start();
        } else {
            DialogUtils.showToast(context, GetStringUtils.getResString(R.string.strg_net_status, context));
        }
    }

    /**
     * A Handler built this way is bound to the Looper of the thread constructing the fragment, so
     * replies are processed there rather than on the network thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 77:
                    String backStrg = (String) msg.obj;
                    Log.i("info", backStrg);
                    DoorResModel doorResModel = GsonUtil.json2bean(backStrg, DoorResModel.class);
                    // Backcode 1001 leads to the list; any other code shows backmsg as a toast,
                    // and 1044 additionally calls DialogManagerUtil.toUpdateInfo.
                    if (1001 == doorResModel.getBackcode()) {
                        // A null or empty backdata ends here with a no-data toast, leaving any
                        // current adapter untouched.
                        if (doorResModel.getBackdata() == null || doorResModel.getBackdata().size() < 1) {
                            DialogUtils.showToast(context, GetStringUtils.getResString(R.string.strg_no_data, context));
                            return;
                        }
                        setHotDoorLvAdapter(doorResModel.getBackdata());
                    } else {
                        DialogUtils.showToast(context, doorResModel.getBackmsg());
                        if (1044 == doorResModel.getBackcode()) {
                            DialogManagerUtil.toUpdateInfo(context);
                        }
                    }
                    break;
            }
        }
    };

    public void setHotDoorLvAdapter(final List<DoorModel> newsList) {
        if (newsList != null) {
            // A fresh adapter replaces the previous one on each successful reply, including
            // replies to onRefresh.
            hotColLvAdapter = new HotColLvAdapter(context, newsList);
            col_Rank_Lv.setAdapter(hotColLvAdapter);
            hotColLvAdapter.notifyDataSetChanged();
            // The listener captures newsList, so position indexes the same list the adapter shows;
            // it is registered again on each reload.
            col_Rank_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent intent = new Intent(getContext(), NewsInfoDetailActy.class);
                    Bundle bundle = new Bundle();
                    // The detail screen gets the article id as a string under "proid" and the
                    // getIndusTypeId value under "typeId", a key distinct from this fragment's
                    // "typeid" argument.
                    bundle.putString("proid", String.valueOf(newsList.get(position).getArtId()));
                    bundle.putInt("typeId", newsList.get(position).getIndusTypeId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * 实例化Frag
     */
    public static ColFrag newInstance(int title) {
        Log.i("info", "客户端title" + title);
        Bundle bundle = new Bundle();
        // qryDataFromServer reads this key back and sends it as tFlag.
        bundle.putInt("typeid", title);

        ColFrag fragment = new ColFrag();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for network checks, toasts and the adapter; it stays null until onAttach runs.
        this.context = context;
    }

    @Override
    public void onRefresh() {
        // The spinner is hidden at once rather than when the reply arrives.
        refreshLayout.setRefreshing(false);
        // Same request as qryDataFromServer but without reloading the user or arguments, so it
        // depends on mid and typeId from an earlier query.
        if (NetUtils.checkNetStates(context)) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("Action", "api_hot_banking");
            hashMap.put("mid", mid);
            hashMap.put("type", 4);
            hashMap.put("tFlag", typeId);
            new SeverSocketThread("http://www.api-host.example/HomeNew/index.php?s=API", hashMap, handler, 77).start();
        } else {
            DialogUtils.showToast(context, GetStringUtils.getResString(R.string.strg_net_status, context));
        }
    }
}
