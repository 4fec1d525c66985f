/*
 * Search landing screen that shows up to two saved history keywords, a row of suggested users and
 * a hot-word list. obtainData posts message 0, which fills the history from shared preferences and
 * requests "/searchEntrance". onResponse parses the reply into searchRecommendBeen and
 * hotSearchList and posts message 1, which adds a RecommendUser child and binds the hot list. Taps
 * on history entries or hot words pass a keyword to the HotSearchItemClickListener set by the
 * host, and clearing history goes through a confirm dialog whose right button calls
 * rightBtnListener.
 */
package com.melverio.talkshare.search.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.search.adapter.HotSearchListAdapter;
import com.melverio.talkshare.search.been.SearchHotWord;
import com.melverio.talkshare.search.been.SearchRecommendBeen;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.promitdialog.PromitDialog;

import java.util.List;

import okhttp3.Call;

/**
 * 推荐页和热搜榜
 */

public class RecommendAndHotSearch extends BaseFragment implements PromitDialog.RightBtnListner, HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {

    @BindView(R.id.searchClearHistory)
    TextView searchClearHistory;
    @BindView(R.id.searchClearHistoryLin)
    LinearLayout searchClearHistoryLin;
    @BindView(R.id.searchHistoryFirst)
    TextView searchHistoryFirst;
    @BindView(R.id.searchHistorySecond)
    TextView searchHistorySecond;
    @BindView(R.id.searchHotSearchListView)
    ListView searchHotSearchListView;

    /**
     * Routes the numbered messages back into handlerMessage; it is created in obtainData, so no
     * message can be sent before that runs.
     */
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * May be null; every click path checks it before forwarding a keyword.
     */
    private HotSearchItemClickListener hotSearchItemClickListener;
    /**
     * Filled only by a successful 9016 response and shared with the adapter, so list positions map
     * directly to its entries.
     */
    private List<SearchHotWord> hotSearchList;
    private SearchRecommendBeen searchRecommendBeen;
    private HotSearchListAdapter hotSearchListAdapter;

    @Override
    public int getContentViewId() {
        return com.melverio.talkshare.R.layout.recommend_and_hot_search;
    }

    public static RecommendAndHotSearch newInstance(Bundle bundle){
        RecommendAndHotSearch recommendAndHotSearch = new RecommendAndHotSearch();
        if (bundle != null){
            recommendAndHotSearch.setArguments(bundle);
        }
        return recommendAndHotSearch;
    }


    /**
     * Returns this so the call can be chained after newInstance.
     */
    public RecommendAndHotSearch setHotSearchItemClickListener(HotSearchItemClickListener hotSearchItemClickListener){
        this.hotSearchItemClickListener = hotSearchItemClickListener;
        return this;
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void obtainData() {
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        handlerHolder.sendEmptyMessage(0);
    }

    @Override
    protected void initEvent() {

    }

    /**
     * 获取搜索引荐
     * */
    private void getRecommend(){
        // Request id 9016 is what onResponse matches to parse a SearchRecommendBeen; this fragment
        // receives both the success and the error callbacks.
        XTOkHttpUtils.XTOKHttpUtils(null,9016,1,"/searchEntrance",this);
    }

    @OnClick({R.id.searchClearHistory,R.id.searchHistoryFirst,R.id.searchHistorySecond})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searchClearHistory:
                // The dialog calls back this fragment's rightBtnListener from its right button,
                // which clears the stored history.
                new PromitDialog(getContext())
                        .showDialog(getString(R.string.search_clear_dialog_content),getString(R.string.cancel),getString(R.string.search_clear))
                        .setTitleContent(getString(R.string.search_clear))
                        .setOutSideDismiss()
                        .setIsAutomaticDismiss(true)
                        .setRightBtnListner(this);
                break;
            case R.id.searchHistoryFirst:
                if (hotSearchItemClickListener != null){
                    hotSearchItemClickListener.itemClickListener(searchHistoryFirst.getText().toString());
                }
                break;
            case R.id.searchHistorySecond:
                if (hotSearchItemClickListener != null){
                    hotSearchItemClickListener.itemClickListener(searchHistorySecond.getText().toString());
                }
                break;
        }
    }

    @OnItemClick(R.id.searchHotSearchListView)
    public void onItemClick(int pos){
        if (hotSearchItemClickListener != null){
            // The position maps straight into hotSearchList because the adapter was built on that
            // same list in message 1.
            hotSearchItemClickListener.itemClickListener(hotSearchList.get(pos).getWords());
        }
    }

    public interface HotSearchItemClickListener{
        void itemClickListener(String keyword);
    }

    /**
     * Rebuilds the history row from the preference string, whose entries are joined by a fixed
     * separator. Both labels are blanked first so entries removed since the last call disappear.
     * Example: a stored value holding cat, dog and fox joined by the separator shows "cat" and
     * "dog" and ignores "fox"; an empty or missing value hides the whole row.
     */
    public void setHistoryInfo(){
        String historys = SharedPreferencesUtil.getInstance().getStringData("SearchHistory");
        searchHistoryFirst.setText("");
        searchHistorySecond.setText("");
        if (!TextUtils.isEmpty(historys)){
            String[] historySplit = historys.split("<-!XT_S_H_WH!->");

            for(int i=0;i<historySplit.length;i++){
                switch (i) {
                    case 0:
                        searchHistoryFirst.setText(historySplit[0]);
                        break;
                    case 1:
                        searchHistorySecond.setText(historySplit[1]);
                    default:
                        break;
                }
            }

            searchClearHistoryLin.setVisibility(View.VISIBLE);
        } else {
            searchClearHistoryLin.setVisibility(View.GONE);
        }
    }

    @Override
    public void rightBtnListener() {
        // Storing an empty string makes the following setHistoryInfo take its empty branch and
        // hide the history row.
        SharedPreferencesUtil.getInstance().saveStringData("SearchHistory","");
        setHistoryInfo();
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what){
            case 0:
                setHistoryInfo();
                getRecommend();
                break;
            case 1:
                // Message 1 comes only from a successful 9016 response; the bundle sets
                // isRecommend so RecommendUser reads the suggested users from this
                // SearchRecommendBeen.
                Bundle bundle = new Bundle();
                bundle.putSerializable("recommendUser", searchRecommendBeen);
                bundle.putBoolean("isRecommend",true);
                RecommendUser recommendUser = RecommendUser.newInstance(bundle);
                recommendUser.setUserVisibleHint(true);
                getChildFragmentManager().
                        beginTransaction().
                        add(R.id.recommendUserFrameLayout,recommendUser)
                        .commit();
                hotSearchListAdapter = new HotSearchListAdapter(getContext(),hotSearchList);
                searchHotSearchListView.setAdapter(hotSearchListAdapter);
                hotSearchListAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // Only a string backcode of "200" counts as success; a null reply or any other code shows
        // the same network-error toast as onError.
        if (baseMode != null && "200".equals(baseMode.getBackcode())){
            switch (id){
                case 9016:
                    searchRecommendBeen = GsonUtil.json2bean(baseMode.getBackdata(),SearchRecommendBeen.class);
                    hotSearchList = searchRecommendBeen.getHotSearchLists();
                    // The UI work happens in handlerMessage case 1 once both fields are set.
                    handlerHolder.sendEmptyMessage(1);
                    break;
            }
        } else {
            ToastUtil.show("网络错误");
        }
    }
}
