/*
 * Fragment that fills three horizontal lists (hot topics, rank lists, nearby people) from a
 * FindHomeBeen taken from its arguments or handed to refreshData. obtainData and refreshData post
 * message 0 to a HandlerHolder, and handlerMessage chains 0 to 1 to 2, so the three loaders run in
 * order, each on its own message. Each loader builds its adapter and click handlers on the first
 * run and later only swaps the data in. The fragment is also the network callback: a 9012 reply
 * reads the position option and sets isGoSet, which picks the empty-state text and button target,
 * and a 9019 reply flips one nearby person's follow status in place.
 */
package com.melverio.talkshare.find.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nim.uikit.NimUIKit;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.find.adapter.FindNearByAdapter;
import com.melverio.talkshare.find.adapter.FindSubjectAdapter;
import com.melverio.talkshare.find.adapter.FindTopAdapter;
import com.melverio.talkshare.find.adapter.NearByInterface;
import com.melverio.talkshare.find.been.FindHomeBeen;
import com.melverio.talkshare.message.activity.VisiteFriendActivity;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.setting.activity.SettingActivity;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;

import java.util.HashMap;

import okhttp3.Call;

public class FindHeaderFragment extends BaseFragment implements
        HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {

    @BindView(R.id.findHotSubjectRecycler)
    RecyclerView findHotSubjectRecycler;
    @BindView(R.id.findTopListRecycler)
    RecyclerView findTopListRecycler;
    @BindView(R.id.findNearByPersonRecycler)
    RecyclerView findNearByPersonRecycler;

    @BindView(R.id.null_data_view_text)
    TextView noDataTxt;
    @BindView(R.id.null_data_view_text2)
    TextView noDataOpen;

    private FindNearByAdapter findNearByAdapter;
    private FindHomeBeen findHomeBeen;

    private FindSubjectAdapter findSubjectAdapter;
    private FindTopAdapter findTopAdapter;

    private HandlerUtils.HandlerHolder handlerHolder;

    /**
     * Index of the nearby row whose follow state is being toggled. It stays -1 until the first tap.
     * Each follow request keeps its own row and sets this back to it when its 9019 response arrives.
     */
    private int onClickPos = -1;
    /**
     * Set true by a 9012 reply whose backdata is non-empty and lacks "on"; the empty-state button
     * then opens SettingActivity instead of VisiteFriendActivity. While the user is not logged in
     * no 9012 request is sent, so it stays false.
     */
    private boolean isGoSet = false;

    @Override
    public int getContentViewId() {
        return R.layout.find_header_view;
    }


    public static FindHeaderFragment newInstance(Bundle bundle) {
        FindHeaderFragment fragment = new FindHeaderFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void initView() {
        // Only logged-in users query the position option; the reply in onResponse may change the
        // empty-state texts set just below.
        if (isLogin())
        {
            getLocationState(); // 检测地址开关定位请求状态
        }
        noDataTxt.setText("这里这么好玩，怎能独乐乐");
        getmContentView().findViewById(R.id.null_data_view_image).setVisibility(View.GONE);
        noDataOpen.setText("邀请好友");
        // The target is read from isGoSet at click time, so a later 9012 reply changes where the
        // button goes without rebinding the listener.
        noDataOpen.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isGoSet)
                {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
                else
                {
                    startActivity(new Intent(getActivity(), VisiteFriendActivity.class));
                }
            }
        });
        noDataOpen.setTextColor(getResourceColor(R.color.light_green));
        noDataOpen.setVisibility(View.VISIBLE);
        // 话题
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        findHotSubjectRecycler.setHasFixedSize(true);
        findHotSubjectRecycler.setLayoutManager(linerLayoutManager);

        // top list
        LinearLayoutManager linerLayoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        linerLayoutManager1.setAutoMeasureEnabled(true);
        findTopListRecycler.setHasFixedSize(true);
        findTopListRecycler.setLayoutManager(linerLayoutManager1);

        // near by person
        LinearLayoutManager linerLayoutManager2 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        linerLayoutManager2.setAutoMeasureEnabled(true);
        findNearByPersonRecycler.setHasFixedSize(true);
        findNearByPersonRecycler.setLayoutManager(linerLayoutManager2);
    }

    @Override
    protected void obtainData() {
        // Needs arguments holding a serializable under "findHomeBeen"; the loaders below read this
        // field.
        findHomeBeen = (FindHomeBeen) getArguments().getSerializable("findHomeBeen");
        // Message 0 starts the 0, 1, 2 chain in handlerMessage. refreshData also posts through
        // handlerHolder, so it must not run before this line has created it.
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        handlerHolder.sendEmptyMessage(0);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (isLogin())
        {
            getLocationState(); // 检测地址开关定位请求状态
        }
    }

    /**
     * Sends the query under id 9012, so the reply lands in the 9012 case of onResponse with this
     * fragment as callback.
     */
    private void getLocationState()
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uKey", "position");
        XTOkHttpUtils.XTOKHttpUtils(params, 9012, 1, "/user/option", this);
    }

    /**
     * Re-queries the position option, replaces the bean and reruns all three loaders. The adapters
     * already exist by then, so they only get the new lists.
     */
    public void refreshData(FindHomeBeen findHomeBeen) {
        if (isLogin())
        {
            getLocationState(); // 检测地址开关定位请求状态
        }
        this.findHomeBeen = findHomeBeen;
        handlerHolder.sendEmptyMessage(0);
    }

    /**
     * load hot subject
     */
    private void loadHotSubject() {
        // Any exception, such as a null bean or a missing hotTopic, is caught and only printed,
        // leaving the list as it was.
        try {
            if (findSubjectAdapter == null) {
                findSubjectAdapter = new FindSubjectAdapter(getContext(), findHomeBeen.getHotTopic().getData(), true);
                findSubjectAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The adapter reports -100 for its "more" entry, which opens
                        // MoreSubjectActivity. Any other position indexes the current hotTopic
                        // data to pick the topic id.
                        if (-100 == position) {
                            Intent detailsIntent = new Intent(getContext(), MoreSubjectActivity.class);
                            startActivity(detailsIntent);
                        } else {
                            Intent detailsIntent = new Intent(getContext(), FindSubjectDetails.class);
                            detailsIntent.putExtra("subjectId", findHomeBeen.getHotTopic().getData().get(position).get_id());
                            startActivity(detailsIntent);
                        }
                    }
                });
                findHotSubjectRecycler.setAdapter(findSubjectAdapter);

            } else {
                findSubjectAdapter.setData(findHomeBeen.getHotTopic().getData());
                findSubjectAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * load top list
     */
    private void loadTopList() {
        try {
            if (findTopAdapter == null) {
                findTopAdapter = new FindTopAdapter(getContext(), findHomeBeen.getRuleCrunchies());
                findTopAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent();
                        // Picks the screen by the entry's title. Three titles share
                        // PopularityListActivity and differ only in the "type" extra (2, 4 or 3).
                        switch (findHomeBeen.getRuleCrunchies().get(position).getTitle())
                        {
                            case "精选榜":
                                intent.setClass(getContext(), FindTopListActivity.class);
                                break;
                            case "人气榜": // 人气榜
                                intent.setClass(getContext(), PopularityListActivity.class);
                                intent.putExtra("type", 2);
                                break;
                            case "土豪榜":
                                intent.setClass(getContext(), PopularityListActivity.class);
                                intent.putExtra("type", 4);
                                break;
                            case "收益榜":
                                intent.setClass(getContext(), PopularityListActivity.class);
                                intent.putExtra("type", 3);
                                break;
                        }
                        startActivity(intent);
                    }
                });
                findTopListRecycler.setAdapter(findTopAdapter);

            } else {
                findTopAdapter.setData(findHomeBeen.getRuleCrunchies());
                findTopAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * load near by person
     */
    private void loadNearByPerson() {
        try {
            // A null bean, null section, null list or empty list all hide the list row and show
            // nullDataLinear, which holds noDataTxt and noDataOpen.
            if (findHomeBeen == null ||
                    findHomeBeen.getPeopleNearby() == null ||
                    findHomeBeen.getPeopleNearby().getData() == null ||
                    findHomeBeen.getPeopleNearby().getData().size() == 0) {
                getmContentView().findViewById(R.id.findNearByPersonRecyclerLinear).setVisibility(View.GONE);
                getmContentView().findViewById(R.id.nullDataLinear).setVisibility(View.VISIBLE);
            } else {
                getmContentView().findViewById(R.id.nullDataLinear).setVisibility(View.GONE);
                getmContentView().findViewById(R.id.findNearByPersonRecyclerLinear).setVisibility(View.VISIBLE);
                if (findNearByAdapter == null) {
                    findNearByAdapter = new FindNearByAdapter(getContext(), findHomeBeen.getPeopleNearby().getData(), true);
                    findNearByAdapter.setNearByInterface(new NearByInterface() {
                        @Override
                        public void onHeaderClick(int pos) {
                            Intent otherCenter = new Intent(getContext(), OtherCenterActivity.class);
                            // The index is looked up in findHomeBeen when clicked, so after
                            // refreshData it reads the replaced list.
                            otherCenter.putExtra("mID", findHomeBeen.getPeopleNearby().getData().get(pos).getMid());
                            startActivity(otherCenter);
                        }

                        @Override
                        public void onAttClick(int pos) {
                            if (isLogin())
                            {
                                // Stores the row before the request so addOrCancelFollow can read
                                // it; logged-out users are sent to login instead.
                                onClickPos = pos;
                                addOrCancelFollow();
                            }
                            else
                            {
                                goLogin();
                            }
                        }

                        @Override
                        public void onChatClick(int pos) {
                            if (isLogin())
                            {
                                int mid = findHomeBeen.getPeopleNearby().getData().get(pos).getMid();
                                String nick = findHomeBeen.getPeopleNearby().getData().get(pos).getUname();
                                // Opens a private chat whose account id comes from getNimAccid for
                                // the person's mid, labelled with their name.
                                NimUIKit.startPrivateSession(getContext(), BaseApplication.getInstance().getNimAccid(mid), nick);
                            }
                            else
                            {
                                goLogin();
                            }
                        }

                        @Override
                        public void onMoreClick() {
                            Intent morIntent = new Intent(getContext(), FindNearByPersonActivity.class);
                            startActivity(morIntent);
                        }
                    });
                    findNearByPersonRecycler.setAdapter(findNearByAdapter);
                    findNearByAdapter.notifyDataSetChanged();
                } else {
                    // Later runs reuse the adapter and listener, which read findHomeBeen when
                    // clicked, so only the data needs replacing.
                    findNearByAdapter.setData(findHomeBeen.getPeopleNearby().getData());
                    findNearByAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关注 or 取消关注
     */
    private void addOrCancelFollow() {
        // Reads the target row from onClickPos, so the caller must set it first, as onAttClick
        // does.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("objMid", "" + findHomeBeen.getPeopleNearby().getData().get(onClickPos).getMid());
        // Copies the row into a final local so each request remembers its own row. Example: tap
        // row 2, then row 5 before the first reply; when row 2's reply arrives, onClickPos is set
        // back to 2 and the 9019 case flips row 2, not row 5.
        final int pos = onClickPos;
        XTOkHttpUtils.ResponseCallback callback = new XTOkHttpUtils.ResponseCallback() {
            @Override
            public void onError(Call call, int backCode, Exception e, int id) {
                // Errors go to the fragment's shared handler, which only shows a toast; the row's
                // status is left unchanged.
                FindHeaderFragment.this.onError(call, backCode, e, id);
            }

            @Override
            public void onResponse(BaseMode baseMode, int id) {
                onClickPos = pos;
                FindHeaderFragment.this.onResponse(baseMode, id);
            }
        };
        // Status "1" sends mode 3, anything else mode 2; both use id 9019 and the same path, and
        // the 9019 reply flips the local status to match.
        if (findHomeBeen.getPeopleNearby().getData().get(onClickPos).getAttentStatus().equals("1")) {
            XTOkHttpUtils.XTOKHttpUtils(params, 9019, 3, "/user/attention", callback);
        } else {
            XTOkHttpUtils.XTOKHttpUtils(params, 9019, 2, "/user/attention", callback);
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        // Each step posts the next message, so the three loaders run in separate handler turns:
        // hot topics, then rank lists, then nearby people. Message 2 alone reloads only the nearby
        // list.
        switch (msg.what) {
            case 0:
                loadHotSubject();
                handlerHolder.sendEmptyMessage(1);
                break;
            case 1:
                loadTopList();
                handlerHolder.sendEmptyMessage(2);
                break;
            case 2:
                loadNearByPerson();
                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // Only backcode "200" is handled by id. Another backcode shows the server's backmsg, and a
        // null baseMode is ignored.
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            switch (id) {
                case 9012:
                    boolean wasGoSet = isGoSet;
                    // Empty backdata counts as enabled. Examples: backdata "on" gives isGoSet
                    // false and the invite texts; "off" has no "on", so it gives true and the
                    // open-setting texts.
                    if (TextUtils.isEmpty(baseMode.getBackdata()) || baseMode.getBackdata().contains("on"))
                    {
                        isGoSet = false;
                        // The nearby section is reloaded only when the state flips, not on every
                        // onResume.
                        if (wasGoSet != isGoSet) // 发生改变
                        {
                            handlerHolder.sendEmptyMessage(2); // 重新加载
                        }
                        noDataTxt.setText("这里这么好玩，怎能独乐乐");
                        noDataOpen.setText("邀请好友");
                    }
                    else
                    {
                        isGoSet = true;
                        if (wasGoSet != isGoSet) // 发生改变
                        {
                            handlerHolder.sendEmptyMessage(2); // 重新加载
                        }
                        noDataTxt.setText("开启附近的人，发现身边的TA");
                        noDataOpen.setText("去开启");
                    }
                    break;
                case 9019:
                    // Reads the status of the row that the wrapping callback in addOrCancelFollow
                    // has just set in onClickPos, then stores the opposite value locally instead
                    // of reloading from the server.
                    boolean isAtt = findHomeBeen.getPeopleNearby().getData().get(onClickPos).getAttentStatus().equals("1");
                    findHomeBeen.getPeopleNearby().getData().get(onClickPos).setAttentStatus(isAtt ? "0" : "1");
                    findNearByAdapter.setData(findHomeBeen.getPeopleNearby().getData());
                    // Redraws only the toggled row rather than the whole list.
                    findNearByAdapter.notifyItemChanged(onClickPos);
                    break;
            }
        } else if (baseMode != null) {
            ToastUtil.show(baseMode.getBackmsg());
        }
    }
}
