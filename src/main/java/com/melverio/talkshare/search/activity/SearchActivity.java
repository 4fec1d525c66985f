/*
 * Hosts a search screen that switches one container between a recommendation/hot-search fragment
 * and a results fragment, driven by the search box. Typing, clearing, the IME search key, the
 * right button and hot-search item taps all lead into onViewClicked or showFragment. That method
 * shows one of the two fragment instances held in fields and hides the other. Each submitted
 * search also updates a two-word search history in SharedPreferences and asks the recommendation
 * fragment to reload it.
 */
package com.melverio.talkshare.search.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.R;
import com.melverio.talkshare.search.fragment.RecommendAndHotSearch;
import com.melverio.talkshare.search.fragment.SearchResultBase;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

public class SearchActivity extends BaseActivity implements RecommendAndHotSearch.HotSearchItemClickListener{
    @BindView(R.id.searchBackImg)
    ImageView searchBackImg;
    @BindView(R.id.searchContentEdit)
    EditText searchContentEdit;
    @BindView(R.id.searchContentEditClear)
    ImageView searchContentEditClear;
    @BindView(R.id.searchRightBtn)
    TextView searchRightBtn;

    private FragmentManager fragManager;
    private RecommendAndHotSearch recommendAndHotSearch;
    private SearchResultBase searchResultBase;

