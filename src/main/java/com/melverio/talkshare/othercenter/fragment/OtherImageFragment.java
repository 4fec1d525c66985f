/*
 * Shows another user's images in a three-column grid and fetches them from the server one page at
 * a time. obtainData reads the user id from the arguments and posts message 0. That message sets
 * up the list and adapter, then requests the first page. onResponse appends each non-empty page to
 * listImg, records the range of new items and posts message 1, which hands the list to the adapter
 * and refreshes that range. The host calls loadMore for later pages, and any registered
 * LoadingFinish is told after each response or error.
 */
package com.melverio.talkshare.othercenter.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.adapter.OtherCenterImgAdapter;
import com.melverio.talkshare.othercenter.bean.OtherCenterImg;
import com.melverio.talkshare.othercenter.bean.OtherCenterImgListBeen;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.recylerview.itemdecoration.FullyGridLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OtherImageFragment extends BaseFragment implements HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {
    @BindView(R.id.otherCenterImgList)
    RecyclerView otherCenterImgList;
    /**
     * Set when a request is sent and cleared in both callbacks, so loadMore never starts a second
     * request while one is running.
     */
    private boolean isLoading = false;
    /**
     * Cleared on a network error, a non-"200" reply or an adapter update that throws. Set again
     * after each successful update; an empty page does not clear it.
     */
    private boolean hasMore = true;
    private OtherCenterImgAdapter otherCenterImgAdapter;
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * One-based page to request next; after each non-empty page it becomes the server's
     * current_page plus one.
     */
    private int page = 1;
    private List<OtherCenterImgListBeen> listImg;
    /**
     * Start and end of the items appended by the last page, e.g. 12 items then a page of 12 gives
     * start 12 and end 24.
     */
    private int changeStartIndex;
    private int changeEndIndex;
    private int mid;
    private LoadingFinish loadingFinish;

    @Override
    public int getContentViewId() {
        return R.layout.other_center_image_list;
    }

    public static OtherImageFragment newInstance(Bundle bundle) {
        OtherImageFragment fragment = new OtherImageFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void obtainData() {
        Bundle bundle = getArguments();
        // Arguments are read without a null check, so the fragment must be created with a non-null
        // bundle; a missing "mid" becomes 0.
        mid = bundle.getInt("mid", 0);
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        // View setup and the first request are deferred to message 0 on the handler.
        handlerHolder.sendEmptyMessage(0);
    }

    @Override
    protected void initEvent() {
    }

    private void getOtherCenterImg() {
        isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("mid", mid + "");
        params.put("page", page + "");
        // Request id 9033 is the one onResponse switches on to parse the image page.
        XTOkHttpUtils.XTOKHttpUtils(params, 9033, 1, "/user/dynamic/img/other", this);
    }

    public boolean loadMore() {
        if (!isLoading && hasMore) {
            getOtherCenterImg();
        }
        // True while a request is running or when no further pages remain; false only when more
        // pages exist and nothing is loading.
        return hasMore ? isLoading : true;
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                otherCenterImgList.setNestedScrollingEnabled(false);
                // Nested scrolling is off so the grid scrolls with its parent rather than on its
                // own.
                otherCenterImgList.setLayoutManager(new FullyGridLayoutManager(getContext(), 3));
                // A reused adapter is emptied so a rebuilt view starts from no items.
                if (otherCenterImgAdapter == null) {
                    otherCenterImgAdapter = new OtherCenterImgAdapter(getContext(), null);
                } else {
                    otherCenterImgAdapter.setData(null);
                }
                otherCenterImgList.setAdapter(otherCenterImgAdapter);
                getOtherCenterImg();
                break;
            case 1:
                try {
                    hasMore = true;
                    otherCenterImgAdapter.setData(listImg);
                    // Item count is end minus start, e.g. 24 - 12 = 12 new items from position 12.
                    otherCenterImgAdapter.notifyItemRangeChanged(changeStartIndex, changeEndIndex - changeStartIndex);
                } catch (Exception e) {
                    hasMore = false;
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        if (loadingFinish != null) {
            loadingFinish.loadingFinish();
        }
        ToastUtil.show("网络错误");
        isLoading = false;
        hasMore = false;
    }

    @Override
    public void onResponse(BaseMode response, int id) {
        if (loadingFinish != null) {
            loadingFinish.loadingFinish();
        }
        isLoading = false;
        if (response != null && "200".equals(response.getBackcode())) {
            switch (id) {
                case 9033:
                    OtherCenterImg otherCenterImg = GsonUtil.json2bean(response.getBackdata(), OtherCenterImg.class);
                    // An empty or unparsable page changes nothing and posts no update.
                    if (otherCenterImg != null && otherCenterImg.getData() != null && otherCenterImg.getData().size() != 0) {
                        // The first page keeps the returned list itself, and later pages are
                        // appended to it, so the adapter always receives the same list.
                        if (listImg == null) {
                            changeStartIndex = 0;
                            listImg = otherCenterImg.getData();
                        } else {
                            changeStartIndex = listImg.size();
                            listImg.addAll(otherCenterImg.getData());
                        }
                        page = otherCenterImg.getCurrent_page() + 1;
                        changeEndIndex = listImg.size();
                        // The adapter update is posted through the handler as message 1 rather
                        // than done in the callback.
                        handlerHolder.sendEmptyMessage(1);
                    }
                    break;
            }
        } else {
            ToastUtil.show(response.getBackmsg());
            hasMore = false;
        }
    }

    /**
     * Returns this so the fragment can be created and configured in one expression.
     */
    public OtherImageFragment setLoadingFinish(LoadingFinish loadingFinish) {
        this.loadingFinish = loadingFinish;
        return this;
    }

    public interface LoadingFinish {
        void loadingFinish();
    }

    @Override
    public void onDestroyView() {
        FrescoUtil.clearMemoryCaches();
        System.gc();
        System.runFinalization();
        System.gc();
        super.onDestroyView();
    }
}
