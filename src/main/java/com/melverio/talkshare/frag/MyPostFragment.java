/*
 * Shows a paged list of posts, either the signed-in user's own or, when a "mid" argument is given,
 * another member's, and lets a row be opened or shared. onCreateView reads the argument and fires
 * the first request. HttpGetUtils replies to the handler with what 3, which parses the JSON,
 * replaces or extends homeTypeList through setData and sets the empty-view text. isRefush chooses
 * between starting over at offset 0 and appending at the current list size, and isLoadData keeps a
 * second page request from starting while one is pending. Sharing starts from the adapter's
 * callback, which records postion, and the platform listener later reports the chosen platform to
 * the server through afterShare.
 */
package com.melverio.talkshare.frag;

import android.content.Context;
import android.content.Intent;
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

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.NewArticleDetailActivity;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.acty.WebInfoDetailActy;
import com.melverio.talkshare.home.HomeImageInfo;
import com.melverio.talkshare.home.HomeListAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.NewsInfoVO;
import com.melverio.talkshare.model.ShareLinkModel;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.view.ShareMorePopu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人消息的我的文章
 */
public class MyPostFragment extends BaseUtilFrag implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, PlatformActionListener {
    /**
     * Inflated once in onCreate and returned from every onCreateView call, so the same view tree
     * and its list contents are reused.
     */
    private View view;
    private String mid;
    private ListView other_lv;
    private SwipeRefreshLayout refresh_layout;
    private View mFootView;
    /**
     * Set by onScroll when the last item, footer included, is on screen, and read by
     * onScrollStateChanged.
     */
    private boolean isBottom;
    /**
     * True from the start of a request until the handler gets its what 3 reply; it blocks further
     * load-more requests meanwhile.
     */
    private boolean isLoadData;
    private ListViewTopListener listViewTopListener;
    /**
     * Last top state reported to listViewTopListener, so the listener hears only changes.
     */
    private boolean isTop;
    private ArrayList<NewsInfoVO> homeTypeList = new ArrayList<>();
    private HomeListAdapter adapterTest;
    private boolean isRefush = true;  // 刷新
    private int postion = -1; // 当前点击分享的文章位置

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        //设置缓存视图
        view = inflater.inflate(R.layout.fragment_news, (ViewGroup) getActivity().findViewById(R.id.article_viewpager), false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arg = getArguments();
        if (arg != null) {
            // Absent arguments leave mid null, which selects the own-posts URL in
            // qryDataFromServer.
            mid = getArguments().getString("mid");
        }
        initView();
        setListener();
        // Runs on every view creation, including when the cached view is handed back again.
        qryDataFromServer();
        return view;
    }

