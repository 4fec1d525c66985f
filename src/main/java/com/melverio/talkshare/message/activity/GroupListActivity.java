/*
 * Shows the user's groups, reloading them from the server each time the screen resumes, and
 * narrows them as the search box is typed into. Two lists are kept: grouplist holds the last
 * server reply and fileterGrouplist the current matches. isfileter records which one the adapter
 * shows, so item clicks map positions to the right list. Tapping an item opens its team session,
 * and the title's right text opens CreateGroupActivity.
 */
package com.melverio.talkshare.message.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import com.netease.nim.uikit.NimUIKit;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.adapter.GroupListAdapter;
import com.melverio.talkshare.message.bean.GroupInfo;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//谈享我的群组
public class GroupListActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback {

    @BindView(R.id.layout_title)
    TitleLayout layout_title;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.et_search)
    EditText et_search;

    private GroupListAdapter groupAdapter;
    private List<GroupInfo> grouplist = new ArrayList<>();//群组Model集合
    private boolean isfileter = false;
    private List<GroupInfo> fileterGrouplist;

    @Override
    public int getContentViewId() {
        return R.layout.activity_group_list;
    }

    @Override
    public void initView() {
        et_search.addTextChangedListener(textChanageListener);
    }

    @Override
    protected void obtainData() {
        groupAdapter = new GroupListAdapter(getContext());
        // The adapter starts empty and is filled by updateListView once onResponse or the search
        // watcher runs.
        listview.setAdapter(groupAdapter);
        listview.setOnItemClickListener(onItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means a group made in CreateGroupActivity appears on return
        // without extra wiring.
        reauestList();
    }

    AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //搜索时列表显示的是过滤结果
            List<GroupInfo> list = isfileter ? fileterGrouplist : grouplist;
            NimUIKit.startTeamSession(getContext(), list.get(position).getTid());
        }
    };


    @Override
    protected void initEvent() {
        layout_title.setRight_TextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), CreateGroupActivity.class));
            }
        });
    }

    TextWatcher textChanageListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable e) {
            String content = et_search.getText().toString();
            // Any text rebuilds the matches from the full list; empty text drops the filter and
            // shows grouplist again.
            if (content.length() > 0) {
                isfileter = true;
                fileterGrouplist = search(content);
                if (fileterGrouplist == null)
                    fileterGrouplist = new ArrayList<GroupInfo>();
                groupAdapter.updateListView(fileterGrouplist);
            } else {
                isfileter = false;
                groupAdapter.updateListView(grouplist);
            }
            // Jumps back to the top so a shorter result is not shown scrolled past its end.
            listview.setSelection(0);
        }
    };

    //获取群列表
    private void reauestList() {
        XTOkHttpUtils.XTOKHttpUtils(null, 1031, 1, "/im/groups", this);
    }

    /**
     * A name matches if it contains the query as typed, fully upper-cased or fully lower-cased.
     * For example, "ab" finds names containing "ab" or "AB" but not "Ab". Otherwise the group id
     * is checked, so each group is added at most once.
     */
    private List<GroupInfo> search(String str) {
        List<GroupInfo> filterList = new ArrayList<>();
        for (GroupInfo model : grouplist) {
            String name = model.getTname();
            if (name.contains(str.toUpperCase()) || name.contains(str.toLowerCase()) || name.contains(str)) {
                filterList.add(model);
                continue;
            }
            // contains already covers equality, so the equals test never adds a match on its own.
            if (model.getTid().equals(str) || model.getTid().contains(str)) {
                filterList.add(model);
            }
        }
        return filterList;
    }


    /**
     * Errors are ignored, and the list keeps whatever it showed before.
     */
    @Override
    public void onError(Call call, int backCode, Exception e, int id) {

    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        if (baseMode != null && baseMode.getBackcode().equals("200")) {
            // Replaces the list and shows it filtered by the current search text, if any.
            grouplist = GsonUtil.jsonToArrayList(baseMode.getBackdata(), GroupInfo.class);
            if (isfileter) {
                // Re-runs the current search on the fresh data so the filtered view does not keep
                // matches from the old list.
                fileterGrouplist = search(et_search.getText().toString());
                groupAdapter.updateListView(fileterGrouplist);
            } else {
                groupAdapter.updateListView(grouplist);
            }
            groupAdapter.notifyDataSetChanged();
        }
    }
}
