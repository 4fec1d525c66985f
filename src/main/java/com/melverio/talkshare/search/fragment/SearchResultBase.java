/*
 * Hosts a three-page search result screen: a ViewPager of SearchResultAll, SearchResultUser and
 * SearchResultGroup pages, with a matching row of tab labels. The search text comes from the
 * "searchContent" argument or from setSearchContent. Each time it arrives, message 0 builds three
 * new page fragments with that text, sets a new adapter and returns to the stored page. Tab
 * clicks, page swipes and item clicks from the all-results page end in setBarTabStyle or
 * setCurrentItem, which keep the label colors, underlines and current page in step. selectIndex
 * remembers the page and is reset to 0 when the fragment is hidden.
 */
package com.melverio.talkshare.search.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseFragmentViewPageAdapter;
import com.melverio.talkshare.R;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;

import java.util.ArrayList;

public class SearchResultBase extends BaseFragment implements ViewPager.OnPageChangeListener, HandlerUtils.OnReceiveMessageListener, OnItemClickListener {

    @BindView(R.id.searchResultAll)
    TextView searchResultAll;
    @BindView(R.id.searchResultAllLine)
    RelativeLayout searchResultAllLine;
    @BindView(R.id.searchResultUser)
    TextView searchResultUser;
    @BindView(R.id.searchResultUserLine)
    RelativeLayout searchResultUserLine;
    @BindView(R.id.searchResultGroup)
    TextView searchResultGroup;
    @BindView(R.id.searchResultGroupLine)
    RelativeLayout searchResultGroupLine;
    @BindView(R.id.searchResultViewPage)
    ViewPager searchResultViewPage;
    private BaseFragmentViewPageAdapter homeViewPageAdapter;
    private ArrayList<BaseFragment> baseFragmentArrayList;
    /**
     * Page to reselect after a rebuild; onPageSelected sets it and onHiddenChanged resets it to 0.
     */
    private int selectIndex = 0;
    private HandlerUtils.HandlerHolder handlerHolder;
    private String searchContent;

    @Override
    public int getContentViewId() {
        return R.layout.search_result_main;
    }

    public static SearchResultBase newInstance(Bundle bundle) {
        SearchResultBase searchResultBase = new SearchResultBase();
        if (bundle != null) {
            searchResultBase.setArguments(bundle);
        }
        return searchResultBase;
    }

    /**
     * Posts to the holder created in obtainData, so call this only after obtainData has run; the
     * pages are rebuilt with the new text in handlerMessage.
     */
    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
        handlerHolder.sendEmptyMessage(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // After the fragment is hidden, the next rebuild starts on the first page instead of
            // the last one viewed.
            selectIndex = 0;
        }
    }

    @Override
    protected void initView() {
        // A limit of 3 pages on each side covers all three pages, so the pager keeps every page
        // fragment alive while the user switches.
        searchResultViewPage.setOffscreenPageLimit(3);
    }

    @Override
    protected void obtainData() {
        searchContent = getArguments().getString("searchContent");
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        handlerHolder.sendEmptyMessage(0);
    }

    @Override
    protected void initEvent() {
        searchResultViewPage.addOnPageChangeListener(this);
    }

    @OnClick({R.id.searchResultAll, R.id.searchResultUser, R.id.searchResultGroup})
    public void onViewClicked(View view) {
        setBarTabStyle(view.getId());
    }

    /**
     * Each tab's tag holds "1" when it is selected and "0" when it is not, and a tab is restyled
     * only when its tag differs. A repeated call for the same id therefore changes nothing.
     * Clicking the user tab sets "0" on all, "1" on user with page 1, and "0" on group.
     */
    private void setBarTabStyle(int id) {
        if (id == searchResultAll.getId()) {
            if (!"1".equals(searchResultAll.getTag())) {
                // The tag is set before setCurrentItem. When the page change calls onPageSelected,
                // it re-enters this method, finds the tab already marked, and stops there.
                searchResultAll.setTag("1");
                searchResultAll.setTextColor(getResourceColor(R.color.tab_txt));
                searchResultViewPage.setCurrentItem(0);
                searchResultAllLine.setVisibility(View.VISIBLE);
            }
        } else {
            if (!"0".equals(searchResultAll.getTag())) {
                searchResultAll.setTag("0");
                searchResultAll.setTextColor(getResourceColor(R.color.tab_txt_n));
                searchResultAllLine.setVisibility(View.INVISIBLE);
            }
        }
        if (id == searchResultUser.getId()) {
            if (!"1".equals(searchResultUser.getTag())) {
                searchResultUser.setTag("1");
                searchResultUser.setTextColor(getResourceColor(R.color.tab_txt));
                searchResultViewPage.setCurrentItem(1);
                searchResultUserLine.setVisibility(View.VISIBLE);
            }
        } else {
            if (!"0".equals(searchResultUser.getTag())) {
                searchResultUser.setTag("0");
                searchResultUser.setTextColor(getResourceColor(R.color.tab_txt_n));
                searchResultUserLine.setVisibility(View.INVISIBLE);
            }
        }
        if (id == searchResultGroup.getId()) {
            if (!"1".equals(searchResultGroup.getTag())) {
                searchResultGroup.setTag("1");
                searchResultGroup.setTextColor(getResourceColor(R.color.tab_txt));
                searchResultViewPage.setCurrentItem(2);
                searchResultGroupLine.setVisibility(View.VISIBLE);
            }
        } else {
            if (!"0".equals(searchResultGroup.getTag())) {
                searchResultGroup.setTag("0");
                searchResultGroup.setTextColor(getResourceColor(R.color.tab_txt_n));
                searchResultGroupLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stored so a later rebuild in handlerMessage returns to this page.
        selectIndex = position;
        switch (position) {
            case 0:
                setBarTabStyle(searchResultAll.getId());

                break;
            case 1:
                setBarTabStyle(searchResultUser.getId());
                break;
            case 2:
                setBarTabStyle(searchResultGroup.getId());
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                Bundle bundle = new Bundle();
                bundle.putString("searchContent", searchContent);
                // Each message 0 creates new page fragments that all share one bundle with the
                // current search text, and installs a new adapter on the child fragment manager.
                baseFragmentArrayList = new ArrayList<>();
                baseFragmentArrayList.add(SearchResultAll.newInstance(bundle).setOnItemClickListener(this));
                baseFragmentArrayList.add(SearchResultUser.newInstance(bundle));
                baseFragmentArrayList.add(SearchResultGroup.newInstance(bundle));
                homeViewPageAdapter = new BaseFragmentViewPageAdapter(getChildFragmentManager(), baseFragmentArrayList);
                searchResultViewPage.setAdapter(homeViewPageAdapter);
                searchResultViewPage.setCurrentItem(selectIndex);
                // Called directly so the tab styles match selectIndex even when the pager stays on
                // the same index.
                onPageSelected(selectIndex);
                break;
        }
    }

    /**
     * Rows 1 and 2 reported by the all-results page switch to the user and group pages, and any
     * other position is ignored. The page change then restyles the tabs through onPageSelected.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (1 == position) {
            searchResultViewPage.setCurrentItem(1);
        } else if (2 == position) {
            searchResultViewPage.setCurrentItem(2);
        }
    }
}