    public static MyPostFragment newInstance(String mid) {
        MyPostFragment fragment = new MyPostFragment();
        // An empty mid gets no arguments at all, so it behaves the same as no mid.
        if (!TextUtils.isEmpty(mid)) {
            Bundle bundle = new Bundle();
            bundle.putString("mid", mid);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private void initView() {
        refresh_layout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        other_lv = (ListView) view.findViewById(R.id.news_lv);
    }

    private void setListener() {
        // The null check keeps the footer from being added twice when onCreateView runs again over
        // the cached view.
        if (mFootView == null) {
            mFootView = View.inflate(getActivity(), R.layout.listview_footer, null);
            // The footer is added as not selectable and stays hidden until a load-more starts.
            other_lv.addFooterView(mFootView, null, false);
        }
        refresh_layout.setColorSchemeColors(Color.BLUE, Color.YELLOW);
        refresh_layout.setOnRefreshListener(this);
        other_lv.setOnItemClickListener(this);
        other_lv.setOnScrollListener(this);
    }

    /**
     * 设置控件数据
     */
    private void setData(ArrayList<NewsInfoVO> list) {
        // A refresh replaces the list and a load-more appends, e.g. 20 rows plus a page of 10
        // gives 30.
        if (isRefush) {
            homeTypeList.clear();
        }
        homeTypeList.addAll(list);
        if (adapterTest == null) {
            // The adapter is built once around homeTypeList itself; later calls hand it the same
            // list and notify it.
            adapterTest = new HomeListAdapter(getActivity(), homeTypeList, progressDialog);
            adapterTest.setShareListener(new HomeListAdapter.ShareListener() {
                @Override
                public void onShare(int pos) {
                    postion = pos;
                    showShare(pos); // 分享此文章
                }
            });
            adapterTest.setFrom(1);
            other_lv.setAdapter(adapterTest);
        } else {
            adapterTest.setData(homeTypeList);
            adapterTest.notifyDataSetChanged();
        }

        progressDialog.dismiss();
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        // The swipe spinner stops at once; progressDialog shows only while the list is empty.
        // No load-more starts until the refresh has answered.
        refresh_layout.setRefreshing(false);
        isRefush = true;
        isLoadData = true;
        qryDataFromServer();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes homeTypeList directly, as the list has no header view.
        NewsInfoVO newsInfoVO = homeTypeList.get(position);
        String imgUrl = "";
        // Type 2 rows need a non-empty group_imgs list, because the first image's URL goes to the
        // web detail screen.
        if (newsInfoVO.getType_ol() == 2) {
            ArrayList<HomeImageInfo> homeImageInfos = newsInfoVO.getGroup_imgs();
            HomeImageInfo info = homeImageInfos.get(0);
            imgUrl = info.getUrl();
        }
        intentDetials(newsInfoVO.getId(), newsInfoVO.getType_ol(), newsInfoVO.getTitle(), newsInfoVO.getUrl(), newsInfoVO.getIs_red(), imgUrl, newsInfoVO.getType_red(), newsInfoVO.getHead());
    }

    private void intentDetials(int id, int type_ol, String title, String url, int isRed, String imgUrl, int typeRed, String head) {
        Intent intent = new Intent();
        intent.putExtra("articleId", id);
        // Type 2 opens WebInfoDetailActy with the full set of extras; every other type opens
        // NewArticleDetailActivity with only articleId.
        if (type_ol == 2) {
            intent.putExtra("url", url);
            intent.putExtra("type_red", typeRed);
            intent.putExtra("title", title);
            intent.putExtra("is_red", isRed);
            intent.putExtra("imgUrl", imgUrl);
            intent.putExtra("head", head);
            intent.setClass(getActivity(), WebInfoDetailActy.class);
        } else {
            intent.setClass(getActivity(), NewArticleDetailActivity.class);
        }
        startActivity(intent);
    }

    /**
     * 滑动监听
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires only once scrolling stops at the bottom with no request pending, so a fling past
        // the end asks for one page.
        if (scrollState == SCROLL_STATE_IDLE && isBottom && !isLoadData) {
            isLoadData = true;
            // Clearing isRefush makes qryDataFromServer use the current size as the offset and
            // makes setData append.
            isRefush = false;
            mFootView.setVisibility(View.VISIBLE);
            //请求服务器获取更多数据
            qryDataFromServer();
        }

    }

    float y;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        try {
            //判断firstVisibleItem + visibleItemCount 是不是等于 totalItemCount
            isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
            // Before any row is laid out this is null, and the resulting NullPointerException is
            // caught below.
            View topChildView = other_lv.getChildAt(0);//第一个可视的item项
            if (listViewTopListener != null) {
                // Only transitions are reported: the listener hears true once on reaching the top
                // and false once on leaving it.
                if (topChildView.getTop() == 0) {//top == 0说明已经滑到ListView的最顶端
                    if (!isTop) {
                        listViewTopListener.onListViewTopListener(true);
                        isTop = true;
                    }
                } else {
                    if (isTop) {
                        listViewTopListener.onListViewTopListener(false);
                        isTop = false;
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    // 网络请求
    private void qryDataFromServer() {
        // The dialog covers only a load into an empty list; setData or the handler dismisses it.
        if (homeTypeList.size() == 0) {
            progressDialog.show();
        }
        // The offset is 0 on refresh and otherwise the number of rows already held, e.g. 20 after
        // one page of 20.
        String url = ConstantDescUtils.GET_MY_POST(isRefush ? 0 : homeTypeList.size());
        if (!TextUtils.isEmpty(mid)) {
            // With a mid, the other-member URL replaces the own-posts one and takes the offset as
            // a string.
            url = ConstantDescUtils.GET_OTHER_POST(mid, isRefush ? "0" : "" + homeTypeList.size());
        }
        // The reply comes back to handler with what 3.
        new HttpGetUtils(url, null, handler, "GET", 3).start();
    }

    public void setListViewTopListener(ListViewTopListener listViewTopListener) {
        this.listViewTopListener = listViewTopListener;
    }

    public interface ListViewTopListener {
        void onListViewTopListener(boolean isTop);
    }

    /**
     * 处理网络请求
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the fragment has left its activity is dropped.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 3:
                    // Cleared before parsing so the next scroll to the bottom can ask again.
                    isLoadData = false;
                    BaseMode baseMode = (BaseMode) msg.obj;
                    mFootView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(baseMode.getBackdata())) {
                        ArrayList<NewsInfoVO> list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), NewsInfoVO.class);
                        // A reply with the same ids and the same images at each index counts as
                        // unchanged, so the list is left alone.
                        if (!compare(homeTypeList, list)) {
                            setData(list);
                        } else {
                            progressDialog.dismiss();
                        }
                        // The empty-view text depends on whose posts are shown, and it only
                        // appears when the adapter has no rows.
                        String emptyText = TextUtils.isEmpty(mid) ? getString(R.string.null_pro_own_post) : getString(R.string.null_pro_other_post);
                        setProView(emptyText);
                    } else {
                        // An empty reply keeps the current rows and only hides the dialog.
                        progressDialog.dismiss();
                    }
                    break;
                case ConstantDescUtils.AFTER_SHARE_FLAG: // 分享的恢复 打开分享:点某一个文章打开分享
                    // The reply to the share report carries nothing the list needs.
                    break;

            }
        }
    };

    /**
     * True only when the sizes match and the ids and getGroupImgs are equal at every index.
     */
    private boolean compare(List<NewsInfoVO> list1, List<NewsInfoVO> list2) {
        // Lists of differing sizes never count as equal, e.g. 10 held rows against a reply of 12.
        if (list1.size() == list2.size()) {
            for (int i = 0; i < list1.size(); i++) {
                if (list1.get(i).getId() != list2.get(i).getId() || !(list1.get(i).getGroupImgs().equals(list2.get(i).getGroupImgs()))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Each known platform maps to a plat_id: moments 1, Wechat 2, QZone 3, QQ 4, Sina Weibo 5;
        // any other name sends nothing.
        if (platform.getName().equals(Wechat.NAME)) {
            afterShare(2);
        } else if (platform.getName().equals(QQ.NAME)) {
            afterShare(4);
        } else if (platform.getName().equals(SinaWeibo.NAME)) {
            afterShare(5);
        } else if (platform.getName().equals(WechatMoments.NAME)) {
            afterShare(1);
        } else if (platform.getName().equals(QZone.NAME)) {
            afterShare(3);
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        ToastUtil.setToast(getActivity(), "分享错误");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtil.setToast(getActivity(), "取消分享");
    }

    public void afterShare(int platId) {
        HashMap<String, Object> map = new HashMap<>();
        // Reads the row recorded in postion by the adapter's share callback, so that callback must
        // run before the share sheet opens.
        map.put("id", homeTypeList.get(postion).getId());
        map.put("plat_id", platId);
        // Posted with AFTER_SHARE_FLAG so the handler skips the reply.
        new HttpGetUtils("/Share", map, handler, "POST", ConstantDescUtils.AFTER_SHARE_FLAG).start();
    }

    private void showShare(int pos) {
        ShareLinkModel shareModel = new ShareLinkModel();
        shareModel.setTitle(homeTypeList.get(pos).getTitle());
        shareModel.setContent(homeTypeList.get(pos).getContent_head());
        // The image is set only when the post has at least one group image.
        int size = homeTypeList.get(pos).getGroup_imgs().size();
        if (size > 0) {
            shareModel.setImgPath(homeTypeList.get(pos).getGroup_imgs().get(0).getUrl());
        }
        shareModel.setUrlLink(ConstantDescUtils.GET_ARTICLA_SHARE_ADDRESS(homeTypeList.get(pos).getId()));
        ShareMorePopu shareMorePopu = new ShareMorePopu(getActivity(), shareModel);
        // Passing this makes onComplete, onError and onCancel here receive the platform result.
        shareMorePopu.showPopu(view, this);
        shareMorePopu.goneOtherBtn();
    }

    private void setProView(String content) {
        // Looked up on each reply; as the list's empty view it shows only while the adapter is
        // empty.
        RelativeLayout rl_data = (RelativeLayout) view.findViewById(R.id.layout_nodata);
        TextView tv_pro = (TextView) rl_data.findViewById(R.id.tv_pro_words);
        tv_pro.setText(content);
        other_lv.setEmptyView(rl_data);
    }


}
