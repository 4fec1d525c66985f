/*
 * Runs the search entry screen: a history list built from the keyword set stored under the
 * "record" preference, and a hot-word list fetched from the server. onCreate binds views, wires
 * listeners and then requests hot words, and the reply comes back through handler, which fills
 * hot_Search_Record. onResume rebuilds the history list on every return to the screen. The search
 * button and a tap on a hot word both add the key to the stored set and then open SearchResultActy
 * with a "searchKey" extra. Touching the delete icon asks for confirmation before the history is
 * cleared.
 */
package com.melverio.talkshare.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.HotLvAdapter;
import com.melverio.talkshare.adapter.SearchRecordAdapter;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.search.been.SearchHotWord;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.PromptDialog;
import com.melverio.talkshare.view.RepeatListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * @desc 搜索界面
 */
public class SearchActy extends BaseThemeActy implements View.OnClickListener, View.OnTouchListener {

    /**
     * The first list shows stored history and the second shows hot words; each gets a new adapter
     * whenever its data is reloaded.
     */
    private RepeatListView lv_Search_Record, hot_Search_Record;
    private Button search_Btn;
    private EditText search_Edtv;
    private ImageView search_Back_Iv, delete_Iv;
    private SearchRecordAdapter searchRecordAdapter;
    private HotLvAdapter hotLvAdapter;
    /**
     * Replaced as a whole by handler when the hot-word reply arrives; the hot-word click listener
     * reads it by position, so it must hold the same list the hot adapter was built from.
     */
    private ArrayList<SearchHotWord> hotList = new ArrayList<SearchHotWord>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_acty);
        // initView must run before initListener because the listeners are set on the views it
        // looks up.
        initView();
        initListener();
        loadTagInfo();
    }

    /**
     * Copies the set into a list in the HashSet's iteration order, which is unspecified, so
     * history is not shown in search order. Each call builds a new adapter and registers a new
     * click listener. A null set changes nothing and leaves the old list on screen. Example:
     * {"x","y"} may become [y,x], and tapping position 0 then searches "y".
     */
    public void getRecord(HashSet<String> record) {
        if (record != null) {
            // Final so the item listener can capture it; it is the same list the adapter shows, so
            // positions line up.
            final ArrayList<String> record_list = new ArrayList<>();
            Iterator<String> it = record.iterator();
            while (it.hasNext()) {
                String o = it.next();
                record_list.add(o);
            }
            searchRecordAdapter = new SearchRecordAdapter(SearchActy.this, record_list);
            lv_Search_Record.setAdapter(searchRecordAdapter);
            // 点击进入搜索结果界面
            lv_Search_Record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // A history tap does not write the key back, because it is already in the
                    // stored set.
                    String searchKey = record_list.get(position);
                    Intent intentResult = new Intent(SearchActy.this,
                            SearchResultActy.class);
                    intentResult.putExtra("searchKey", searchKey);
                    startActivity(intentResult);
                }
            });
        }
    }

    public void initView() {
        lv_Search_Record = (RepeatListView) findViewById(R.id.lv_search_record);
        hot_Search_Record = (RepeatListView) findViewById(R.id.hot_search_record);
        search_Btn = (Button) findViewById(R.id.search_btn);
        search_Edtv = (EditText) findViewById(R.id.search_edtv);
        search_Back_Iv = (ImageView) findViewById(R.id.search_back_iv);
        delete_Iv = (ImageView) findViewById(R.id.delete_iv);
    }

    public void initListener() {
        delete_Iv.setOnTouchListener(this);
        search_Btn.setOnClickListener(this);
        search_Back_Iv.setOnTouchListener(this);
        hot_Search_Record.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards the position lookup against an empty hot list.
                if (hotList != null && hotList.size() >= 1) {
                    String searchKey = hotList.get(position).getWords();
                    // Read, add, write back: the HashSet drops duplicates, so searching the same
                    // word twice leaves the set at the same size.
                    HashSet<String> record = SharedPreferencesUtil
                            .getSharedPreference(SearchActy.this, "record");
                    if (record != null) {
                        record.add(searchKey);
                        SharedPreferencesUtil.setSharedPreference(SearchActy.this,
                                "record", record);
                    } else {
                        HashSet<String> hash = new HashSet<String>();
                        hash.add(searchKey);
                        SharedPreferencesUtil.setSharedPreference(SearchActy.this,
                                "record", hash);
                    }
                    Intent intentResult = new Intent(SearchActy.this,
                            SearchResultActy.class);
                    intentResult.putExtra("searchKey", searchKey);
                    startActivity(intentResult);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded here rather than once in onCreate, so keys saved while SearchResultActy was
        // open appear on return.
        HashSet<String> record = SharedPreferencesUtil.getSharedPreference(
                this, "record");
        if (record != null) {
            getRecord(record);
        }
    }

    /**
     * Hot-word replies from loadTagInfo are delivered here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dismissed before the error check, so the dialog opened in loadTagInfo closes even
            // when the request fails.
            progressDialog.dismiss();
            if (ConstantDescUtils.ERROR_GLAG != msg.arg1) {
                switch (msg.what) {
                    // HOT_SEARCH_FLAG is the request code passed in loadTagInfo.
                    case ConstantDescUtils.HOT_SEARCH_FLAG:
                        BaseMode baseMode = (BaseMode) msg.obj;
                        // backdata is JSON parsed into SearchHotWord items; the adapter and the
                        // click listener both use this new list.
                        hotList = GsonUtil.jsonToArrayList(baseMode.getBackdata(), SearchHotWord.class);
                        hotLvAdapter = new HotLvAdapter(SearchActy.this, hotList);
                        hot_Search_Record.setAdapter(hotLvAdapter);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Shows the progress dialog, then starts a GET with no parameters whose reply comes back
     * through handler tagged with HOT_SEARCH_FLAG.
     */
    public void loadTagInfo() {
        progressDialog.show();
        HttpGetUtils httpGetUtils = new HttpGetUtils("/Search/gethotList",
                null, handler, "GET", ConstantDescUtils.HOT_SEARCH_FLAG);
        httpGetUtils.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_btn: // 搜索
                String searchKey = search_Edtv.getText().toString();
                // TextUtils.isEmpty only rejects length zero, so a key made only of spaces is
                // still saved and searched.
                if (!TextUtils.isEmpty(searchKey)) {
                    HashSet<String> record = SharedPreferencesUtil.getSharedPreference(
                            this, "record");
                    if (record != null) {
                        record.add(searchKey);
                        SharedPreferencesUtil.setSharedPreference(this,
                                "record", record);
                    } else {
                        HashSet<String> hash = new HashSet<>();
                        hash.add(searchKey);
                        SharedPreferencesUtil.setSharedPreference(this,
                                "record", hash);
                    }
                    Intent intentResult = new Intent(this, SearchResultActy.class);
                    intentResult.putExtra("searchKey", searchKey);
                    startActivity(intentResult);
                } else {
                    DialogUtils.showToast(this, getResources().getString(R.string.strg_input_search));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.search_back_iv:
                finish();
                break;
            case R.id.delete_iv:
                showBackDialog();
                break;
            default:
                break;

        }
        return false;
    }

    /**
     * Confirm clears history and then dismisses; cancel only dismisses.
     */
    private void showBackDialog() {
        final PromptDialog dialog = new PromptDialog(this);
        dialog.showDialog("是否清除历史记录", "取消", "确定");
        dialog.setCancleListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setConfirmListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                deleteHistory();
                dialog.dismiss();
            }
        });

    }

    /**
     * When no set is stored, only the message toast is shown. Otherwise clearData runs on the
     * application context, "record" is read again, and the history list is rebuilt from whatever
     * is left. If nothing is left, an empty set is bound so the list shows no rows.
     */
    private void deleteHistory() {
        HashSet<String> record = SharedPreferencesUtil.getSharedPreference(
                this, "record");
        if (record != null) {
            SharedPreferencesUtil.clearData(getApplicationContext());
            record = SharedPreferencesUtil.getSharedPreference(getApplicationContext(), "record");
            if (record != null) {
                getRecord(record);
            } else {
                record = new HashSet<>();
                getRecord(record);
                // getRecord has just created this adapter over the empty set, so this call follows
                // that new adapter.
                searchRecordAdapter.notifyDataSetChanged();
            }
            DialogUtils.showToast(this, "已清空搜索记录");
        } else {
            DialogUtils.showToast(this, getResources().getString(R.string.strg_search_msg));
        }
    }

}
