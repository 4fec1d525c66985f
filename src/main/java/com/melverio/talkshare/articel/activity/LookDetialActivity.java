/*
 * Shows one article's list of users in one of three modes chosen by the intent's "type": 0
 * requests likes, 4 requests tips, and any other value requests red packets with the intent's
 * "redType" and adds a summary header. Each mode calls XTOkHttpUtils with its own request id and
 * path. onResponse branches on that id, parses the JSON into PariseInfo (nested in RedInfo for red
 * packets) and passes the page to updateUI. The page field is shared by all requests: refresh
 * resets it to 1, and updateUI advances it only when a page is applied, so load-more asks for the
 * page after the last one shown.
 */
package com.melverio.talkshare.articel.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.adapter.LookDetialAdapter;
import com.melverio.talkshare.articel.bean.PariseInfo;
import com.melverio.talkshare.articel.bean.RedInfo;
import com.melverio.talkshare.articel.bean.UserInfo;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnLoadMoreListener;
import com.melverio.talkshare.view.recylerview.interfaces.OnRefreshListener;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * direction :查看点赞详情，文章打赏点赞详情，红包详情
 */

public class LookDetialActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener, OnItemClickListener
        , XTOkHttpUtils.ResponseCallback {

    @BindView(R.id.layout_title)
    TitleLayout layout_title;
    @BindView(R.id.recyclerView)
    LRecyclerView recyclerView;

    /**
     * Latest page returned by the server; replaced on every successful response.
     */
    private List<UserInfo> list;
    private LookDetialAdapter lookDetialAdapter;
    /**
     * Accumulated list held by the adapter; after page 1 it is the same object as that response's
     * list.
     */
    private List<UserInfo> oldList;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private int type = 0; //0代表点赞 4代表打赏 其他为红包
    /**
     * Next page to request; only updateUI and onRefresh change it.
     */
    private int page = 1;
    /**
     * Stays -1 when the intent carries no article id, and that value is still sent.
     */
    private int artId = -1;
    /**
     * Sent as articlesType with red packet requests; the default of 1 applies when the intent
     * omits it.
     */
    private int redType = 1;
    PariseInfo pariseInfo = null;

    /**
     * These views are assigned only when the header is built, which happens only for red packet
     * modes; setData relies on that.
     */
    private TextView tv_left_red, tv_regbag_other, tv_right_red;
    private RelativeLayout rl_redbag_mine;

    @Override
    public int getContentViewId() {
        return R.layout.layout_look_detial;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            artId = intent.getIntExtra("artId", -1);
            type = intent.getIntExtra("type", 0);
            redType = intent.getIntExtra("redType", 1);
        }
        chanageTitle();
        recyclerView.setOnLoadMoreListener(this);
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linerLayoutManager);
        lookDetialAdapter = new LookDetialAdapter(getContext());
        lookDetialAdapter.setType(type);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(lookDetialAdapter);
        recyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.setOnItemClickListener(this);
        // The header, and the views setData writes to, exist only outside modes 0 and 4.
        if (type != 0 && type != 4) {
            View headView = LayoutInflater.from(getContext()).inflate(R.layout.layout_head_look_detial, null);
            initHeadView(headView);
            mLRecyclerViewAdapter.addHeaderView(headView);
        }

    }

    @Override
    protected void obtainData() {
        list = new ArrayList<>();
        oldList = new ArrayList<>();
        if (type == 0) {
            reauestPraiseList();
        } else if (type == 4) {
            reauestplayList();
        } else {
            //获取红包列表
            reauestRedList(redType);
        }

    }

    @Override
    protected void initEvent() {
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    private void reauestPraiseList() {
        HashMap<String, String> mapSign = new HashMap<>();
        mapSign.put("artId", artId + "");
        mapSign.put("page", page + "");
        // Request id 9008 comes back as the id in onResponse, which chooses the parser by it.
        XTOkHttpUtils.XTOKHttpUtils(mapSign, 9008, 1, "/likelist", this);
    }

    /**
     * 获取打赏列表
     */
    private void reauestplayList() {
        HashMap<String, String> mapSign = new HashMap<>();
        mapSign.put("artId", artId + "");
        mapSign.put("page", page + "");
        XTOkHttpUtils.XTOKHttpUtils(mapSign, 1022, 1, "/getpayTourList", this);
    }

    /**
     * 获取红包列表
     */
    private void reauestRedList(int articlesType) {
        HashMap<String, String> mapSign = new HashMap<>();
        mapSign.put("artId", artId + "");
        // Red packet requests add the article type to the same artId and page parameters the other
        // modes send.
        mapSign.put("articlesType", articlesType + "");
        mapSign.put("page", page + "");
        XTOkHttpUtils.XTOKHttpUtils(mapSign, 1037, 1, "/getArtRedPacketList", this);
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // A failed call reports zero loaded items to the list and then shows the empty view.
        recyclerView.refreshComplete(0);
        recyclerView.setEmptyView(findViewById(R.id.empty_view));
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // A null response or an empty backcode returns early, without calling refreshComplete or
        // setting the empty view.
        if (baseMode == null || TextUtils.isEmpty(baseMode.getBackcode())) {
            return;
        }
        switch (id) {
            case 9008: {
                switch (baseMode.getBackcode()) {//判断状态码
                    case "200":
                        PariseInfo pariseInfo = GsonUtil.json2bean(baseMode.getBackdata(), PariseInfo.class);
                        if (pariseInfo != null) {
                            list = pariseInfo.getData();
                        } else {
                            list = null;
                        }
                        recyclerView.refreshComplete(list == null ? 0 : list.size());
                        // A first page is applied even when it is empty, so a refresh can clear
                        // the list. A later empty page is skipped, which leaves page unchanged, so
                        // the next load-more asks for the same page again.
                        if (list != null && (page == 1 || list.size() > 0)) {
                            updateUI();
                        }
                        break;
                    default:
                        break;
                }
                // This runs for every backcode, so non-200 responses also end with the empty view
                // set.
                recyclerView.setEmptyView(findViewById(R.id.empty_view));
                break;
            }
            case 1037: {
                switch (baseMode.getBackcode()) {//判断状态码
                    case "200":
                        RedInfo redInfo = GsonUtil.json2bean(baseMode.getBackdata(), RedInfo.class);
                        // The header summary is filled only when redPacketInfo is present; the
                        // list below is handled on its own.
                        RedInfo.Info info = redInfo != null ? redInfo.getRedPacketInfo() : null;
                        if (info != null) {
                            setData(info);
                        }
                        PariseInfo pariseInfo = redInfo != null ? redInfo.getRedPacketList() : null;
                        if (pariseInfo != null) {
                            list = pariseInfo.getData();
                        } else {
                            list = null;
                        }
                        recyclerView.refreshComplete(list == null ? 0 : list.size());
                        if (list != null && (page == 1 || list.size() > 0)) {
                            updateUI();
                        }
                        break;
                    default:
                        break;
                }
                recyclerView.setEmptyView(findViewById(R.id.empty_view));
                break;
            }
            case 1022: {
                switch (baseMode.getBackcode()) {//判断状态码
                    case "200":
                        PariseInfo pariseInfo = GsonUtil.json2bean(baseMode.getBackdata(), PariseInfo.class);
                        if (pariseInfo != null) {
                            list = pariseInfo.getData();
                        } else {
                            list = null;
                        }
                        recyclerView.refreshComplete(list == null ? 0 : list.size());
                        if (list != null && (page == 1 || list.size() > 0)) {
                            updateUI();
                        }
                        break;
                    default:
                        break;
                }
                recyclerView.setEmptyView(findViewById(R.id.empty_view));
                break;
            }

        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1, so updateUI replaces the adapter's list instead of appending
        // to it.
        page = 1;
        if (type == 0) {
            reauestPraiseList();
        } else if (type == 4) {
            reauestplayList();
        } else {
            //获取红包列表
            reauestRedList(redType);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more sends the current page value, which updateUI already moved past the last page
        // shown.
        if (type == 0) {
            reauestPraiseList();
        } else if (type == 4) {
            reauestplayList();
        } else {
            //获取红包列表
            reauestRedList(redType);
        }
    }

    /**
     * Example: a first page of 20 entries replaces the adapter list and sets page to 2; a second
     * page of 15 is appended, giving 35 entries, and page becomes 3.
     */
    public void updateUI() {
        if (page == 1) {
            oldList = list;
            lookDetialAdapter.setList(oldList);
            page = 2;
        } else {
            // The list the adapter returns is extended in place, so it must accept addAll.
            oldList = lookDetialAdapter.getList();
            oldList.addAll(list);
            lookDetialAdapter.setList(oldList);
            page++;
        }
        lookDetialAdapter.notifyDataSetChanged();
    }

    private void chanageTitle() {
        if (type == 0) {
            layout_title.setTitle("点赞详情");
        } else if (type == 4) {
            layout_title.setTitle("打赏琅琊榜");
        } else {
            layout_title.setTitle("红包详情");
        }
    }

    /**
     * Builds an HTML fragment for Html.fromHtml: labels in small gray text, figures in red text
     * enlarged by two big tags.
     */
    private String getStyle(boolean isGray, String data) {
        String style;
        if (!isGray) {
            style = "<font color=\"#FA2E41\" size=40px ><big><big>" + data + "</big></big><font/>";
        } else {
            style = "<font color=\"#999999\" size=26px >" + data + "<font/>";
        }
        return style;
    }

    /**
     * 设置数据
     */
    private void setData(RedInfo.Info redInfo) {
        // Mode 1 shows claimed count over total and money left over total, with amounts divided by
        // 100. For example, redTotal 10 with redLast 3 shows 7 / 10, and moneyLast 2550 shows
        // 25.5.
        if (type == 1) {
            tv_regbag_other.setVisibility(View.GONE);
            rl_redbag_mine.setVisibility(View.VISIBLE);
            int red = redInfo.getRedTotal() - redInfo.getRedLast();
            tv_left_red.setText(Html.fromHtml(getStyle(true, "红包领取: ") + getStyle(false, String.valueOf(red)) + getStyle(true, " / ") + getStyle(true, String.valueOf(redInfo.getRedTotal()))));
            tv_right_red.setText(Html.fromHtml(getStyle(true, "剩余 ") + getStyle(false, getFormat(redInfo.getMoneyLast() / 100f)) + getStyle(true, " / ")
                    + getStyle(true, getFormat(redInfo.getMoneyTotal() / 100f)) + "元"));

        } else if (type == 2) {
            rl_redbag_mine.setVisibility(View.GONE);
            tv_regbag_other.setVisibility(View.VISIBLE);
            // Mode 2 shows the viewer's own grab when it is non-zero and otherwise an
            // encouragement message; the last branch shows that message for any other mode.
            if (redInfo.getMyGrab() != 0) {
                tv_regbag_other.setText(Html.fromHtml(getStyle(true, "已入袋 ") + getStyle(false, getFormat(redInfo.getMyGrab() / 100f)) + getStyle(true, " 元")));
            } else {
                tv_regbag_other.setText("看官离红包就差一步了,再接再厉~");
            }
        } else {
            rl_redbag_mine.setVisibility(View.GONE);
            tv_regbag_other.setVisibility(View.VISIBLE);
            tv_regbag_other.setText("看官离红包就差一步了,再接再厉~");
        }
    }

    /**
     * 超过一万时以"万"为单位显示金额
     */
    private String getFormat(float money) {
        // Only amounts strictly above 10000 are divided: 25000 gives "2.5万", while 10000 stays
        // "10000.0" because float-to-string keeps the decimal.
        if (money > 10000) {
            return money / 10000f + "万";
        } else {
            return String.valueOf(money);
        }

    }

    /**
     * Looks up the header's views; called only for red packet modes, before the header is added to
     * the adapter.
     */
    private void initHeadView(View view) {
        tv_left_red = (TextView) view.findViewById(R.id.tv_left_red);
        tv_regbag_other = (TextView) view.findViewById(R.id.tv_regbag_other);
        tv_right_red = (TextView) view.findViewById(R.id.tv_right_red);
        rl_redbag_mine = (RelativeLayout) view.findViewById(R.id.rl_redbag_mine);
    }
}
