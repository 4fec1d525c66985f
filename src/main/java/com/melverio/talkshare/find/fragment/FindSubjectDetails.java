/*
 * Activity that shows one topic: a header image, title and description, plus a paged list of posts
 * fetched from "/hotTopicDetail". obtainData builds the adapter and posts handler message 0, which
 * reads "subjectId" from the intent and sends the first request. onResponse parses a reply into
 * findSubjectDetailsBeen and posts message 1, which fills the header and merges the page into
 * homeListBeen. Reaching the bottom of the scroll view asks for the next page, and returning from
 * the release screen reloads from the start. The flags isRefresh, isLoading and hasMore, shared by
 * these paths, decide whether a request is sent and whether its page replaces or extends the list.
 */
package com.melverio.talkshare.find.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.ArticelDetialActivity;
import com.melverio.talkshare.articel.activity.BannerDetialActivity;
import com.melverio.talkshare.articel.listener.ArticelSoldOutListener;
import com.melverio.talkshare.find.been.FindSubjectDetailsBeen;
import com.melverio.talkshare.home.adapter.HomeRecycleAdapter;
import com.melverio.talkshare.home.been.BannerInfo;
import com.melverio.talkshare.home.been.HomeListBeen;
import com.melverio.talkshare.home.been.HomePostBeen;
import com.melverio.talkshare.home.been.HomePostListBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.release.activity.ReleaseActivity;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.ZoomHeardScrollView;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;
import com.melverio.talkshare.view.recylerview.itemdecoration.FullyLinearLayoutManager;

import java.util.HashMap;

import okhttp3.Call;

/**
 * View.OnScrollChangeListener, implemented below, exists only from API 23, so the class is marked
 * for that level.
 */
@TargetApi(Build.VERSION_CODES.M)

public class FindSubjectDetails extends BaseActivity implements View.OnScrollChangeListener, ZoomHeardScrollView.ScrollBottomListener, HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback, OnItemClickListener, HomeRecycleAdapter.OnHeadClick {

    @BindView(R.id.findSubjectBackGround)
    SimpleDraweeView findSubjectBackGround;
    @BindView(R.id.findSubjectTitleTag)
    TextView findSubjectTitleTag;
    @BindView(R.id.findSubjectZoomHeardScrollView)
    ZoomHeardScrollView findSubjectZoomHeardScrollView;
    @BindView(R.id.findSubjectBack)
    ImageView findSubjectBack;
    @BindView(R.id.findSubjectTitle)
    RelativeLayout findSubjectTitle;
    @BindView(R.id.findSubjectName)
    TextView findSubjectName;
    @BindView(R.id.findSubjectTitleLine)
    View findSubjectTitleLine;
    @BindView(R.id.findDetailsLine)
    View findDetailsLine;
    @BindView(R.id.findSubjectTag)
    TextView findSubjectTag;
    @BindView(R.id.findSubjectTagAll)
    TextView findSubjectTagAll;
    @BindView(R.id.findSubjectSeeTagAll)
    TextView findSubjectSeeTagAll;
    @BindView(R.id.findSubjectRelease)
    TextView findSubjectRelease;
    @BindView(R.id.findSubjectLoadMore)
    RelativeLayout findSubjectLoadMore;
    @BindView(R.id.findSubjectRecyclerView)
    LRecyclerView findSubjectRecyclerView;
    /**
     * Created once in obtainData and reused by every later data update, item click and sold-out
     * callback.
     */
    private HomeRecycleAdapter findRecycleAdapter;