    @Override
    public int getContentViewId() {
        return R.layout.serch_mian;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void obtainData() {
        fragManager = getSupportFragmentManager();
        // Both fragments are created once here, or taken back by tag when the activity is recreated.
        // showFragment picks which one to show by reference, so they must not be recreated elsewhere.
        Fragment restoredRecommend = fragManager.findFragmentByTag(RecommendAndHotSearch.class.getName());
        Fragment restoredResult = fragManager.findFragmentByTag(SearchResultBase.class.getName());
        // setHotSearchItemClickListener returns the fragment, so the activity registers itself as
        // the listener on new and restored instances alike.
        recommendAndHotSearch = (restoredRecommend instanceof RecommendAndHotSearch
                ? (RecommendAndHotSearch) restoredRecommend
                : RecommendAndHotSearch.newInstance(null)).setHotSearchItemClickListener(this);
        searchResultBase = restoredResult instanceof SearchResultBase
                ? (SearchResultBase) restoredResult
                : SearchResultBase.newInstance(null);
        showFragment(recommendAndHotSearch);
    }


    @Override
    protected void initEvent() {
        searchContentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // The IME search key hides the keyboard and then follows the same path as
                    // tapping the right button.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    onViewClicked(searchRightBtn);
                    return true;
                }
                return false;
            }
        });
    }


    /**
     * Runs two independent checks: the chosen fragment is added or shown and the other is hidden,
     * so passing anything but the two field instances hides both. commitAllowingStateLoss lets
     * this run even after state has been saved, at the cost of this change being dropped if the
     * activity is later restored.
     */
    public void showFragment(Fragment showFragment) {
        FragmentTransaction transaction = fragManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        if (showFragment == recommendAndHotSearch) {
            showFragment.setUserVisibleHint(true);
            addFragment(transaction, showFragment);
        } else {
            hindeFragment(transaction, recommendAndHotSearch);
        }

        if (showFragment == searchResultBase) {
            showFragment.setUserVisibleHint(true);
            addFragment(transaction, showFragment);
        } else {
            hindeFragment(transaction, searchResultBase);
        }

        transaction.commitAllowingStateLoss();
    }

    public void addFragment(FragmentTransaction transaction, Fragment fragment) {
        if (!fragment.isAdded()) {
            // The tag is the class name, which matches the findFragmentByTag lookups in obtainData
            // that recover both fragments after recreation.
            transaction.add(R.id.searchMainFrameLayout, fragment, fragment.getClass().getName());
        } else {
            transaction.show(fragment);
        }
    }

    public void hindeFragment(FragmentTransaction transaction, Fragment fragment) {
        if (fragment.isAdded()) {
            transaction.hide(fragment);
        }
    }

    @OnClick({R.id.searchRightBtn, R.id.searchBackImg, R.id.searchContentEditClear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.searchRightBtn:
                // An empty box only shows a toast; no search runs and the history is left alone.
                if (TextUtils.isEmpty(searchContentEdit.getText())){
                    ToastUtil.show("请输入关键词");
                    break;
                }

                // Before its first add, the results fragment gets the text through its arguments
                // under searchContent; once it is added, the text is pushed with setSearchContent
                // instead.
                if (searchResultBase.isAdded()){
                    searchResultBase.setSearchContent(searchContentEdit.getText().toString());
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("searchContent",searchContentEdit.getText().toString());
                    searchResultBase.setArguments(bundle);
                }
                showFragment(searchResultBase);

                // Keeps the two most recent search words, newest first, joined by the separator
                final String editWord = searchContentEdit.getText().toString();
                final String SaveTag = "SearchHistory";
                final String separator = "<-!XT_S_H_WH!->";
                String netSearchHistory = SharedPreferencesUtil.getInstance().getStringData(SaveTag);
                if (!TextUtils.isEmpty(netSearchHistory)){
                    if (netSearchHistory.contains(separator)){
                        String[] array = netSearchHistory.split(separator);
                        // split drops trailing empty strings. A word followed by the separator
                        // gives one item, two words joined by it give two, and a value that is
                        // only the separator gives zero and falls to the default.
                        switch (array.length){
                            case 1:
                                // One stored word: a different new word goes in front of it;
                                // repeating the same word keeps the value as it was.
                                if (!editWord.equals(array[0])){
                                    netSearchHistory = editWord + separator + array[0];
                                }else {
                                    netSearchHistory = array[0] + separator;
                                }
                                break;
                            case 2:
                                // Two stored words: a new word pushes out the older one, for
                                // example stored cat,dog and a search for bird gives bird,cat.
                                // Searching dog moves it to the front to give dog,cat, and
                                // searching cat leaves the value unchanged.
                                if (!editWord.equals(array[0])){
                                    if (!editWord.equals(array[1])){
                                        netSearchHistory = editWord + separator +array[0];
                                    }else {
                                        netSearchHistory = array[1] + separator + array[0];
                                    }
                                }else {
                                    netSearchHistory = array[0] + separator +array[1];
                                }
                                break;
                            default:
                                // Any other item count, such as zero, stores only the separator.
                                netSearchHistory = separator;
                                break;
                        }
                    }else {
                        // A stored value without the separator is replaced by the new word, not
                        // kept.
                        netSearchHistory = editWord + separator;
                    }
                }else {
                    netSearchHistory = editWord + separator;
                }
                SharedPreferencesUtil.getInstance().saveStringData(SaveTag,netSearchHistory);

                // Only an attached recommendation fragment is told to reload its history display.
                if (recommendAndHotSearch != null && recommendAndHotSearch.isAdded()){
                    recommendAndHotSearch.setHistoryInfo();
                }
                break;
            case R.id.searchBackImg:
                finish();
                break;
            case R.id.searchContentEditClear:
                // Clearing the text also fires onSearchTextChanged, which hides the clear icon and
                // shows the recommendation view as well.
                searchContentEdit.setText("");
                showFragment(recommendAndHotSearch);
                break;
        }
    }

    @OnTextChanged(value = R.id.searchContentEdit, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onSearchTextChanged(CharSequence s, int start, int before, int count) {
        // Whenever the box becomes empty, by typing or through setText, the recommendation view
        // comes back. INVISIBLE keeps the clear icon's layout space.
        if (TextUtils.isEmpty(s)) {
            searchContentEditClear.setVisibility(View.INVISIBLE);
            showFragment(recommendAndHotSearch);
        } else {
            searchContentEditClear.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void itemClickListener(String item) {
        // Setting the item's text fires onSearchTextChanged, then the search runs as if the right
        // button were tapped; an empty item is ignored.
        if (!TextUtils.isEmpty(item)){
            searchContentEdit.setText(item);
            onViewClicked(searchRightBtn);
        }
    }

}
