/*
 * Shows the user's withdrawal records in a paged list that loads more on scroll and has
 * pull-to-refresh turned off. obtainData posts handler message 0 to request the first page, and
 * onLoadMore requests the page after current_page. onResponse merges each page into withdrawsLists
 * and records the new rows' range in changeStartIndex and changeEndIndex. It then posts message 1,
 * and handlerMessage pushes the data to the adapter and notifies only that range. Tapping a row
 * opens WithdrawalsRecordDetailsActivity with that row's orderId.
 */
package com.melverio.talkshare.mine.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.adapter.MineWithdrawalsRecordAdapter;
import com.melverio.talkshare.mine.been.WithdrawsList;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MineWithdrawalsRecordActivity extends BaseActivity implements OnLoadMoreListener, OnItemClickListener, HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {
    /**
     * True while a load-more request is pending; onResponse uses it to tell an empty page after
     * scrolling from an empty reload, and every response path resets it.
     */
    private boolean isLoadMore = false;//是否加载更多


    /**
     * Holds every row loaded so far plus the last page number; stays null until the first
     * successful 9041 response.
     */
    private WithdrawsList withdrawsLists; //数据

    @BindView(R.id.balancePaymentListView)
    LRecyclerView balancePaymentListView;

    /**
     * 变动的开始
     */
    private int changeStartIndex;

    /**
     * 变动的结束
     */
    private int changeEndIndex;

    private HandlerUtils.HandlerHolder handlerHolder;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private MineWithdrawalsRecordAdapter mineWithdrawalsRecordAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.mine_withdrawals_record;
    }

    @Override
    public void initView() {
        TextView noData = (TextView) findViewById(R.id.null_data_view_text);
        noData.setText("还没有提现记录～");

        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        balancePaymentListView.setHasFixedSize(true);
        balancePaymentListView.setLayoutManager(linerLayoutManager);
        balancePaymentListView.setPullRefreshEnabled(false);

        //上啦加载监听
        balancePaymentListView.setOnLoadMoreListener(this);

        // On the first initView the wrapper adapter is null, so it is created with no data; rows
        // arrive later through handlerMessage.
        if (mLRecyclerViewAdapter == null) {
            mineWithdrawalsRecordAdapter = new MineWithdrawalsRecordAdapter(getContext(), null);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(mineWithdrawalsRecordAdapter);
            balancePaymentListView.setAdapter(mLRecyclerViewAdapter);
            mLRecyclerViewAdapter.notifyDataSetChanged();
            mLRecyclerViewAdapter.setOnItemClickListener(this);
        } else {
            mineWithdrawalsRecordAdapter.setData(withdrawsLists);
            mineWithdrawalsRecordAdapter.notifyItemRangeChanged(changeStartIndex, changeEndIndex - changeStartIndex);
        }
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
     * 获取数据
     */
    private void getWithdrawsList() {
        Map<String, String> params = new HashMap<String, String>();
        // The first request sends no page, so the server chooses the page; after that, page is
        // current_page + 1 (current_page 2 sends "3").
        if (withdrawsLists != null && withdrawsLists.getData() != null) {
            params.put("page", "" + (withdrawsLists.getCurrent_page() + 1));
        }
        XTOkHttpUtils.XTOKHttpUtils(params, 9041, 1, "/user/withdraws", this);

    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        getWithdrawsList();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent detailsIntent=new Intent(getContext(), WithdrawalsRecordDetailsActivity.class);
        detailsIntent.putExtra("orderId",withdrawsLists.getData().get(position).getOrderId());
        startActivity(detailsIntent);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                getWithdrawsList();
                break;
            case 1:
                mineWithdrawalsRecordAdapter.setData(withdrawsLists);
                // Passes the number of rows just added, so a first page of 10 gives start 0, end
                // 10 and a count of 10.
                balancePaymentListView.refreshComplete(changeEndIndex - changeStartIndex);
                balancePaymentListView.setEmptyView(findViewById(R.id.empty_view));
                // Only the appended range is announced, so rows already shown are not rebound.
                mineWithdrawalsRecordAdapter.notifyItemRangeInserted(changeStartIndex, changeEndIndex - changeStartIndex);
                break;

        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
        isLoadMore = false;
        balancePaymentListView.refreshComplete(1);
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            switch (id) {
                case 9041:
                    WithdrawsList withdraws = GsonUtil.json2bean(baseMode.getBackdata(), WithdrawsList.class);
                    // On the first response the parsed page becomes the whole list and the range
                    // starts at 0; changeEndIndex is set from its size below.
                    if (withdrawsLists == null) {
                        changeStartIndex = 0;
                        this.withdrawsLists = withdraws;
                    } else {
                        // An empty page returns early without message 1; if it was not a
                        // load-more, the stored rows are cleared and message 2 is posted, and
                        // either way loading ends and the flag resets.
                        if (withdraws == null || withdraws.getData() == null || withdraws.getData().size() == 0) {
                            if (!isLoadMore) {
                                withdrawsLists.getData().clear(); //清全部数据
                                changeEndIndex = withdrawsLists.getData().size();
                                handlerHolder.sendEmptyMessage(2);
                            }
                            balancePaymentListView.refreshComplete(1);
                            isLoadMore = false;
                            return;
                        } else {
                            // New rows are appended after the existing ones, so 10 stored plus 10
                            // new gives start 10 and end 20; current_page also advances, so the
                            // next load-more asks for the following page.
                            changeStartIndex = withdrawsLists.getData().size(); //计算变动开始
                            withdrawsLists.setCurrent_page(withdraws.getCurrent_page());
                            this.withdrawsLists.getData().addAll(withdraws.getData());
                        }
                    }
                    changeEndIndex = withdrawsLists.getData().size();
                    isLoadMore = false;
                    handlerHolder.sendEmptyMessage(1);
                    break;
            }

        } else {
            // When the request fails, the server's message is shown if a body came back; loading
            // then ends so another load-more can start.
            if (baseMode != null) {
                ToastUtil.show(baseMode.getBackmsg());
            }
            isLoadMore = false;
            balancePaymentListView.refreshComplete(1);
        }
    }
}