    /**
     * When true the next response replaces the list, and when false it is appended;
     * scrollBottomListener sets it false and onActivityResult sets it true.
     */
    private boolean isRefresh = true;
    /**
     * Becomes false after an empty page or after the last page arrives, which stops
     * scrollBottomListener from sending more requests.
     */
    private boolean hasMore = true;
    /**
     * True while a next-page request started from scrollBottomListener has not yet been answered.
     */
    private boolean isLoading = false;
    /**
     * Null until handler message 0 runs; it is sent as "topicId" and handed to the release screen.
     */
    private String subjectId;
    /**
     * Tracks whether the full description view is showing instead of the clipped one.
     */
    private boolean lookAll = false;
    /**
     * Cached from the load-more footer so its height can be switched between 64 while loading and
     * 1 when idle.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * Latest parsed response, written in onResponse and read by handler message 1.
     */
    private FindSubjectDetailsBeen findSubjectDetailsBeen;
    /**
     * Accumulated list the adapter shows; each new page is copied into its article list.
     */
    private HomeListBeen homeListBeen;
    /**
     * Start and end of the rows touched by the last page; with 10 rows held and 10 new, they
     * become 10 and 20.
     */
    private int changeStartIndex;
    private int changeEndIndex;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.find_details;
    }

    @Override
    public void initView() {
        // The cast only succeeds when the footer sits inside a RelativeLayout.
        layoutParams = (RelativeLayout.LayoutParams) findSubjectLoadMore.getLayoutParams();
        FullyLinearLayoutManager linerLayoutManager = new FullyLinearLayoutManager(getContext(), FullyLinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        findSubjectRecyclerView.setHasFixedSize(true);
        // The outer ZoomHeardScrollView does the scrolling, and its bottom callback drives paging
        // instead of the list's own.
        findSubjectRecyclerView.setNestedScrollingEnabled(false);
        findSubjectRecyclerView.setLayoutManager(linerLayoutManager);
    }

    @Override
    protected void obtainData() {
        // Both loading steps (message 0 for the request, message 1 for the UI) pass through this
        // holder.
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        homeListBeen = new HomeListBeen();
        // The first call builds the adapter with no data; on a later call the existing adapter
        // gets the freshly emptied list.
        if (mLRecyclerViewAdapter == null) {
            findRecycleAdapter = new HomeRecycleAdapter(getContext(), null).setOnHeadClick(this);
            mLRecyclerViewAdapter = new LRecyclerViewAdapter(findRecycleAdapter);
            findSubjectRecyclerView.setAdapter(mLRecyclerViewAdapter);
            mLRecyclerViewAdapter.notifyDataSetChanged();
            mLRecyclerViewAdapter.setOnItemClickListener(this);
        } else {
            findRecycleAdapter.setData(homeListBeen);
            findRecycleAdapter.notifyItemRangeChanged(changeStartIndex, changeEndIndex - changeStartIndex);
        }
        // Message 0 reads the topic id and sends the first request.
        handlerHolder.sendEmptyMessage(0);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initEvent() {
        findSubjectZoomHeardScrollView.setOnScrollChangeListener(this);
        findSubjectZoomHeardScrollView.setScrollBottomListener(this);
        // Pull refresh and load more stay off because paging comes from scrollBottomListener.
        findSubjectRecyclerView.setPullRefreshEnabled(false);
        findSubjectRecyclerView.setLoadMoreEnabled(false);
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Alpha grows with scroll, e.g. scrollY 300 gives 171, which swaps in app_top_back; at
        // exactly 150, or from scrollY 450 (alpha 256) on, the icon is left as it was.
        int alpha = (int) (scrollY * 0.57);
        if (alpha > 150 && alpha < 255) findSubjectBack.setImageResource(R.mipmap.app_top_back);
        else if (alpha < 150) findSubjectBack.setImageResource(R.mipmap.ijkplayer_back);
        // Up to 255 the bar uses half the alpha (171 gives 85) and hides the title; beyond it the
        // bar uses the full alpha and shows the title; the "#"-prefixed string from getTranColor
        // must parse as a color.
        if (255 >= alpha) {
            findSubjectName.setVisibility(View.INVISIBLE);
            findSubjectTitle.setBackgroundColor(Color.parseColor("#" + DensityUtils.getTranColor(alpha / 2, "ffffff")));
            findSubjectTitleLine.setBackgroundColor(Color.parseColor("#" + DensityUtils.getTranColor(alpha / 2, "f4f4f4")));
        } else {
            findSubjectTitle.setBackgroundColor(Color.parseColor("#" + DensityUtils.getTranColor(alpha, "ffffff")));
            findSubjectTitleLine.setBackgroundColor(Color.parseColor("#" + DensityUtils.getTranColor(alpha / 2, "f4f4f4")));
            findSubjectName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void scrollBottomListener() {
        // Skips the call while a request is in flight or after the last page, so one scroll burst
        // sends one request.
        if (hasMore && !isLoading) {
            isLoading = true;
            findSubjectLoadMore.setVisibility(View.VISIBLE);
            // Raw height of 64 reveals the footer; both response callbacks shrink it back to 1.
            layoutParams.height = 64;
            findSubjectLoadMore.setLayoutParams(layoutParams);
            // Clearing isRefresh makes getSubjectDetails ask for the next page and the handler
            // append it.
            isRefresh = false;
            getSubjectDetails();
        }
    }

    private void getSubjectDetails() {
        // A refresh omits "page"; appending asks for the page after the stored one, e.g.
        // current_page 2 sends "3".
        HashMap params = new HashMap<>();
        params.put("topicId", subjectId);
        if (!isRefresh && homeListBeen != null && homeListBeen.getArtList() != null)
            params.put("page", "" + (homeListBeen.getArtList().getCurrent_page() + 1));
        // Request id 9053 is what onResponse switches on to parse the reply.
        XTOkHttpUtils.XTOKHttpUtils(params, 9053, 1, "/hotTopicDetail", this);
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                subjectId = getIntentString("subjectId");
                getSubjectDetails();
                break;
            case 1:
                try {
                    String headUrl = findSubjectDetailsBeen.getTopicIntroduce().getImage();
                    if (!headUrl.contains("http://") && !headUrl.contains("https://"))
                        headUrl = ConstantDescUtils.SEVEN_PATH + headUrl;
                    FrescoUtil.getInstance().loadNetImage(findSubjectBackGround, headUrl);
                    findSubjectTitleTag.setText("#" + findSubjectDetailsBeen.getTopicIntroduce().getTitle() + "#");
                    findSubjectName.setText("#" + findSubjectDetailsBeen.getTopicIntroduce().getTitle() + "#");
                    findSubjectTag.setText(findSubjectDetailsBeen.getTopicIntroduce().getProduct());
                    findSubjectTagAll.setText(findSubjectDetailsBeen.getTopicIntroduce().getProduct());
                    // The "see all" toggle appears only when the clipped description wraps past
                    // three lines.
                    if (findSubjectTag.getLineCount() > 3)
                        findSubjectSeeTagAll.setVisibility(View.VISIBLE);
                    HomePostListBeen homePostListBeen = findSubjectDetailsBeen.getArtList();
                    // The participant count and divider show only for a non-zero total.
                    if (homePostListBeen != null && homePostListBeen.getTotal() != 0) {
                        findDetailsLine.setVisibility(View.VISIBLE);
                        findSubjectRelease.setText("参与话题(" + homePostListBeen.getTotal() + "人参与)");
                    } else findDetailsLine.setVisibility(View.INVISIBLE);
                    // An empty page marks no more, clears the list on a refresh, and returns.
                    if (homePostListBeen == null || homePostListBeen.getData() == null || homePostListBeen.getData().size() == 0) {
                        hasMore = false;
                        if (isRefresh) {
                            homeListBeen = new HomeListBeen();
                            findRecycleAdapter.setData(homeListBeen);
                            findRecycleAdapter.notifyDataSetChanged();
                        }
                        // Finishes the list's loading state before the early return, just as the
                        // normal path does.
                        findSubjectRecyclerView.refreshComplete(15);
                        findSubjectRecyclerView.setNoMore(true);
                        return;
                    }
                    // Reaching the server's last page tells the list nothing more follows.
                    if (homePostListBeen.getCurrent_page() == homePostListBeen.getLast_page())
                        findSubjectRecyclerView.setNoMore(true);
                    // A refresh replaces the list with this page; an append adds the new items
                    // after the old ones and remembers where they start, e.g. 10 held plus 10 new
                    // gives start 10, end 20, refreshComplete(10).
                    if (isRefresh) {
                        changeStartIndex = 0;
                        homeListBeen = new HomeListBeen();
                        homeListBeen.setArtList(homePostListBeen);
                    } else {
                        changeStartIndex = homeListBeen.getArtList().getData().size();
                        homeListBeen.getArtList().getData().addAll(homePostListBeen.getData());
                    }
                    // Storing the page number is what makes the next getSubjectDetails request the
                    // page after this one.
                    homeListBeen.getArtList().setCurrent_page(homePostListBeen.getCurrent_page());
                    changeEndIndex = homeListBeen.getArtList().getData().size();
                    findRecycleAdapter.setData(homeListBeen);
                    findSubjectRecyclerView.refreshComplete(changeEndIndex - changeStartIndex);
                    findRecycleAdapter.notifyDataSetChanged();
                    // hasMore is recomputed from the merged list, so a later refresh can turn
                    // paging back on.
                    if (homeListBeen.getArtList().getCurrent_page() == homeListBeen.getArtList().getLast_page())
                        hasMore = false;
                    else hasMore = true;
                } catch (Exception e) {
                    // Any exception while filling the header or list, such as a null part of the
                    // response, ends here and finishes loading with 0 rows.
                    e.printStackTrace();
                    findSubjectRecyclerView.refreshComplete(0);
                }
                break;
        }
    }


    @OnClick({R.id.findSubjectBack, R.id.findSubjectSeeTagAll, R.id.findSubjectRelease})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.findSubjectRelease:
                // Releasing needs a login; otherwise goLogin runs, and the screen is started with
                // request code 1024.
                if (isLogin()) {
                    Intent intent = new Intent(getApplicationContext(), ReleaseActivity.class);
                    intent.putExtra("subjectId", subjectId);
                    startActivityForResult(intent, 1024);
                } else goLogin();
                break;
            case R.id.findSubjectSeeTagAll:
                // Swaps between the clipped description and the full one and flips the button text
                // to match.
                if (lookAll) {
                    lookAll = false;
                    findSubjectSeeTagAll.setText("查看全部");
                    findSubjectTag.setVisibility(View.VISIBLE);
                    findSubjectTagAll.setVisibility(View.GONE);
                } else {
                    lookAll = true;
                    findSubjectSeeTagAll.setText("收起");
                    findSubjectTag.setVisibility(View.GONE);
                    findSubjectTagAll.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.findSubjectBack:
                finish();
                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // Clearing isLoading and collapsing the footer lets the next bottom scroll try again.
        isLoading = false;
        layoutParams.height = 1;
        findSubjectLoadMore.setLayoutParams(layoutParams);
        findSubjectLoadMore.setVisibility(View.INVISIBLE);
        findSubjectRecyclerView.refreshComplete(15);
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // Both callbacks reset the loading state before anything else so a failed parse can't
        // leave paging blocked.
        isLoading = false;
        layoutParams.height = 1;
        findSubjectLoadMore.setLayoutParams(layoutParams);
        findSubjectLoadMore.setVisibility(View.INVISIBLE);
        // Only a backcode of "200" is parsed; any other code shows backmsg when a body exists.
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            switch (id) {
                case 9053:
                    try {
                        findSubjectDetailsBeen = GsonUtil.json2bean(baseMode.getBackdata(), FindSubjectDetailsBeen.class);
                        // Parsing happens here, while the view updates run later under handler
                        // message 1.
                        if (findSubjectDetailsBeen != null) handlerHolder.sendEmptyMessage(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        findSubjectRecyclerView.refreshComplete(15);
                    }
                    break;
            }
        } else {
            if (baseMode != null) ToastUtil.show(baseMode.getBackmsg());
            findSubjectRecyclerView.refreshComplete(15);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // When banners are present the position is shifted down by one so it indexes the article
        // list.
        if (homeListBeen.getBannerList() != null && homeListBeen.getBannerList().size() != 0)
            position -= 1;
        HomePostBeen homePostBeen = homeListBeen.getArtList().getData().get(position).getArticlesInfo();
        // Type 2 posts open the banner screen, and only when they have a URL; the rest bump their
        // read count locally, redraw the row and open the article screen with
        // articelSoldOutListener.
        if (homePostBeen.getArticlesType() == 2) {
            if (!TextUtils.isEmpty(homePostBeen.getUrl())) {
                Intent intent = new Intent(getContext(), BannerDetialActivity.class);
                intent.putExtra("bannerInfo", new BannerInfo(homeListBeen.getArtList().getData().get(position)).getArticlesInfo());
                startActivity(intent);
            }
        } else {
            int read = homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().getReadSum();
            homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().setReadSum(read + 1);
            findRecycleAdapter.notifyItemChanged(position);
            ArticelDetialActivity.start(getContext(), position, homePostBeen.getArtId(), articelSoldOutListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads from page one whenever data is returned with result code 1024, whatever the
        // request code.
        if (data != null && 1024 == resultCode) {
            isRefresh = true;
            getSubjectDetails();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 圈子个人头部监听
     * @param id
     */
    @Override
    public void headClick(int id) {
        // The id from the clicked header is passed on as "mID".
        Intent otherCenter = new Intent(getContext(), OtherCenterActivity.class);
        otherCenter.putExtra("mID", id);
        startActivity(otherCenter);
    }

    /**
     * 话题列表监听
     */
    private ArticelSoldOutListener articelSoldOutListener = new ArticelSoldOutListener() {


        /**
         * 删除或下架item
         * @param position
         */
        @Override
        public void deletePosition(int position) {
            // The position is the one given to ArticelDetialActivity.start; removing and notifying
            // shifts the later rows up.
            homeListBeen.getArtList().getData().remove(position);
            findRecycleAdapter.notifyItemRemoved(position);
        }

        /**
         * 点赞或取消点赞
         * @param status 状态 :0 减  1加
         * @param position
         */
        @Override
        public void praiseStatu(int status, int position) {
            int praiseNum = homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().getLikeSum();
            // Status 0 lowers the like count by one and any other value raises it, e.g. 5 becomes
            // 4 or 6.
            if (status == 0)
                homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().setLikeSum(praiseNum-1);
            else
                homeListBeen.getArtList().getData().get(position).getArticlesInfo().getArtData().setLikeSum(praiseNum+1);
            findRecycleAdapter.notifyItemChanged(position);
        }

    };


}
