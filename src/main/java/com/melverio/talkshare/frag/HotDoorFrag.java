/*
 * Shows the news list for one category. A GET request built from the category id is sent on first
 * view creation, on pull-to-refresh and from refresh(int), and its reply comes back through
 * handler under HOT_DOOR_FLAG. The handler parses the reply into NewsInfoVO items and rebuilds the
 * list only when GsonUtil.compareS reports they differ from homeList. The inherited progressDialog
 * is shown when each request starts and is dismissed on each path the handler takes for that flag.
 * homeList is the one list shared by the adapter and the item-click listener, so it is refilled in
 * place rather than replaced.
 */
package com.melverio.talkshare.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.NewArticleDetailActivity;
import com.melverio.talkshare.home.HomeListAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.NewsInfoVO;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;

import java.util.ArrayList;
import java.util.List;

public class HotDoorFrag extends BaseUtilFrag implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener {
    /**
     * Zero means the category has not been read yet; qryDataFromServer then takes it from the
     * "typeid" argument, while refresh(int) can set it directly.
     */
    private int typeId = 0;
    //下拉刷新刷新
    private SwipeRefreshLayout refreshLayout;
    private View view;
    private ListView door_News_Lv;
    /**
     * Set in onAttach and used both to build the adapter and to start the detail activity.
     */
    private Context context;
    private HomeListAdapter hotDoorLvAdapter;
    private ArrayList<NewsInfoVO> homeList = new ArrayList<>();
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantDescUtils.HOT_DOOR_FLAG:
                    BaseMode baseMode = (BaseMode) msg.obj;
                    // Only a reply with backcode "1001" is parsed; any other reply, or a null
                    // object, just closes the progress dialog.
                    if (baseMode != null && "1001".equals(baseMode.getBackcode())) {

                        ArrayList<NewsInfoVO> objectList =
                                GsonUtil.jsonToArrayList(baseMode.getBackdata(), NewsInfoVO.class);
                        // When the list is unchanged the adapter is not rebuilt, so the dialog is
                        // closed here because setHotDoorLvAdapter, which normally closes it, is
                        // not called.
                        if (!GsonUtil.compareS(objectList, homeList)) {
                            setHotDoorLvAdapter(objectList);
                        }else {

                            progressDialog.dismiss();
                        }
                    }else {

                        progressDialog.dismiss();
                    }
                    break;
                default:

                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A view kept from an earlier call is returned as is, so initView and lazyLoad run once
        // per fragment instance rather than on each view recreation.
        if (view != null){
            return view;
        }
        view = inflater.inflate(R.layout.fragment_hot_door, container, false);
        initView(view);
        lazyLoad();
        return view;
    }

    public void initView(View view) {

        door_News_Lv = view.findViewById(R.id.hot_door_lv);
        refreshLayout = view.findViewById(R.id.door_refresh_layout);

        refreshLayout.setOnRefreshListener(this);
        door_News_Lv.setOnScrollListener(this);
    }

    @Override
    public void lazyLoad() {

        qryDataFromServer();
    }

    private void qryDataFromServer() {
        progressDialog.show();
        // Example: newInstance(3) stores typeid 3; the first query reads it and requests
        // GET_TOP_DATA_URL("3", "1"), and later queries reuse 3.
        if(typeId == 0) {

            typeId = getArguments().getInt("typeid");
        }
        new HttpGetUtils(ConstantDescUtils.GET_TOP_DATA_URL(typeId+"", "1"),
                null, handler, "GET", ConstantDescUtils.HOT_DOOR_FLAG).start();
    }

    public void setHotDoorLvAdapter(List<NewsInfoVO> newsList) {

        // Clearing and refilling keeps the same homeList object, which the click listener below
        // reads by position.
        homeList.clear();
        homeList.addAll(newsList);
        if (homeList != null) {

            // A fresh adapter is built over the shared homeList on every changed reply.
            hotDoorLvAdapter = new HomeListAdapter(context, homeList, progressDialog);
            hotDoorLvAdapter.setFrom(2);
            door_News_Lv.setAdapter(hotDoorLvAdapter);
            hotDoorLvAdapter.notifyDataSetChanged();

            door_News_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    Intent intent = new Intent(context, NewArticleDetailActivity.class);
                    intent.putExtra("articleId", homeList.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }
        progressDialog.dismiss();
    }

    public static HotDoorFrag newInstance(int title) {
        Log.i("info", "客户端title"+title);
        Bundle bundle = new Bundle();
        bundle.putInt("typeid", title);
        HotDoorFrag fragment = new HotDoorFrag();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * 根据分类刷新查询
     */
    public void refresh(int typeId){

        // Emptying homeList first means the handler compares the reply against an empty list
        // instead of the previous category's items.
        homeList.clear();
        this.typeId = typeId;
        qryDataFromServer();
    }

    @Override
    public void onRefresh() {

        // The swipe spinner is stopped at once; progressDialog shows progress for the request
        // instead.
        refreshLayout.setRefreshing(false);
        qryDataFromServer();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        // The adapter is told the list is moving during touch scrolls and flings; on reaching idle
        // the flag is cleared and the rows are redrawn.
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                hotDoorLvAdapter.setScrollState(true);
                break;
            case SCROLL_STATE_IDLE:
                hotDoorLvAdapter.setScrollState(false);
                hotDoorLvAdapter.notifyDataSetChanged();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                hotDoorLvAdapter.setScrollState(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
