/*
 * Shows a paged list of users fetched from one of two endpoints chosen by isFans, with
 * pull-to-refresh and loading more when the user scrolls to the bottom. Each request sends the
 * current size of newsList as its offset. The shared Handler appends each what 77 reply to
 * newsList, which the adapter reads directly. Follow and unfollow taps come from the adapter into
 * centerFans, go out as what 75, and on success change is_attention on the matching rows.
 * ListViewTopListener is called only when the first row's at-top state changes.
 */
package com.melverio.talkshare.acty;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.FansAndFollowAdapter;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.frag.BaseUtilFrag;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.FansModel;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansAndFollowFrag extends BaseUtilFrag implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private Context context;
    private View view;
    private ListView fans_News_Lv;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter; its size is the paging offset, so it only grows by
     * whole replies or is cleared.
     */
    private List<FansModel> newsList = new ArrayList<>();
    private View mFootView;
    private FansAndFollowAdapter fansLvAdapter;
    /**
     * Set by onScroll when the last item, footer included, is visible.
     */
    private boolean isBottom;
    /**
     * True while a refresh or load-more request is pending; the what 77 reply clears it.
     */
    private boolean isLoadData;
    private String mId;
    /**
     * User id of the last follow request, matched against rows when the what 75 reply arrives; -1
     * until one is sent.
     */
    private int y_Mid = -1;
    private boolean isFans = false;
    /**
     * Whether the pending follow request is a DELETE, read by the reply to pick the toast and the
     * new is_attention value.
     */
    private boolean isCancel = true;

    /**
     * Last state reported to listViewTopListener, so the listener is called only on changes.
     */
    private boolean isTop;
    private ListViewTopListener listViewTopListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated once per instance here rather than in onCreateView, which returns
        // this same view.
        view = getActivity().getLayoutInflater().inflate(R.layout.fragment_news, null, false);
    }

    @Override
    protected void lazyLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        // Arguments are read before the first request because it needs mId and isFans.
        initData();

        initView();

        qryDataFromServer();
        return view;
    }

    private void initData() {
        // getArguments() must be set, as newInstance does; when mid was empty it was never put,
        // and mId is null.
        mId = getArguments().getString("mid");
        // Defaults to true when the key is absent.
        isFans = getArguments().getBoolean("isFans", true);
    }

    public static FansAndFollowFrag newInstance(String mid, boolean isFans) {
        FansAndFollowFrag fragment = new FansAndFollowFrag();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFans", isFans);
        // mid is put only when non-empty. With an empty mid the bundle holds isFans alone.
        if (!TextUtils.isEmpty(mid)) {
            bundle.putString("mid", mid);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView() {
        fans_News_Lv = (ListView) view.findViewById(R.id.news_lv);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        // 进行下拉刷新的时候，进度条的颜色变化
        refreshLayout.setColorSchemeColors(Color.BLUE, Color.YELLOW);
        // The guard keeps a second footer from being added if the view is set up again on the same
        // instance.
        if (mFootView == null) {
            mFootView = View.inflate(getActivity(), R.layout.listview_footer, null);
            // The footer is added with isSelectable false, so tapping it fires no item click.
            fans_News_Lv.addFooterView(mFootView, null, false);
        }
        fans_News_Lv.setOnItemClickListener(this);
        fans_News_Lv.setOnScrollListener(this);


    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Clearing first makes the next request start at offset "0", and the progress dialog shows
        // because the list is empty. The adapter, once set, is told, so the list draws no cleared row.
        newsList.clear();
        if (fansLvAdapter != null)
            fansLvAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        // No load-more starts until the refresh has answered.
        isLoadData = true;
        // 从服务器请求最新数据
        qryDataFromServer();
    }

    /**
     * For example, after a first page of 20 rows the next request sends "20", and after onRefresh
     * clears the list it sends "0". The progress dialog shows only for an empty list; later pages
     * show the footer instead.
     */
    private void qryDataFromServer() {
        if (newsList.size() == 0) {
            progressDialog.show();
        }
        String Url = ConstantDescUtils.GET_OTHER_FANS(mId, "" + newsList.size());

        if (!isFans) {
            Url = ConstantDescUtils.GET_OTHER_ACTIVITY(mId, "" + newsList.size());
        }
        // The reply arrives on handler with what 77.
        new HttpGetUtils(Url, null, handler, "GET", 77).start();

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
                case 77:
                    // Cleared for every reply, empty or not, so the next idle scroll at the bottom
                    // may load again.
                    isLoadData = false;
                    BaseMode baseMode77 = (BaseMode) msg.obj;
                    mFootView.setVisibility(View.GONE);
                    // An empty body ends paging quietly: the footer is hidden and nothing is
                    // appended.
                    if (TextUtils.isEmpty(baseMode77.getBackdata())) {
                        progressDialog.dismiss();
                    } else {
                        List<FansModel> list = GsonUtil.jsonToArrayList(baseMode77.getBackdata(), FansModel.class);
                        setFansLvAdapter(list);
                        // The text depends on isFans and is seen only when the adapter has no
                        // rows.
                        String str = getString(R.string.null_pro_other_fans);
                        if (!isFans)
                            str = getString(R.string.null_pro_other_attention);
                        setProView(str);
                    }
                    break;
                case 75:
                    progressDialog.dismiss();
                    BaseMode baseMode75 = (BaseMode) msg.obj;
                    // Any other code leaves the rows unchanged; the dialog was already dismissed
                    // above.
                    if (baseMode75.getBackcode().equals("1001")) {
                        int is_attention = 0;
                        if (isCancel) {
                            DialogUtils.showToast(context, "取消关注");
                        } else {
                            DialogUtils.showToast(context, "关注成功");
                            is_attention = 1;
                        }
                        // Every row with that id is updated, not only the tapped position: a
                        // follow sets 1 and an unfollow sets 0.
                        for (int i = 0; i < newsList.size(); i++) {
                            if (newsList.get(i).getIntMid() == y_Mid)
                                newsList.get(i).setIs_attention(is_attention);
                        }
                        fansLvAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * adapter
     */
    public void setFansLvAdapter(List<FansModel> list) {
        newsList.addAll(list);
        // The first page sets the adapter over the shared newsList; later pages only notify it, so
        // the list stays where it was scrolled. Each page sets the follow callback again.
        if (fansLvAdapter == null) {
            fansLvAdapter = new FansAndFollowAdapter(context, newsList);
            fans_News_Lv.setAdapter(fansLvAdapter);
        }
        fansLvAdapter.setCenterFans(new FansAndFollowAdapter.CenterFans() {
            @Override
            public void setCenterFansListener(int userId, int position) {
                centerFans(userId, position);

            }
        });
        fansLvAdapter.notifyDataSetChanged();
        progressDialog.dismiss();
    }

    /**
     * When isLogin() returns false the request is built; otherwise a prompt dialog shows. Tapping
     * one's own id, compared as a string with the stored mid, only shows a toast. The tapped row's
     * current is_attention picks the method: nonzero sends DELETE and sets isCancel, zero sends
     * POST.
     */
    public void centerFans(int userId, int position) {
        if (!BaseApplication.getInstance().isLogin()) {
            String UserId = String.valueOf(userId);
            String mid = SharedPreferencesUtil.getMid(BaseApplication.getInstance());
            if (UserId.equals(mid)) {
                ToastUtil.setToast(getActivity(),"不能关注自己");
            } else {
                progressDialog.show();
                // Saved so the reply can find the affected rows.
                y_Mid = userId;
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("y_mid", String.valueOf(userId));
                String type = "POST";
                isCancel = false;
                if (newsList.get(position).getIs_attention() != 0) {
                    isCancel = true;
                    type = "DELETE";
                }
                String URL = "/Attention";
                if (!isFans)
                    URL = "/Attention";
                new HttpGetUtils(URL, params, handler, type, 75).start();

            }
        } else {
            DialogUtils.getInstans().showPromitDialog(context);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Loads more only when scrolling stops, the last item is visible and no request is
        // pending. The flag is set before the call so that repeated idle events do not start more
        // requests.
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && isBottom && !isLoadData) {
            isLoadData = true;
            mFootView.setVisibility(View.VISIBLE);
            // 加载更多
            qryDataFromServer();
        }

    }

    public void setListViewTopListener(ListViewTopListener listViewTopListener) {
        this.listViewTopListener = listViewTopListener;
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        try {
            // 判断是不是最后一个item
            isBottom = i + i1 == i2; // 是否滑倒底部
            // getChildAt(0) is null when the list shows no rows; the NullPointerException from
            // getTop() is caught below.
            View view2 = fans_News_Lv.getChildAt(0);
            if (listViewTopListener != null) {
                if (view2.getTop() == 0) {
                    // Only a change from the not-at-top state calls the listener, so staying at
                    // the top does not repeat the callback.
                    if (!isTop) {
                        isTop = true;
                        listViewTopListener.onListViewTopListener(true);
                    }
                } else if (isTop) {
                    isTop = false;
                    listViewTopListener.onListViewTopListener(false);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置没有数据界面
     */
    private void setProView(String value) {
        RelativeLayout rl_data = (RelativeLayout) view.findViewById(R.id.layout_nodata);
        TextView tv_pro = (TextView) rl_data.findViewById(R.id.tv_pro_words);
        tv_pro.setText(value);

        // The ListView shows rl_data in place of rows whenever the adapter is empty.
        fans_News_Lv.setEmptyView(rl_data);
    }

    public interface ListViewTopListener {

        void onListViewTopListener(boolean isTop);

    }
}
