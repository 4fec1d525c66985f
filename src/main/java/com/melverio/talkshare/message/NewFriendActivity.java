/*
 * Shows one of three server lists in a single ListView, chosen by the int "type" extra: 1 for
 * friend invitations, 4 for discussion groups, anything else for the user's groups. onResume
 * reloads the chosen list on every resume; handler parses each reply into MemberModel rows, and
 * the matching init method binds an adapter and an item listener. In the friend list, the
 * adapter's operation callback can accept an invitation, and tapping a row opens a profile screen
 * whose result code updates that row. In the group list, the search box filters rows by name or
 * cloud id, and tapping a discussion or group row opens a group chat.
 */
package com.melverio.talkshare.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.BaseThemeActy;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.adapter.NewFriendAdapter;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.MemberModel;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.LogUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.TitleLayout;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*****************************************************
 * 新朋友总列表（包括新朋友，群，讨论组）
 *
 *****************************************************/
public class NewFriendActivity extends BaseThemeActy {


    private ListView listview;
    private NewFriendAdapter adapter;
    private TitleLayout titleLayout;
    private int type = 0;//1 新朋友列表 4 讨论组 其他 群列表
    /**
     * Replaced wholesale by each successful reload in handler, so any edits to rows last only
     * until the next reload.
     */
    private List<MemberModel> friendlist;
    private List<MemberModel> discusionlist;


    private List<MemberModel> grouplist;
    private NewFriendAdapter groupAdapter;
    /**
     * Each list type has its own adapter; the one matching type is set on the ListView each time
     * its data arrives.
     */
    private NewFriendAdapter dissionAdapter;

    private final int DISSION_LIST_FLAG = 2;
    private final int NEW_FRIEND_LIST_FLAG = 0;
    private final int AGREE_USER_FLAG = 1;
    private final int GROUP_LIST_FLAG = 3;
    /**
     * Row last tapped in the friend list; onActivityResult writes the returned state into this
     * row.
     */
    private int mposition = -1;
    private int agreePosition = -1;

    RelativeLayout layout_search;
    /**
     * True while the search box has text; item clicks and group reloads then read fileterGrouplist
     * instead of grouplist.
     */
    boolean isfileter = false;


    //标记是否可以点击，
    private boolean isAgreeClickable = true;

