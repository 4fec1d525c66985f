/*
 * Shows the user's accumulated income and spending, with a paged and filterable list of records
 * below. obtainData posts message 0 through the handler, and that message fires the totals request
 * (id 9038) and the first list request (id 9039). onResponse parses each reply and posts message 1
 * or 2, so handlerMessage updates the views. Reaching the end of the list calls onLoadMore for the
 * next page. The title's right button opens a filter popup, and choosing a filter starts the list
 * over; the listRequesting and filterChanged flags keep a reply for the old filter out of the new
 * list.
 */
package com.melverio.talkshare.mine.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.adapter.BalancePaymentAdapter;
import com.melverio.talkshare.mine.been.BalancePaymentsBeen;
import com.melverio.talkshare.mine.been.BalancePaymentsInfo;
import com.melverio.talkshare.mine.been.BalancePaymentsList;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.promitdialog.RightTopPopu;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.HashMap;

import okhttp3.Call;

/**收支记录
 * @ClassName: BalancePaymentsActivity
 */
public class BalancePaymentsActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback, OnLoadMoreListener, OnItemClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.mineBalanceRl)
    LinearLayout mineBalanceRl;
    @BindView(R.id.balancePaymentTitle)
    TitleLayout balancePaymentTitle;
    @BindView(R.id.balancePaymentBalance)
    TextView balancePaymentBalance;
    @BindView(R.id.balancePayment)
    TextView balancePayment;
    @BindView(R.id.balancePaymentListView)
    LRecyclerView balancePaymentListView;

    private BalancePaymentsBeen balancePaymentsBeen;
    /**
     * Pages received so far, merged into one object; null means the next list request sends no
     * page number, so the list starts over.
     */
    private BalancePaymentsList balancePaymentsList;
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * 筛选框
     */
    private RightTopPopu rightTopPopu;
    /**
     * Labels shown in the filter popup, rebuilt each time it opens; the popup's click position is
     * mapped back to a type through this array.
     */
    private String[] attr;
    /**
     * 全部 0 收入 1   支出 2
     */
    private int type = 0;
    private BalancePaymentAdapter balancePaymentAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * True while the current request comes from onLoadMore; an empty page then keeps the rows
     * already shown instead of clearing them.
     */
    private boolean isLoadMore = false;
    /**
     * True while a list request is in flight.
     */
    private boolean listRequesting = false;
    /**
     * Set when the filter changes while a list request is in flight. That reply is then dropped
     * and the list is requested again for the current filter.
     */
    private boolean filterChanged = false;
    /**
     * Row range touched by the last merge: start is the row count before a page was added, end is
     * the count after it.
     */
    private int changeStartIndex, changeEndIndex;

    @Override
    public int getContentViewId() {
        return R.layout.mine_balance_payment;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.null_data_view_text)).setText("还没有收支记录～");
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        balancePaymentListView.setHasFixedSize(true);
        balancePaymentListView.setLayoutManager(linerLayoutManager);
        //禁用刷新
        balancePaymentListView.setPullRefreshEnabled(false);
        balancePaymentListView.setOnLoadMoreListener(this);
        // On the first call the adapters are built with no data; otherwise the stored list is
        // handed back and only the last changed range is redrawn.
        if (mLRecyclerViewAdapter == null) {
            balancePaymentAdapter = new BalancePaymentAdapter(getContext(), null);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(balancePaymentAdapter);
            balancePaymentListView.setAdapter(mLRecyclerViewAdapter);
            mLRecyclerViewAdapter.notifyDataSetChanged();
            mLRecyclerViewAdapter.setOnItemClickListener(this);
        } else {
            balancePaymentAdapter.setData(balancePaymentsList);
            balancePaymentAdapter.notifyItemRangeChanged(changeStartIndex, changeEndIndex - changeStartIndex);
        }

    }

    @Override
    protected void obtainData() {
        // Message 0 is handled in handlerMessage, which starts both the totals and the list
        // request.
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        handlerHolder.sendEmptyMessage(0);
    }

    @Override
    protected void initEvent() {
        balancePaymentTitle.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup offers only the two filters other than the current one; for example,
                // with type 1 (income) it shows 全部 and 支出.
                if (0 == type) {
                    attr = new String[]{"收入", "支出"};
                } else if (1 == type) {
                    attr = new String[]{"全部", "支出"};
                } else if (2 == type) {
                    attr = new String[]{"全部", "收入"};
                }
                rightTopPopu = new RightTopPopu(getContext()).setData(attr).setOnItemClick(BalancePaymentsActivity.this);
                rightTopPopu.showNoAnimation(mineBalanceRl);
            }
        });

    }

    private void getBalancePayments() {
        XTOkHttpUtils.XTOKHttpUtils(null, 9038, 1, "/balance/total", this);
    }

    private void getBalancePaymentsList() {
        HashMap<String, String> params = new HashMap<>();
        // Type 0 sends no transactionType at all; 1 or 2 is sent as text.
        if (0 != type) {
            params.put("transactionType", type + "");
        }
        // The page asked for is one past the last merged page, so current_page 2 sends "3"; with
        // no list yet, no page is sent.
        if (null != balancePaymentsList && null != balancePaymentsList.getData()) {
            params.put("page", (balancePaymentsList.getCurrent_page() + 1) + "");
        }
        // Set before sending, so a filter change during this request is deferred instead of
        // starting a second request.
        listRequesting = true;
        XTOkHttpUtils.XTOKHttpUtils(params, 9039, 1, "/balance/list", this);
    }

    /**
     * Runs first in both callbacks. For list replies it clears listRequesting. If the filter
     * changed meanwhile, it discards the reply, resets paging, requests page one for the new type
     * and returns true so the caller stops. Totals replies return false and change nothing.
     */
    private boolean reloadIfFilterChanged(int id) {
        if (9039 != id) {
            return false;
        }
        listRequesting = false;
        if (!filterChanged) {
            return false;
        }
        filterChanged = false;
        isLoadMore = false;
        balancePaymentsList = null;
        getBalancePaymentsList();
        return true;
    }

    @Override
    public void handlerMessage(Message msg) {

        switch (msg.what) {
            case 0:
                getBalancePayments();
                getBalancePaymentsList();
                break;
            case 1:
                // Amounts are divided by 100, so a value of 12345 shows as 123.45元.
                String incomeString = "累计收入 <font color=\"#7accc8\">" + (balancePaymentsBeen.getIncome() / 100f) + "元<font/>";
                balancePaymentBalance.setText(Html.fromHtml(incomeString));

                String spendingString = "累计支出 <font color=\"#7accc8\">" + (balancePaymentsBeen.getSpending() / 100f) + "元<font/>";
                balancePayment.setText(Html.fromHtml(spendingString));
                break;
            case 2:
                // refreshComplete gets the number of rows just added; 20 rows before and 30 after
                // gives 10.
                balancePaymentAdapter.setData(balancePaymentsList);
                //刷新数据
                balancePaymentListView.refreshComplete(changeEndIndex - changeStartIndex);
                balancePaymentListView.setEmptyView(findViewById(R.id.empty_view));
                mLRecyclerViewAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        if (reloadIfFilterChanged(id)) {
            return;
        }
        ToastUtil.show("网络错误");
        // Ends the loading state after a failure whose reply was not dropped for a filter change.
        balancePaymentListView.refreshComplete(1);
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        if (reloadIfFilterChanged(id)) {
            return;
        }
        if (baseMode == null || !"200".equals(baseMode.getBackcode())) {
            if (baseMode != null) {
                ToastUtil.show(baseMode.getBackmsg());
            }
            // Any failed reply ends a load-more, so the next scroll to the end can request again.
            isLoadMore = false;
            //刷新完成
            balancePaymentListView.refreshComplete(1);
        } else {
            switch (id) {
                case 9038://累计收支
                    balancePaymentsBeen = GsonUtil.json2bean(baseMode.getBackdata(), BalancePaymentsBeen.class);
                    // The totals are stored before message 1 is posted because handlerMessage
                    // reads them from the field.
                    handlerHolder.sendEmptyMessage(1);
                    break;
                case 9039://收支记录
                    BalancePaymentsList balancePayments = GsonUtil.json2bean(baseMode.getBackdata(), BalancePaymentsList.class);
                    // First page: stored as is, or left null when it has no data list, which makes
                    // changeEndIndex 0 below.
                    if (null == balancePaymentsList) {
                        changeStartIndex = 0;
                        balancePaymentsList = (balancePayments == null || balancePayments.getData() == null) ? null : balancePayments;
                    } else if (balancePayments == null || balancePayments.getData() == null || balancePayments.getData().size() == 0) {
                        if (!isLoadMore) {
                            balancePaymentsList.getData().clear();
                            changeEndIndex = balancePaymentsList.getData().size();
                            handlerHolder.sendEmptyMessage(2);
                        }
                        //刷新完成
                        balancePaymentListView.refreshComplete(1);
                        isLoadMore = false;
                        break;
                    } else {
                        // Next page: the new rows are appended and current_page is advanced, so
                        // the following request asks for the page after it.
                        changeStartIndex = balancePaymentsList.getData().size();
                        balancePaymentsList.setCurrent_page(balancePayments.getCurrent_page());
                        balancePaymentsList.getData().addAll(balancePayments.getData());
                    }
                    changeEndIndex = null == balancePaymentsList ? 0 : balancePaymentsList.getData().size();
                    isLoadMore = false;
                    handlerHolder.sendEmptyMessage(2);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoadMore() {
        isLoadMore = true;
        getBalancePaymentsList();
    }

    @Override
    public void onItemClick(View view, final int position) {
        // Withdrawal records (ruleId "3") open the withdrawal detail screen; every other record
        // opens the general detail screen. Both are keyed by orderId.
        if ("3".equals(balancePaymentsList.getData().get(position).getRuleId())) {//提现
            Intent detailsIntent = new Intent(getContext(), WithdrawalsRecordDetailsActivity.class);
            detailsIntent.putExtra("orderId", balancePaymentsList.getData().get(position).getOrderId());
            startActivity(detailsIntent);
        } else {
            Intent detailsIntent = new Intent(getContext(), BalancePaymentDetailsActivity.class);
            detailsIntent.putExtra("orderId", balancePaymentsList.getData().get(position).getOrderId());
            startActivity(detailsIntent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the labels built when the popup opened; a label matching none of the
        // three leaves type unchanged.
        if ("全部".equals(attr[position])) {
            type = 0;
        } else if ("收入".equals(attr[position])) {
            type = 1;
        } else if ("支出".equals(attr[position])) {
            type = 2;
        }
        rightTopPopu.dismiss();
        if (listRequesting) {
            // The reply in flight belongs to the old filter; it is dropped and the list reloads then.
            filterChanged = true;
        } else {
            // With no request in flight, clearing the list makes this request fetch page one under
            // the new type.
            balancePaymentsList = null;
            getBalancePaymentsList();
        }
    }
}
