/*
 * Lists the fans or followed users of the current user, or of another user when a mid is passed,
 * with pull-to-refresh, load-more at the bottom, and follow toggling per row. initData reads the
 * intent extras before initView builds the title from them. qryDataFromServer then fetches a page
 * whose offset is the current row count. Replies come back on handler: code 77 appends or replaces
 * a page through setFansLvAdapter, and code 75 updates one row after centerFans posts or deletes a
 * follow. isLoadData, isRefush and isBottom are shared between the scroll callbacks and the
 * handler.
 */
package com.melverio.talkshare.acty;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.FansAndFollowAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.FansModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansAndFollowAty extends JpushActy implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,AbsListView.OnScrollListener{
    private ListView fans_News_Lv;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Rows shown by the adapter, which receives this same list; its size is the offset of the next
     * page.
     */
    private List<FansModel> newsList=new ArrayList<>();
    private  TextView tv_title;
    private FansAndFollowAdapter fansLvAdapter;
    /**
     * mid of the row whose follow state was last toggled, which case 75 searches for; -1 until the
     * first toggle.
     */
    private int y_Mid=-1;
    private View mFootView;
    private Context context;
    /**
     * True while a page request is pending or after an empty page, blocking scroll-triggered
     * loads; case 77 clears it.
     */
    private boolean isLoadData=false;
    /**
     * True for the first load and each pull-to-refresh, so the reply replaces the list; load-more
     * sets it false so the reply appends.
     */
    private boolean isRefush=true;
    private boolean isFans=false;
    private boolean isCancel=true;
    private   ImageView bag_back_iv;
    private String mId;
    /**
     * index and top hold the first visible row and its pixel offset, saved in onScroll so
     * setFansLvAdapter can restore the position after setAdapter.
     */
    private int index=0;
    private int top=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_fans);
        context=this;
        initData();
        initView();
        qryDataFromServer();
    }
    private void initData(){
        // Without an isFans extra the fans list is shown; a missing mid means the lists of the
        // current user.
        isFans=getIntent().getBooleanExtra("isFans",true);
        mId=getIntent().getStringExtra("mid");
    }
    private void initView(){
        bag_back_iv= (ImageView) findViewById(R.id.bag_back_iv);
        tv_title= (TextView) findViewById(R.id.tv_title);
        fans_News_Lv= (ListView) findViewById(R.id.fans_news_lv);
        refreshLayout= (SwipeRefreshLayout) findViewById(R.id.fans_refresh_layout);
        mFootView = View.inflate(getApplicationContext(), R.layout.listview_footer, null);
        fans_News_Lv.addFooterView(mFootView, null, false);
        findViewById(R.id.title).setVisibility(View.VISIBLE);
        findViewById(R.id.image_more).setVisibility(View.INVISIBLE);
        refreshLayout.setOnRefreshListener(FansAndFollowAty.this);
        fans_News_Lv.setOnScrollListener(this);
        bag_back_iv.setOnClickListener(this);
        String mySelf="TA的";
        if(TextUtils.isEmpty(mId)){
            mySelf="我的";
        }
        if(isFans){
            tv_title.setText(mySelf+"粉丝");
        }else{
            tv_title.setText(mySelf+"关注");
        }
        fans_News_Lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                fansLvAdapter.sendIntent(i);
            }
        });

    }
    @Override
    public void onRefresh() {
        newsList.clear();
        // The adapter, once set, is told, so the list draws no cleared row.
        if(fansLvAdapter!=null){
            fansLvAdapter.notifyDataSetChanged();
        }
        isRefush=true;
        // No load-more starts until the refresh has answered.
        isLoadData=true;
        refreshLayout.setRefreshing(false);
        qryDataFromServer();

    }
    /**
     * 从服务器获取粉丝或关注列表（刷新或加载更多）
     */
    private void qryDataFromServer(){
        progressDialog.show();
        // Clearing here makes size() zero, so a refresh asks for offset 0; with 20 rows loaded, a
        // load-more asks for offset 20.
        if(isRefush){
            newsList.clear();
        }
        String url;
        // With no mid, the current user's following or fans list is requested; otherwise the other
        // user's fans or the GET_OTHER_ACTIVITY list.
        if(TextUtils.isEmpty(mId)){
            url= ConstantDescUtils.GET_USER_ATTENTION_LIST(newsList.size());
            if(isFans){
                url=ConstantDescUtils.GET_MY_FANS(newsList.size());
            }
        }else {
            url=ConstantDescUtils.GET_OTHER_FANS(mId,newsList.size()+"");
            if(!isFans){
                url=ConstantDescUtils.GET_OTHER_ACTIVITY(mId,newsList.size()+"");
            }
        }
        new HttpGetUtils(url,null,handler, "GET",77).start();
    }
    Handler handler  = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

                //获取粉丝/关注列表
                case 77:
                    BaseMode baseMode = (BaseMode)msg.obj;
                    // Cleared before setFansLvAdapter, which sets it again on an empty page, so
                    // after an empty page scrolling triggers no more loads until a refresh.
                    isLoadData=false;
                    mFootView.setVisibility(View.INVISIBLE);
                    progressDialog.dismiss();
                    // An empty backdata leaves the rows and the empty view unchanged.
                    if(!TextUtils.isEmpty(baseMode.getBackdata())){
                        ArrayList<FansModel> list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), FansModel.class);
                        setFansLvAdapter(list);
                        String  nullWarm=isFans?getString(R.string.null_pro_fans_own):getString(R.string.null_pro_attention_own);
                        setProView(nullWarm);

                    }
                    break;
                case 75:
                    progressDialog.dismiss();
                    // Updates the first row whose mid equals y_Mid. isCancel, set in centerFans,
                    // decides whether the fan count goes down or up. sum_fans must be a numeric
                    // string. A failed request changes no row.
                    for (int i = 0; i <newsList.size() ; i++) {
                        if(ConstantDescUtils.ERROR_GLAG!=msg.arg1&&newsList.get(i).getIntMid()==y_Mid){
                            // For example, sum_fans "12" becomes "11" on unfollow and "13" on
                            // follow.
                            if(isCancel){
                                newsList.get(i).setIs_attention(0);
                                newsList.get(i).setSum_fans(Integer.parseInt(newsList.get(i).getSum_fans())-1+"");
                            }else {
                                newsList.get(i).setIs_attention(1);
                                newsList.get(i).setSum_fans(Integer.parseInt(newsList.get(i).getSum_fans())+1+"");
                            }
                            break;
                        }
                    }
                    // Reached only after centerFans, which only the adapter's callback calls, so
                    // fansLvAdapter is already set here.
                    fansLvAdapter.setData(newsList);
                    fansLvAdapter.notifyDataSetChanged();

                    break;
            }
        }
    };
    public void setFansLvAdapter(List<FansModel> newsLists){
        // A null or empty page marks the end of the data: isLoadData stays true so no further
        // load-more fires.
        if(newsLists==null||newsLists.size()==0){
            isLoadData=true;
            return;
        }

        if(isRefush){
            newsList.clear();
        }
        newsList.addAll(newsLists);
        if(null==fansLvAdapter){
            fansLvAdapter=new FansAndFollowAdapter(context,newsList);
        }else {
            fansLvAdapter.setData(newsList);
        }
        // setAdapter runs on every page and resets the scroll, which is why setSelectionFromTop
        // below restores the saved position.
        fans_News_Lv.setAdapter(fansLvAdapter);
        fansLvAdapter.notifyDataSetChanged();
        fansLvAdapter.setCenterFans(new FansAndFollowAdapter.CenterFans() {
            @Override
            public void setCenterFansListener(int yMid, int pos) {
                centerFans(yMid,pos);
            }
        });
        fans_News_Lv.setSelectionFromTop(index,top);
        progressDialog.dismiss();
    }
    public void centerFans(int yMid,int pos){
        progressDialog.show();
        y_Mid=yMid;
        Map<String, Object> map = new HashMap<>();
        map.put("y_mid",String.valueOf(yMid));
        String requestType = "POST";
        isCancel=false;
        // A row already followed sends DELETE and sets isCancel; otherwise POST follows. y_Mid is
        // stored first so case 75 can find the row.
        if(newsList.get(pos).getIs_attention()!=0){
            isCancel=true;
            requestType = "DELETE";
        }
        String url="/Attention";
        if (!isFans){
            url="/Attention";
        }
        new HttpGetUtils(url,map,handler,requestType,75).start();

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bag_back_iv:
                finish();
                break;
        }
    }
    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // Loads the next page only when scrolling stops with the last item visible and no load
        // pending; isRefush false makes the reply append.
        if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&isBottom&&!isLoadData){
            isLoadData=true;
            mFootView.setVisibility(View.VISIBLE);
            isRefush=false;
            qryDataFromServer();
        }
    }
    private boolean  isBottom=false;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 计算是否可见列表最后一项，若是则加载更多；
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            isBottom=true;
        }else{
            isBottom=false;
        }
        index = fans_News_Lv.getFirstVisiblePosition();
        View v = fans_News_Lv.getChildAt(0);
        top = (v == null) ? 0 : v.getTop();
    }
    /**
     * The text depends on isFans; the list shows rl_data when its adapter is empty.
     */
    private void setProView(String content){
        RelativeLayout rl_data= (RelativeLayout) findViewById(R.id.layout_nodata);
        TextView tv_pro= (TextView) rl_data.findViewById(R.id.tv_pro_words);
        tv_pro.setText(content);
        fans_News_Lv.setEmptyView(rl_data);
    }
}
