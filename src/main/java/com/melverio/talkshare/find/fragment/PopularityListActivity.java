/*
 * Shows one of three user rankings from /crunchiesList, chosen by the type extra, in a short form
 * or a full form chosen by isMore. obtainData builds the title from type and isMore, sets up the
 * adapter and posts message 0; handlerMessage turns 0 into the request and 1 into a redraw.
 * onResponse stores the parsed rows in popularityBeens and posts 1 only when there are any. The
 * title's right button opens the full form of the same ranking in a new instance.
 */
package com.melverio.talkshare.find.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.find.adapter.PopularityAdapter;
import com.melverio.talkshare.find.been.PopularityBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

/**
 * 人气++++++
 * 土豪++++++
 * 收益++++++
 */

public class PopularityListActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {
    /**
     * Defaults to -1 when the intent carries no type; it picks the title and is sent to the server
     * as the type parameter.
     */
    private int type = -1;
    private List<PopularityBeen> popularityBeens;
    private HandlerUtils.HandlerHolder handlerHolder;
    private PopularityAdapter popularityAdapter;
    private boolean isMore;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    @BindView(R.id.popularityTitle)
    TitleLayout popularityTitle;
    @BindView(R.id.popularityRecyclerView)
    LRecyclerView popularityRecyclerView;

    @Override
    public int getContentViewId() {
        return R.layout.popularity_list;
    }

    @Override
    public void initView() {
        TextView textView = (TextView) findViewById(R.id.null_data_view_text);
        textView.setText("静待一树花开，盼你英雄归来");
        popularityRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void obtainData() {
        isMore = getIntent().getBooleanExtra("isMore", false);
        type = getIntent().getIntExtra("type", -1);
        String title = "";
        // Types 2, 3 and 4 choose the title's prefix; any other value leaves the prefix empty, so
        // the title is just the suffix.
        if (2 == type) {
            title = "人气";
        } else if (3 == type) {
            title = "收益";
        } else if (4 == type) {
            title = "土豪";
        }
        // isMore chooses the suffix and hides the right button for the full ranking.
        if (isMore) {
            title = title + "总榜";
            popularityTitle.getRightTextView().setVisibility(View.INVISIBLE);
        } else {
            title = title + "榜";
            popularityTitle.getRightTextView().setVisibility(View.VISIBLE);
        }
        popularityTitle.setTitle(title);

        handlerHolder = new HandlerUtils.HandlerHolder(this);
        if (mLRecyclerViewAdapter == null) {
            popularityAdapter = new PopularityAdapter(getContext());
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(popularityAdapter);
            popularityRecyclerView.setAdapter(mLRecyclerViewAdapter);
            mLRecyclerViewAdapter.notifyDataSetChanged();
        }
        handlerHolder.sendEmptyMessage(0);
    }

    @Override
    protected void initEvent() {
        popularityRecyclerView.setPullRefreshEnabled(false);
        // Pull to refresh and load more are both off, so the ranking loads once per screen.
        popularityRecyclerView.setLoadMoreEnabled(false);
        popularityTitle.setRight_TextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new instance gets the same type, with isMore true.
                Intent allTop = new Intent(getContext(), PopularityListActivity.class);
                allTop.putExtra("type", type);
                allTop.putExtra("isMore", true);
                startActivity(allTop);
            }
        });
    }

    private void getTopMsg() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Sent as text; with the default of -1 the request carries -1.
        params.put("type", type + "");
        if (isMore) {
            params.put("more", "more");
        }
        XTOkHttpUtils.XTOKHttpUtils(params, 9056, 1, "/crunchiesList", this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                getTopMsg();
                break;
            case 1:
                // The adapter receives type and isMore along with the rows.
                popularityAdapter.setData(popularityBeens, type, isMore);
                popularityAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
        popularityRecyclerView.setEmptyView(findViewById(R.id.empty_view));
        popularityRecyclerView.refreshComplete(0);
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            // Parsed as a JSON array; a null or empty list attaches the empty view instead of
            // redrawing.
            popularityBeens = GsonUtil.jsonToArrayList(baseMode.getBackdata(), PopularityBeen.class);
            if (popularityBeens != null && popularityBeens.size() != 0) {
                handlerHolder.sendEmptyMessage(1);
            } else {
                popularityRecyclerView.setEmptyView(findViewById(R.id.empty_view));
                popularityRecyclerView.refreshComplete(0);
            }
        } else {
            ToastUtil.show(baseMode.getBackmsg());
            popularityRecyclerView.setEmptyView(findViewById(R.id.empty_view));
            popularityRecyclerView.refreshComplete(0);
        }
    }
}
