/*
 * Shows market products in a grid that loads page by page from an offset. loadMarketInfo asks the
 * server for /Product from offset pos, and handler receives the reply under MARKET_INFO_FLAG. A
 * non-empty result is stored in list and merged into the grid by updateUI, which then sets pos to
 * the number of items shown. onScroll notes when the last item is visible, and
 * onScrollStateChanged then starts the next page while isLoadingMore blocks a second request.
 * Pull-to-refresh sets pos to 0 so the next reply replaces the grid instead of extending it.
 */
package com.melverio.talkshare.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.ProductDetailActy;
import com.melverio.talkshare.adapter.GridViewAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.MarketModel;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketFrag extends Fragment implements AbsListView.OnScrollListener, SwipeRefreshLayout.OnRefreshListener {
    private GridView grideView;
    private GridViewAdapter gridViewAdapter;
    private View marketView;
    /**
     * Set by onScroll when the last grid item is visible, and read by onScrollStateChanged.
     */
    private boolean isScrollToBottom = false;
    private boolean isLoadingMore = false;
    /**
     * Offset sent as the pos query parameter; 0 means the next reply replaces the grid.
     */
    private int pos = 0;
    private List<MarketModel> list=new ArrayList<>();
    private List<MarketModel> oldList=new ArrayList<>();
    /**
     * The "myScore" argument, passed on to each product detail screen.
     */
    private int userScore=0;
    SwipeRefreshLayout refresh_layout;
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantDescUtils.MARKET_INFO_FLAG:
                    BaseMode baseMode = (BaseMode) msg.obj;
                    // Cleared on every reply, so a further page can be requested.
                    isLoadingMore = false;
                    refresh_layout.setRefreshing(false);
                    if ("1001".equals(baseMode.getBackcode())) {
                        List<MarketModel> listMarket = GsonUtil.jsonToArrayList(baseMode.getBackdata(), MarketModel.class);
                        // An empty page leaves the grid and pos unchanged, so a later scroll to
                        // the bottom asks for the same offset again.
                        if (listMarket.size()>0){
                            list=listMarket;
                            updateUI();
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        marketView =inflater.inflate(R.layout.frag_market,container,false);
        userScore=getArguments().getInt("myScore");
        pos=0;
        initView(marketView);
        loadMarketInfo();
        return marketView;
    }
    public void initView(View marketView){
        grideView=marketView.findViewById(R.id.market_gv);
        grideView.setOnScrollListener(this);
        gridViewAdapter=new GridViewAdapter(getActivity());
        refresh_layout=marketView.findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setColorSchemeResources(R.color.ucrop_blue);
        refresh_layout.setSize(SwipeRefreshLayout.DEFAULT);
        refresh_layout.setProgressBackgroundColor(R.color.colorWhite);
        grideView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 请求商品数据列表
     */
    public void loadMarketInfo() {
        new HttpGetUtils("/Product?pos=" + pos, null, handler, "GET", ConstantDescUtils.MARKET_INFO_FLAG).start();

    }

    /**
     *  商品列表的滚动监听
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A new page is requested only when scrolling settles or flings while the last item is
        // showing and no request is pending.
        if ((scrollState == SCROLL_STATE_IDLE || scrollState == SCROLL_STATE_FLING) && isScrollToBottom && !isLoadingMore) {
            isLoadingMore = true;
            loadMarketInfo();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with 20 items, the flag is set once the last visible position reaches 19.
        if (view.getLastVisiblePosition() == totalItemCount - 1) {
            isScrollToBottom = true;
        } else {
            isScrollToBottom = false;
        }
    }

    /**
     * 商品列表的点击监听
     */
    AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intentProduct = new Intent();
            intentProduct.setClass(getActivity(), ProductDetailActy.class);
            intentProduct.putExtra("proid", gridViewAdapter.getItem(position).getId());
            intentProduct.putExtra("pro_type", gridViewAdapter.getItem(position).getA_type_id());
            intentProduct.putExtra("point_url",gridViewAdapter.getItem(position).getImg_url());
            intentProduct.putExtra("myScore",userScore);
            getActivity().startActivity(intentProduct);
        }
    };
    @Override
    public void onRefresh() {
        pos=0;
        loadMarketInfo();
    }
    public void updateUI(){
        refresh_layout.setRefreshing(false);
        grideView.setAdapter(gridViewAdapter);
        // At offset 0 the reply becomes the whole grid and pos becomes its size, so 10 items give
        // pos 10.
        if (pos==0){
            oldList=list;
            gridViewAdapter.setList(oldList);
            pos=oldList.size();
            Log.e("当pa", "d当pos= 0，请求：" +pos);
        }else {
            oldList=gridViewAdapter.getList();
            if (oldList!=null){
                // Each incoming item drops any existing item with the same id, so a repeated item
                // appears once, at its new place at the end. Example: shown ids 1,2,3 and reply
                // 3,4 first leave 1,2, then become 1,2,3,4 with pos 4.
                for (int i=0;i<list.size();i++){
                    for (int j=oldList.size()-1;j>=0;j--){
                        if (oldList.get(j).getId()==list.get(i).getId()){
                            oldList.remove(j);
                            break;
                        }
                    }
                }
            }
            // Moves the grid to the last item kept before the new page is appended.
            grideView.setSelection(oldList.size() - 1);
            oldList.addAll(list);
            gridViewAdapter.setList(oldList);
            pos=oldList.size();
            Log.e("当pa", "d当pos！=0，请求页码未变前：" +pos);
        }
        gridViewAdapter.notifyDataSetChanged();
    }
}
