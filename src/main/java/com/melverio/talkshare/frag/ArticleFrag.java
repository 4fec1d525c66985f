/*
 * Shows the user entries found by a keyword search in a list that loads more rows on scroll, and
 * lets the user follow an entry from its row. A search sends a GET with the keyword and pos, the
 * number of rows already held. The reply comes back through handler, which hands each page to
 * updateUI to replace or extend oldList, the list the adapter shows. A follow tap records the row
 * in adapter_position and posts a request, and its reply updates that row's status in oldList.
 * searchLvAdapter is built in onCreateView, so refreshList and the handler rely on the view having
 * been created first.
 */
package com.melverio.talkshare.frag;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.SearchLvAdapter;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.listener.CommontUseListener;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.FansModel;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArticleFrag extends Fragment implements LoadMoreListView.OnLoadListener {
    private LoadMoreListView article_Lv;
    private List<FansModel> list = new ArrayList<>();
    /**
     * Rows currently shown; after each merge its size becomes pos.
     */
    private List<FansModel> oldList = new ArrayList<>();
    private String keyWord;
    private SearchLvAdapter searchLvAdapter;
    private View view;
    /**
     * Number of rows already held, sent with the next search; 0 means the next reply replaces the
     * list instead of extending it.
     */
    private int pos = 0;

    /**
     * Only stores the keyword; the search runs on refreshList, or when the fragment is shown with
     * a keyword other than beforeKey.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {//fragment 显示
            // beforeKey is the keyword of the last search sent, so showing the fragment again with
            // the same keyword keeps the current results.
            if (!beforeKey.equals(keyWord)) {
                refreshList();
            }
        }
    }

    private int adapter_position = 0;  //关注的item位置


    public void refreshList() {
        // Resetting pos makes the coming reply replace the list. An empty keyword clears the list
        // without a request and leaves beforeKey unchanged.
        pos = 0;
        if (TextUtils.isEmpty(keyWord)) {
            oldList.clear();
            searchLvAdapter.setList(oldList);
            searchLvAdapter.notifyDataSetChanged();
        } else {
            loadSearchInfo();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search_article, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            keyWord = bundle.getString("searchKey");
        }
        initView(view);
        searchLvAdapter = new SearchLvAdapter(getActivity());
        searchLvAdapter.setListener(commonUseListener);
        return view;
    }

    /**
     * Starts as an empty string so the equals call in onHiddenChanged has a non-null receiver
     * before the first search.
     */
    private String beforeKey = "";

    public void loadSearchInfo() {
        beforeKey = keyWord;
        HttpGetUtils httpGetUtils = new HttpGetUtils(ConstantDescUtils.GET_SEARCH_LIST(keyWord, 2, pos), null, handler, "GET", ConstantDescUtils.SEARCH_FALG);
        httpGetUtils.start();
    }

    private void attentionUser(String mid) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("y_mid", mid);
        HttpGetUtils httpGetUtils = new HttpGetUtils("/Attention", map, handler, "POST", ConstantDescUtils.ATTENTION_ARTICAL_FLAG);
        httpGetUtils.start();

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply with arg1 of -1 only ends the load-more of a search.
            if (ConstantDescUtils.ERROR_GLAG != msg.arg1) {
                BaseMode baseMode = (BaseMode) msg.obj;
                switch (msg.what) {
                    case ConstantDescUtils.SEARCH_FALG:
                        if (baseMode.getBackcode().equals("1001")) {
                            if (!TextUtils.isEmpty(baseMode.getBackdata())) {
                                list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), FansModel.class);
                            } else {
                                list = new ArrayList<>();
                            }
                            // On a later page an empty reply leaves the list as it was; an empty
                            // first page still goes through updateUI, so the old rows are replaced
                            // by nothing.
                            if (list.size() > 0 || pos == 0) {
                                updateUI();
                            }
                        }
                        article_Lv.loadMoreComplete();
                        break;
                    case ConstantDescUtils.ATTENTION_ARTICAL_FLAG://关注
                        if ("1001".equals(baseMode.getBackcode())) {
                            // The row is the one recorded by commonUseListener before the request:
                            // status 1 becomes 2, and any other status becomes 4.
                            if (oldList.get(adapter_position).getStatus() == 1) {
                                oldList.get(adapter_position).setStatus(2);

                            } else {
                                oldList.get(adapter_position).setStatus(4);
                            }
                            searchLvAdapter.setList(oldList);
                            searchLvAdapter.notifyDataSetChanged();
                        } else if ("605".equals(baseMode.getBackcode())) {
                            DialogUtils.getInstans().showPromitDialog(BaseApplication.getContext());
                        }

                        break;
                }
            } else if (msg.what == ConstantDescUtils.SEARCH_FALG) {
                article_Lv.loadMoreComplete();
            }

        }
    };

    CommontUseListener commonUseListener = new CommontUseListener() {
        @Override
        public void onCommonUse(int position, Object value) {
            // Stored before the request so the reply updates the tapped row; a second tap before
            // the first reply overwrites it.
            adapter_position = position;
            String mid = (String) value;
            // With no stored mid the prompt dialog is shown and no request is sent.
            if (TextUtils.isEmpty(SharedPreferencesUtil.getMid(getActivity()))) {
                DialogUtils.getInstans().showPromitDialog(BaseApplication.getContext());
            } else {
                attentionUser(mid);
            }
        }
    };

    public void initView(View view) {
        article_Lv = (LoadMoreListView) view.findViewById(R.id.article_lv);
        article_Lv.setEmptyView(view.findViewById(R.id.layout_nodata));
        article_Lv.setOnItemClickListener(userOnItem);
        article_Lv.setOnLoadListener(this);
    }

    AdapterView.OnItemClickListener userOnItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intentOther = new Intent(getActivity(), OtherCenterAty.class);
            // The mid extra is added only when the row is not the current user's own mid, so
            // tapping oneself opens OtherCenterAty without it.
            if (!oldList.get(position).getMid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))) {
                intentOther.putExtra("mid", oldList.get(position).getMid() + "");
            }
            startActivity(intentOther);
        }
    };

    @Override
    public void onLoadingMore() {
        loadSearchInfo();
    }
    public void updateUI() {
        article_Lv.setAdapter(searchLvAdapter);
        // pos 0 means a fresh search, so the page becomes the whole list. Otherwise any held row
        // that shares a mid with a new row is removed first, then the page is appended, so a
        // returning row moves to the end. Example: 10 rows held and a page of 10 with 2 mids
        // already held gives 8 + 10 = 18 rows and pos 18.
        if (pos == 0) {
            oldList = list;
            searchLvAdapter.setList(oldList);
            pos = oldList.size();
            Log.e("当pa", "d当pos= 0，请求：" + pos);
        } else {
            oldList = searchLvAdapter.getList();
            if (oldList != null) {
                for (int i = 0; i < list.size(); i++) {
                    for (int j = oldList.size() - 1; j >= 0; j--) {
                        if (TextUtils.equals(oldList.get(j).getMid(), list.get(i).getMid())) {
                            oldList.remove(j);
                            break;
                        }
                    }
                }

            }
            // Selection goes to the last remaining old row, before the new page is appended.
            article_Lv.setSelection(oldList.size() - 1);
            oldList.addAll(list);
            searchLvAdapter.setList(oldList);
            pos = oldList.size();
            Log.e("当pa", "d当pos！=0，请求页码未变前：" + pos);
        }
        searchLvAdapter.notifyDataSetChanged();
    }
}
