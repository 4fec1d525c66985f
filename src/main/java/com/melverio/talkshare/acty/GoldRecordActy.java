/*
 * Shows a paged list of money records with expense and income totals, and lets the user filter
 * them from a popup. loadData sends a GET with the current offset pos and filter type, tagged
 * what=55. handler parses the reply, shows the totals and passes the page to updateUI. updateUI
 * either replaces the rows (pos 0) or merges the page in, then sets pos to the new row count.
 * Pull-to-refresh and choosing a filter both reset pos to 0, while reaching the list end reloads
 * with the current pos. Tapping a row opens TransactionRecoderActivity with that row's id taken
 * from oldList, the list last handed to the adapter.
 */
package com.melverio.talkshare.acty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.PaymentDetailsAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.GoldModel;
import com.melverio.talkshare.model.GoldResModel;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.view.LoadMoreListView;
import com.melverio.talkshare.view.SelectPopu;
import com.melverio.talkshare.view.TitleLayout;

import java.util.ArrayList;
import java.util.List;

public class GoldRecordActy extends JpushActy implements SwipeRefreshLayout.OnRefreshListener,
        LoadMoreListView.OnLoadListener {
    private TitleLayout rl_title;
    private TextView tv_expand, tv_income;
    private SwipeRefreshLayout refresh_layout;
    private LoadMoreListView listView;
    private PaymentDetailsAdapter goldRecordsAdapter;
    private Context context;
    /**
     * Popup labels; toPushData turns the chosen index into a type, so their order must match the
     * cases there.
     */
    private String[] arr = {"全部", "支出", "收入"};
    private SelectPopu popu = null;
    /**
     * Holds only the latest page parsed by handler; updateUI reads it.
     */
    private List<GoldModel> list = new ArrayList<GoldModel>();
    /**
     * The rows currently given to the adapter, so onRecord can index it by the clicked position.
     */
    private List<GoldModel> oldList = new ArrayList<GoldModel>();
    /**
     * Offset sent to the server, equal to the number of rows already shown; 0 means the next reply
     * replaces the list instead of being appended.
     */
    private int pos = 0;
    /**
     * Filter sent with each request; toPushData sets 0, 2 or 1 for popup positions 0, 1 and 2.
     */
    private int type = 0;
    ImageView moreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_gold_record);
        context = this;
        initView();
        initListener();
        // The first request runs with pos 0 and type 0, so its reply fills the list from scratch.
        loadData();
    }

    public void initView() {
        refresh_layout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setColorSchemeResources(R.color.ucrop_blue);
        refresh_layout.setSize(SwipeRefreshLayout.DEFAULT);
        refresh_layout.setProgressBackgroundColor(R.color.colorWhite);
        goldRecordsAdapter = new PaymentDetailsAdapter(context);
        listView = (LoadMoreListView) findViewById(R.id.red_record_lv);
        listView.setOnLoadListener(this);
        listView.setAdapter(goldRecordsAdapter);
        tv_expand = (TextView) findViewById(R.id.tv_expand);
        tv_income = (TextView) findViewById(R.id.tv_income);
        rl_title = (TitleLayout) findViewById(R.id.rl_title);
        moreView = (ImageView) findViewById(R.id.image_more);
    }

    public void initListener() {
        rl_title.setMoreListener(onclick);
        listView.setOnItemClickListener(onRecord);
    }

    public void loadData() {
        // The 55 passed here is the what that handler switches on; the two must stay equal.
        new HttpGetUtils("/Money?pos=" + pos + "&type=" + type, null, handler, "GET", 55).start();

    }

    AdapterView.OnItemClickListener onRecord = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {
            Intent intent = new Intent(GoldRecordActy.this, TransactionRecoderActivity.class);
            intent.putExtra("id", oldList.get(position).getId());
            GoldRecordActy.this.startActivity(intent);
        }
    };

    @Override
    public void onLoadingMore() {
        loadData();
    }

    @Override
    public void onRefresh() {
        // Resetting the offset makes updateUI replace the rows rather than append a duplicate
        // first page.
        pos = 0;
        loadData();
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 55:
                    BaseMode baseMode = (BaseMode) msg.obj;
                    // Only a "1001" backcode updates totals and rows; any other reply leaves the
                    // list as it was.
                    if ("1001".equals(baseMode.getBackcode())) {
                        GoldResModel goldModel = GsonUtil.json2bean(baseMode.getBackdata(), GoldResModel.class);

                        if (goldModel.getTotal() != null) {
                            // Totals arrive in hundredths, so a total_out of 12345 is shown as
                            // "123.45元".
                            tv_expand.setText(goldModel.getTotal().getTotal_out() / 100f + "元");
                            tv_income.setText(goldModel.getTotal().getTotal_in() / 100f + "元");
                        }
                        list = goldModel.getMoney_list();
                        updateUI();
                    }
                    // Runs whether or not the reply succeeded, so the load-more footer and refresh
                    // spinner always stop.
                    listView.loadMoreComplete();
                    refresh_layout.setRefreshing(false);
                    break;
            }
        }
    };

    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showPopu();
        }
    };

    AdapterView.OnItemClickListener onItemListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {
            // popu is never null here because this listener is only attached inside showPopu.
            popu.dismiss();
            toPushData(position);
        }
    };

    private void toPushData(int position) {
        // A new filter always starts again from the first page.
        pos = 0;
        switch (position) {
            case 0:
                type = 0;
                loadData();
                break;
            case 1:
                type = 2;
                loadData();
                break;
            case 2:
                type = 1;
                loadData();
                break;
        }
    }

    public void updateUI() {
        refresh_layout.setRefreshing(false);
        listView.setAdapter(goldRecordsAdapter);
        // pos is still the offset used for this request, so 0 marks a fresh load.
        if (pos == 0) {
            oldList = list;
            goldRecordsAdapter.setList(oldList);
            // For a first page of 20 rows, pos becomes 20 and the next load-more asks for pos=20.
            pos = oldList.size();
            Log.e("当pa", "d当pos= 0，请求：" + pos);
        } else {
            oldList = goldRecordsAdapter.getList();
            if (oldList != null) {
                // Drops any shown row whose id also comes in the new page before appending. Shown
                // ids [1,2,3] and page [3,4] give [1,2] and then [1,2,3,4], with pos 4.
                for (int i = 0; i < list.size(); i++) {
                    for (int j = oldList.size() - 1; j >= 0; j--) {
                        if (oldList.get(j).getId() == list.get(i).getId()) {
                            oldList.remove(j);
                            break;
                        }
                    }
                }
            }
            // Points the list at the last row that was already there, before the new rows are
            // added.
            listView.setSelection(oldList.size() - 1);
            oldList.addAll(list);
            goldRecordsAdapter.setList(oldList);
            pos = oldList.size();
            Log.e("当pa", "d当pos！=0，请求页码未变前：" + pos);
        }
        goldRecordsAdapter.notifyDataSetChanged();
        setProView();
    }

    /*listview为空, 显示的内容*/
    private void setProView() {
        RelativeLayout rl_data = (RelativeLayout) findViewById(R.id.layout_nodata);
        TextView tv_pro = (TextView) rl_data.findViewById(R.id.tv_pro_words);// 为空时显示的文字
        tv_pro.setText(getString(R.string.null_pro_balance_pay));
        // The layout_nodata view, carrying the null_pro_balance_pay text, shows in place of the
        // list while the adapter has no rows.
        listView.setEmptyView(rl_data);// 为空, 显示布局
    }

    private int lacationX = 0;
    private int lacationY = 0;

    public void onWindowFocusChanged(boolean hasFocus) {
        int location[] = new int[2];
        moreView.getLocationOnScreen(location);
        lacationX = location[0];
        lacationY = location[1];
        super.onWindowFocusChanged(hasFocus);
    }

    private void showPopu() {
        // A new popup is built on each tap, anchored to the more icon, and wired to
        // onItemListener.
        popu = new SelectPopu(this, arr, moreView);
        popu.setLocationListView(1);
        popu.setOnItemListener(onItemListener);
        popu.showAtLocation(moreView, Gravity.CENTER, 0, 0);
        popu.update();
    }

}
