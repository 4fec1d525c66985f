/*
 * Runs the search results screen: two fragments, ArticleFrag and SearchPostFragment, share one
 * container and one arguments Bundle carrying the incoming "searchKey". onCreate adds both and
 * shows the article fragment, and the two tab buttons swap which one is visible and which
 * underline is colored. Each edit of the search box pushes the new key into both fragments,
 * refreshes the visible one and adds the key to the "record" preference set that SearchActy reads.
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.frag.ArticleFrag;
import com.melverio.talkshare.frag.SearchPostFragment;
import com.melverio.talkshare.model.NewsInfoVO;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * @desc 搜索结果界面
 */
public class SearchResultActy extends BaseThemeActy implements View.OnClickListener {

    private Button btn_dynamic, btn_user;
    private ImageView search_Back_Iv;
    private EditText search_Edtv;
    private Button search_Btn;
    private String searchKey;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragManager;
    private View view_dynamic, view_user;
    private ArrayList<NewsInfoVO> homeTypeList = new ArrayList<>();
    private ArticleFrag articleFrag = new ArticleFrag();
    private SearchPostFragment myPostFragment = new SearchPostFragment();
    /**
     * One Bundle instance is set as the arguments of both fragments, so both start with the same
     * key.
     */
    Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_search_result);
        searchKey = getIntent().getStringExtra("searchKey");
        bundle.putString("searchKey", searchKey);
        myPostFragment.setArguments(bundle);
        articleFrag.setArguments(bundle);
        initView();
        initListener();
        // searchListener was registered in initView, so this setText already fires
        // afterTextChanged and saves the incoming key again; the set ignores the duplicate.
        search_Edtv.setText(TextUtils.isEmpty(searchKey) ? "" : searchKey);
        // Both fragments sit in the same container and use the transaction opened in initView.
        // Switching tabs hides one and shows the other instead of replacing them. Fragments
        // restored after a recreate are dropped; the two fields are added afresh.
        for (Fragment restored : fragManager.getFragments()) {
            fragmentTransaction.remove(restored);
        }
        fragmentTransaction.add(R.id.searchFlyt, articleFrag);
        fragmentTransaction.add(R.id.searchFlyt, myPostFragment);
        fragmentTransaction.hide(myPostFragment);
        fragmentTransaction.show(articleFrag);
        // Commits the transaction opened in initView; no other call in onCreate commits it.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Opens the transaction that onCreate fills, so it must run before the fragments are added.
     */
    public void initView() {
        fragManager = getSupportFragmentManager();
        fragmentTransaction = fragManager.beginTransaction();
        btn_dynamic = (Button) findViewById(R.id.btn_dynamic);
        btn_user = (Button) findViewById(R.id.btn_user);
        view_user = findViewById(R.id.view_user);
        view_dynamic = findViewById(R.id.view_dynamic);
        search_Back_Iv = (ImageView) findViewById(R.id.search_back_iv);
        search_Edtv = (EditText) findViewById(R.id.search_edtv);
        search_Btn = (Button) findViewById(R.id.search_btn);
        // The search button acts as cancel here and closes the screen; initListener later points
        // it to onClick, which also calls finish.
        search_Btn.setText("取消");
        search_Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // INVISIBLE keeps the back icon's space in the layout while hiding it.
        search_Back_Iv.setVisibility(View.INVISIBLE);
        search_Edtv.addTextChangedListener(searchListener);
    }

    /**
     * Fires on every edit, so each partial word is saved as well. Example: typing "ab" saves "a"
     * and then "ab" as two history entries and refreshes the visible fragment twice.
     */
    TextWatcher searchListener = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            searchKey = s.toString();
            articleFrag.setKeyWord(searchKey);
            myPostFragment.setKeyWord(searchKey);
            // Only the visible fragment reloads; the hidden one only receives the keyword, and tab
            // switches below do not call refreshList.
            if (myPostFragment.isVisible())
                myPostFragment.refreshList();
            else articleFrag.refreshList();
            saveKey();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

    };

    /**
     * The same read-add-write on "record" as SearchActy, skipped while the box is empty, for
     * example right after it is cleared.
     */
    private void saveKey() {
        if (!TextUtils.isEmpty(searchKey)) {
            HashSet<String> record = SharedPreferencesUtil.getSharedPreference(
                    this, "record");
            if (record != null) {
                record.add(searchKey);
                SharedPreferencesUtil.setSharedPreference(this,
                        "record", record);
            } else {
                HashSet<String> hash = new HashSet<String>();
                hash.add(searchKey);
                SharedPreferencesUtil.setSharedPreference(this,
                        "record", hash);
            }
        }
    }

    public void initListener() {
        search_Btn.setOnClickListener(this);
        btn_dynamic.setOnClickListener(this);
        btn_user.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab click opens a new transaction, because the one from initView has already been
        // committed.
        FragmentTransaction transaction;
        switch (v.getId()) {
            case R.id.search_btn:
                finish();
                break;
            // This tab shows myPostFragment and colors view_dynamic; the btn_user case does the
            // reverse with articleFrag.
            case R.id.btn_dynamic:
                view_user.setBackgroundResource(R.color.tran);
                view_dynamic.setBackgroundResource(R.color.t_yellow);
                transaction = fragManager.beginTransaction();
                transaction.hide(articleFrag);
                transaction.show(myPostFragment);
                transaction.commitAllowingStateLoss();
                break;
            case R.id.btn_user:
                transaction = fragManager.beginTransaction();
                view_dynamic.setBackgroundResource(R.color.tran);
                view_user.setBackgroundResource(R.color.t_yellow);
                transaction.hide(myPostFragment);
                transaction.show(articleFrag);
                transaction.commitAllowingStateLoss();
                break;

        }

    }

    /**
     * Replaces every fragment in searchFlyt with frag and uses commit, which throws if the state
     * has already been saved, unlike the tab switches.
     */
    public void getFrag(Fragment frag) {
        fragmentTransaction = fragManager.beginTransaction();
        fragmentTransaction.replace(R.id.searchFlyt, frag);
        fragmentTransaction.commit();
    }

}
