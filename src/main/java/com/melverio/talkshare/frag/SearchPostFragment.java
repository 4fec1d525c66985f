/*
 * Shows search results for a keyword, loaded page by page, with the keyword highlighted. onCreate
 * reads the keyword from the arguments, builds the adapter and inflates the layout once;
 * onCreateView wires the list and requests a page. qryDataFromServer records the keyword as
 * beforeKey and sends pos, the count of rows already shown, as offset. handler parses the reply,
 * marks keyword matches with a font tag and, unless the page matches the shown list, passes it to
 * setData to replace or append. When shown again with a changed keyword, refreshList starts over;
 * stopping at the list's bottom fetches the next page.
 */
package com.melverio.talkshare.frag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.NewArticleDetailActivity;
import com.melverio.talkshare.home.HomeListAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.NewsInfoVO;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchPostFragment extends BaseUtilFrag implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private ListView other_lv;
    private HomeListAdapter adapterTest;
    private ArrayList<NewsInfoVO> homeTypeList = new ArrayList<>();
    private View view;

    private boolean isBottom;
    /**
     * True while a load-more request started from scrolling is pending; handler clears it when any
     * search reply arrives.
     */
    private boolean isLoadingMore;
    /**
     * Footer row made visible while a further page is loading and hidden when the reply arrives.
     */
    private View mFootView;

    private static SearchPostFragment fragment;
    private String keyWord = "";
    /**
     * Keyword of the last request sent; onHiddenChanged compares it with keyWord to decide whether
     * to refresh.
     */
    private String beforeKey = "";

    /**
     * Number of rows shown, used as the request offset; 0 means the next reply replaces the list
     * instead of extending it.
     */
    int pos = 0;
    float y;

    public void refreshList() {
        // With pos at 0, the next reply replaces homeTypeList in setData instead of being appended
        // to it.
        pos = 0;
        if (TextUtils.isEmpty(keyWord)) {

            homeTypeList.clear();
            adapterTest.setData(homeTypeList);
            adapterTest.notifyDataSetChanged();

        } else {
            qryDataFromServer();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // keyWord may have been changed through setKeyWord while the fragment was hidden.
        if (!hidden) {
            if (!beforeKey.equals(keyWord)) {
                //搜索关键字不一样,则刷新数据
                refreshList();

            }
        }


    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without a "searchKey" entry, keyWord keeps its initial value.
            keyWord = bundle.getString("searchKey", keyWord);
        }
        adapterTest = new HomeListAdapter(getActivity(), homeTypeList, progressDialog);
        adapterTest.setFrom(0);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated once here and returned by each onCreateView call. The activity's view pager is
        // passed only to supply layout params, since attachToRoot is false.
        view = inflater.inflate(R.layout.fragment_serach_post, (ViewGroup) getActivity().findViewById(R.id.article_viewpager), false);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        initView();
        setListener();
        // Each onCreateView requests the page at the current pos.
        qryDataFromServer();
        return view;
    }

    /**
     * Stores mid under "mid" only when it is non-empty. onCreate reads the keyword from
     * "searchKey", so the keyword has to come through that key or through setKeyWord.
     */
    public static SearchPostFragment newInstance(String mid) {
        SearchPostFragment fragment = new SearchPostFragment();
        if (!TextUtils.isEmpty(mid)) {
            Bundle bundle = new Bundle();
            bundle.putString("mid", mid);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private void initView() {
        other_lv = (ListView) view.findViewById(R.id.news_lv);

    }

    private void setListener() {

        mFootView = View.inflate(getActivity(), R.layout.listview_footer, null);
        // Passing isSelectable false keeps taps on the footer from reaching onItemClick, and with
        // no header the click position maps straight to homeTypeList.
        other_lv.addFooterView(mFootView, null, false);
        other_lv.setOnItemClickListener(this);
        other_lv.setOnScrollListener(this);

    }





    private void setData(ArrayList<NewsInfoVO> list) {
        other_lv.setAdapter(adapterTest);
        if (pos == 0) {
            // For pos 0 the page list itself becomes homeTypeList; later pages are added to it.
            homeTypeList = list;
        } else {
            homeTypeList.addAll(list);
        }
        adapterTest.setData(homeTypeList);
        adapterTest.notifyDataSetChanged();
        // After appending while at the bottom, the list jumps to the last data row. With 20 old
        // rows and 10 new ones, index 29 is selected.
        if (pos > 0 && isBottom) {
            other_lv.setSelection(homeTypeList.size() - 1);
        }
        // pos becomes the row count, which the next qryDataFromServer sends as offset.
        pos = homeTypeList.size();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), NewArticleDetailActivity.class);
        intent.putExtra("articleId", homeTypeList.get(position).getId());
        startActivity(intent);

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            if (isBottom && !isLoadingMore) {
                isLoadingMore = true;
                mFootView.setVisibility(View.VISIBLE);
                qryDataFromServer();
            }
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer view, so the bottom is reached only once the footer
        // row is in view.
        this.isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantDescUtils.SEARCH_LIST_FLAG:
                    BaseMode baseMode = (BaseMode) msg.obj;
                    // Cleared before any check on the reply, so every search reply, even one with
                    // no data, re-enables load-more.
                    isLoadingMore = false;
                    mFootView.setVisibility(View.GONE);
                    // With empty backdata nothing changes and the empty view is not attached.
                    if (!TextUtils.isEmpty(baseMode.getBackdata())) {
                        if (baseMode.getBackcode().equals("1001")) {
                            String data = baseMode.getBackdata();
                            if (!TextUtils.isEmpty(data)) {
                                ArrayList<NewsInfoVO> list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), NewsInfoVO.class);

                                // Highlighting is applied before the comparison, but compare only
                                // looks at id and groupImgs, so the added markup does not affect
                                // the result.
                                list = getFiltterList(list, keyWord);
                                // A page identical to the whole current list, for example the
                                // first page fetched again by a new onCreateView, is dropped so
                                // rows are not duplicated.
                                if (!compare(homeTypeList, list)) {
                                    setData(list);
                                }
                            }


                        }
                        other_lv.setEmptyView(view.findViewById(R.id.layout_nodata));
                    }
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Marks matches in place on the given items and returns that same list; a blank key leaves it
     * untouched.
     */
    private ArrayList<NewsInfoVO> getFiltterList(ArrayList<NewsInfoVO> list, String key) {
        if (TextUtils.isEmpty(key)) {
            return list;
        }
        for (NewsInfoVO info : list) {
            if (info.getTitle().contains(key)) {
                info.setTitle(replace(info.getTitle()));
            }
            if (!TextUtils.isEmpty(info.getContent_head()) && info.getContent_head().contains(key)) {
                info.setContent_head(replace(info.getContent_head()));
            }
        }
        return list;
    }

    private String replace(String replace) {
        // Wraps each occurrence of keyWord in a font tag with color FA2E41. For example, "cat
        // food" searched with "cat" becomes "<font color=...>cat</font> food". The field keyWord
        // is used here, which equals the key passed to getFiltterList.
        String highlighted = "<font " + " color=\"#FA2E41\"" + " >" + keyWord + "</font>";
        String result = replace.replace(keyWord, highlighted);
        return result;
    }

    private void qryDataFromServer() {
        // Recorded at request time, so onHiddenChanged sees the keyword of the last request, even
        // while that request is still pending.
        beforeKey = keyWord;
        String url = ConstantDescUtils.GET_SEARCH_LIST(keyWord, 1, pos);

        new HttpGetUtils(url, null, handler, "GET", ConstantDescUtils.SEARCH_LIST_FLAG).start();
    }

    /**
     * Lists count as equal only when their sizes match and each id and groupImgs is equal at the
     * same position; other fields are not compared.
     */
    private boolean compare(List<NewsInfoVO> oldList, List<NewsInfoVO> newList) {
        // A size mismatch returns false at once; otherwise positions are compared in order, and
        // the first difference returns false.
        if (oldList.size() == newList.size()) {
            for (int i = 0; i < oldList.size(); i++) {
                if (!sameValue(oldList.get(i).getId(), newList.get(i).getId())
                        || !sameValue(oldList.get(i).getGroupImgs(), newList.get(i).getGroupImgs())) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Two nulls count as equal; a null compared with a non-null value does not.
     */
    private static boolean sameValue(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