    EditText etSearch;
    private InputMethodManager mInputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        Intent mintent = getIntent();
        if (mintent != null) {
            type = mintent.getIntExtra("type", 0);
        }
        initView();

    }


    TextWatcher textChanageListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only the group list can be searched: groupAdapter stays null for types 1 and 4, so
            // typing does nothing there (the box is hidden for type 1).
            if (groupAdapter == null) {
                return;
            }
            String tempName = etSearch.getText().toString();
            if (tempName.length() > 0) {
                isfileter = true;
                fileterGrouplist = search(tempName);
                if (fileterGrouplist == null) {
                    fileterGrouplist = new ArrayList<>();
                }
                groupAdapter.updateListView(fileterGrouplist);
            } else {
                isfileter = false;
                groupAdapter.updateListView(grouplist);
            }
            // Jumps back to the first row after every filter change so the view never points past
            // the end of a shorter list.
            listview.setSelection(0);
        }
    };




    /**
     * Holds the current search result; the row positions of the group list refer to it while
     * isfileter is true.
     */
    private List<MemberModel> fileterGrouplist;

    /**
     * A row matches if its name contains the text as typed, in upper case or in lower case, or if
     * its cloud id contains it. Example: "ab" matches "xAB" and "abc" but not "Ab", since no case
     * form of "ab" is a substring of "Ab".
     */
    private List<MemberModel> search(String str) {
        List<MemberModel> filterList = new ArrayList<MemberModel>();
        for (MemberModel user : grouplist) {
            String name = user.getName();
            if (name.contains(str.toUpperCase()) || name.contains(str.toLowerCase()) || name.contains(str)
                    || user.getCloud_id().equals(str) || user.getCloud_id().contains(str)) {
                filterList.add(user);
            }
        }
        return filterList;
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("onResume");
        // Every resume, including a return from a child screen, triggers a fresh request for the
        // current list.
        if (type == 1) {
            LogUtils.e("新朋友");
            loadNewFriendList();
        } else if (type == 4) {
            loadDissionList();
            LogUtils.e("讨论组");
        } else {
            loadGroupList();
            LogUtils.e("群");
        }
    }

    private void loadDissionList() {
        new HttpGetUtils("/ChatDiscuss/glist", null, handler, "GET", DISSION_LIST_FLAG).start();
    }

    private void loadNewFriendList() {
        new HttpGetUtils("/ChatUser/inviteList", null, handler, "GET", NEW_FRIEND_LIST_FLAG).start();
    }

    /**
     * loadGroupList：加载群聊
     */
    private void loadGroupList() {
        new HttpGetUtils("/ChatGroup/glist", null, handler, "GET", GROUP_LIST_FLAG).start();
    }

    /**
     * 同意好友
     */
    private void agreeUser(int position) {
        // Blocks further agree taps until the response arrives. Only a failed response turns them
        // back on. On success the row becomes "1", so the "0" check in oprateListener stops it
        // anyway. agreePosition remembers which row to update.
        isAgreeClickable = false;
        agreePosition = position;
        HashMap<String, Object> hashMap = new HashMap<>();
        // Sends the invitee's mid from the tapped row as y_mid.
        hashMap.put("y_mid", friendlist.get(position).getMid());
        new HttpGetUtils("/ChatUser/agreeUser", hashMap, handler, "PUT", AGREE_USER_FLAG).start();
    }


    private void initData() {
        // Falls back to an empty list so the adapter always gets a list.
        if (friendlist == null) {
            friendlist = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new NewFriendAdapter(this, friendlist);
        } else {
            adapter.updateListView(friendlist);
        }
        // Type, listener and adapter are reapplied on every reload, because the adapter is reused
        // across reloads.
        adapter.setType(adapter.NEW_FRIEND_TYPE);
        adapter.setOprateListener(oprateListener);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(onItem);

        // layout_nodata is shown whenever the bound adapter has no rows.
        listview.setEmptyView(findViewById(R.id.layout_nodata));
    }


    private void initDissionData() {
        if (discusionlist == null) {
            discusionlist = new ArrayList<>();
        }
        if (dissionAdapter == null) {
            dissionAdapter = new NewFriendAdapter(this, discusionlist);
        } else {
            dissionAdapter.updateListView(discusionlist);
        }
        dissionAdapter.setType(dissionAdapter.DISCUSSION_TYPE);

        dissionAdapter.setOprateListener(oprateListener);
        listview.setAdapter(dissionAdapter);
        // Discussion rows share the group click listener, which uses type to pick discusionlist.
        listview.setOnItemClickListener(discussiononItem);

        listview.setEmptyView(findViewById(R.id.layout_nodata));
    }

    /**
     * initGroupData:初始化我相关的群组
     */
    private void initGroupData() {
        if (grouplist == null) {
            grouplist = new ArrayList<>();
        }
        if (groupAdapter == null) {
            // Built without data; updateListView below hands it the current grouplist, or its
            // filtered part while a search is on, on every reload.
            groupAdapter = new NewFriendAdapter(this);
        }
        groupAdapter.setType(groupAdapter.GROUP_TYPE);
        listview.setAdapter(groupAdapter);
        // Reruns the current search on the fresh grouplist so an active filter survives a reload
        // in onResume.
        if (isfileter) {
            fileterGrouplist = search(etSearch.getText().toString());
            groupAdapter.updateListView(fileterGrouplist);
        } else {
            groupAdapter.updateListView(grouplist);
        }
        listview.setOnItemClickListener(discussiononItem);

        listview.setEmptyView(findViewById(R.id.layout_nodata));
    }

    private void initView() {
        listview = (ListView) findViewById(R.id.listview);
        titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        layout_search = (RelativeLayout) findViewById(R.id.layout_search);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.addTextChangedListener(textChanageListener);
        // Discussion and group lists both get a "创建" button that opens group creation; the friend
        // list has no button and no search box.
        if (type == 4) {

            titleLayout.setRightText("创建");
            titleLayout.setRightTextListener(rightOnclick);
            titleLayout.setTitle("讨论组");
        } else if (type == 1) {
            layout_search.setVisibility(View.GONE);
            titleLayout.setTitle("新朋友");
        } else {
            titleLayout.setTitle("群组");
            titleLayout.setRightText("创建");
            titleLayout.setRightTextListener(rightOnclick);

        }

    }


    AdapterView.OnItemClickListener discussiononItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            String title;
            String openId;


            if (type == 4) {
                title = discusionlist.get(position).getName();
            } else {
                // With a filter on, position indexes the filtered list, matching what groupAdapter
                // shows.
                title = (isfileter ? fileterGrouplist : grouplist).get(position).getName();
            }


            if (type == 4) {
                openId = discusionlist.get(position).getCloud_id();
            } else {
                openId = (isfileter ? fileterGrouplist : grouplist).get(position).getCloud_id();
            }


            // Both discussion and group rows open a group chat, using the row's cloud id as the
            // target and its name as the title.
            RongIM.getInstance().startGroupChat(NewFriendActivity.this, openId,
                    title);
        }
    };

    View.OnClickListener rightOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Started without a result; a newly created group appears through the reload in
            // onResume.
            startActivity(new Intent(NewFriendActivity.this, CreateGrroupActivity.class));
        }

    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked. Android runs this before onResume, so the local update is
        // followed by a reload that replaces the list from the server.
        if (resultCode == 1) {
            friendlist.get(mposition).setType_ctl("1");
            adapter.updateListView(friendlist);
        } else if (resultCode == 2) {
            friendlist.get(mposition).setType_ctl("2");
            adapter.updateListView(friendlist);
        }
    }

    NewFriendAdapter.OprateListener oprateListener = new NewFriendAdapter.OprateListener() {
        @Override
        public void oprate(int position) {
            // Only rows in state "0" can be accepted, and only while no accept request is pending.
            if (friendlist.get(position).getType_ctl().equals("0")) {//未添加 0
                if (isAgreeClickable) {
                    agreeUser(position);
                }
            }
        }
    };

    AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mposition = position;
            // Rows not in state "0" open the plain user page.
            if (!friendlist.get(position).getType_ctl().equals("0")) {//不是新朋友
                Intent intentOther = new Intent(NewFriendActivity.this, OtherCenterAty.class);
                // The mid extra is left out when the row is the signed-in user's own mid.
                if (!friendlist.get(position).getMid().equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))) {
                    intentOther.putExtra("mid", friendlist.get(position).getMid());
                }
                startActivity(intentOther);
            } else {//是新朋友,但没有同意添加
                MemberModel friend = friendlist.get(position);
                Intent intent = new Intent();
                intent.setClass(NewFriendActivity.this, PersonalHomeDetialActivity.class);
                // Passing MemberModel as an extra requires it to be Serializable or Parcelable.
                intent.putExtra("friend", friend);
                // Request code 0. onActivityResult marks the row "1" when resultCode is 1;
                // otherwise it marks "2" only when resultCode is 2.
                startActivityForResult(intent, 0);
            }

        }
    };

    /*
    网络请求
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMode base = (BaseMode) msg.obj;
            switch (msg.what) {
                case DISSION_LIST_FLAG:
                    // Only a "1001" backcode rebuilds a list; on any other code the previous list
                    // stays on screen.
                    if (base.getBackcode().equals("1001")) {
                        discusionlist = GsonUtil.jsonToArrayList(base.getBackdata(), MemberModel.class);
                        initDissionData();
                    }
                    break;
                case NEW_FRIEND_LIST_FLAG:
                    if (base.getBackcode().equals("1001")) {
                        friendlist = GsonUtil.jsonToArrayList(base.getBackdata(), MemberModel.class);
                        initData();
                    }
                    break;
                case AGREE_USER_FLAG:
                    if (base.getBackcode().equals("1001")) {
                        ToastUtil.setToast(NewFriendActivity.this, "已同意");
                        // agreePosition is still valid here only if no reload has replaced
                        // friendlist since the request started.
                        friendlist.get(agreePosition).setType_ctl("1");
                        adapter.updateListView(friendlist);
                    } else {
                        isAgreeClickable = true;
                    }
                    break;

                case GROUP_LIST_FLAG:
                    if (base.getBackcode().equals("1001")) {
                        // An empty backdata leaves the previous group list, or on the first load
                        // no adapter at all, in place.
                        if (!TextUtils.isEmpty(base.getBackdata())) {
                            grouplist = GsonUtil.jsonToArrayList(base.getBackdata(), MemberModel.class);
                            initGroupData();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


}
