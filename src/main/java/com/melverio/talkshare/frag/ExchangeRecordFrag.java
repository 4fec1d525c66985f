/*
 * Loads order records from the /Order endpoint page by page into a list with pull-to-refresh and
 * load-more. Each request sends pos, the number of records already held, and the reply reaches
 * handler, which passes a non-empty page to updateUI to replace or extend oldList. A pull resets
 * pos to 0 so the next page replaces the whole list, while a scroll to the end keeps pos so the
 * page is appended. After every reply the spinners stop and setProView sets up the empty view's
 * text.
 */
package com.melverio.talkshare.frag;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.ExchangeRecordAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.ExchangeModel;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRecordFrag extends Fragment implements LoadMoreListView.OnLoadListener, SwipeRefreshLayout.OnRefreshListener {
    private ExchangeRecordAdapter exchangeRecordsAdapter;
    private LoadMoreListView listView;
    private SwipeRefreshLayout refresh_layout;
    private List<ExchangeModel> list = new ArrayList<>();
    private List<ExchangeModel> oldList = new ArrayList<>();
    /**
     * Number of records held, sent as the pos query parameter; 0 means the next page replaces the
     * list.
     */
    private int pos = 0;
    private View exchangeRecordView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        exchangeRecordView = inflater.inflate(R.layout.frag_exchange, container, false);
        initView(exchangeRecordView);
        // A recreated view has a new, empty adapter, so pos starts again at 0 and the first reply
        // fills it.
        pos = 0;
        loadPointRecord();
        return exchangeRecordView;
    }


    public void initView(View view) {
        exchangeRecordsAdapter = new ExchangeRecordAdapter(getActivity());
        listView = (LoadMoreListView) view.findViewById(R.id.exchange_lv);
        refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setColorSchemeResources(R.color.ucrop_blue);
        refresh_layout.setSize(SwipeRefreshLayout.DEFAULT);
        refresh_layout.setProgressBackgroundColor(R.color.colorWhite);
        listView.setOnLoadListener(this);
    }

    public void loadPointRecord() {
        HttpGetUtils httpGetUtils = new HttpGetUtils("/Order?pos=" + pos, null, handler, "GET", ConstantDescUtils.EXCHANGE_FLAG);
        // Shows a progress indicator on the activity while the request runs.
        httpGetUtils.showProgress(getActivity());
        httpGetUtils.start();
    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the fragment has left its activity is dropped.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case ConstantDescUtils.EXCHANGE_FLAG:
                    BaseMode baseMode = (BaseMode) msg.obj;
                    if (baseMode.getBackcode().equals("1001")) {
                        list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), ExchangeModel.class);
                        // An empty page leaves the list unchanged.
                        if (list.size() > 0) {
                            updateUI();
                        }
                    }
                    // The refresh spinner and load-more end on every reply.
                    refresh_layout.setRefreshing(false);
                    listView.loadMoreComplete();
                    setProView();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onLoadingMore() {
        loadPointRecord();
    }

    @Override
    public void onRefresh() {
        // The old records stay on screen until a non-empty reply arrives; updateUI then replaces
        // them.
        pos = 0;
        loadPointRecord();
    }

    public void updateUI() {
        refresh_layout.setRefreshing(false);
        listView.setAdapter(exchangeRecordsAdapter);
        // With pos 0 the page becomes the list. Otherwise any held record whose id matches a new
        // one is removed first, so the appended page does not duplicate it. Example: 20 held and a
        // page of 20 sharing 3 ids gives 17 + 20 = 37 records and pos 37.
        if (pos == 0) {
            oldList = list;
            exchangeRecordsAdapter.setList(oldList);
            pos = oldList.size();
            Log.e("当pa", "d当pos= 0，请求：" + pos);
        } else {
            oldList = exchangeRecordsAdapter.getList();
            if (oldList != null) {
                for (int i = 0; i < list.size(); i++) {
                    for (int j = oldList.size() - 1; j >= 0; j--) {
                        if (oldList.get(j).getId() == list.get(i).getId()) {
                            oldList.remove(j);
                            break;
                        }
                    }
                }

            }
            // Scrolls to the last old record before the page is appended.
            listView.setSelection(oldList.size() - 1);
            oldList.addAll(list);
            exchangeRecordsAdapter.setList(oldList);
            pos = oldList.size();
            Log.e("当pa", "d当pos！=0，请求页码未变前：" + pos);
        }
        exchangeRecordsAdapter.notifyDataSetChanged();
    }

    private void setProView() {
        // Called after each reply, so the no-data layout gets its text and becomes the empty view
        // only once the first reply is in.
        RelativeLayout rl_data = (RelativeLayout) exchangeRecordView.findViewById(R.id.layout_nodata);
        TextView tv_pro = (TextView) rl_data.findViewById(R.id.tv_pro_words);
        tv_pro.setText(getString(R.string.null_pro_point_businiss));
        listView.setEmptyView(rl_data);
    }
}
