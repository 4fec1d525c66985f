/*
 * Shows the members of one group, loaded from the server, and lets the user filter them by name,
 * jump to a letter from the sidebar, remove a member or hand the group to a new owner. initView
 * reads the group id, mode and caller's role from the intent, sets up the sliding list for that
 * mode and requests the members. onResponse takes the owner entry out of the result and posts it
 * to otherHandler, which puts it back, assigns sort keys, sorts and shows the list. list holds the
 * full member set and fliterList the rows on screen, and the positions that row actions report are
 * indexes into fliterList.
 */
package com.melverio.talkshare.message.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnTextChanged;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.adapter.GroupMembersAdapter;
import com.melverio.talkshare.message.bean.FansBean;
import com.melverio.talkshare.message.util.PinyinComparator;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.othercenter.activity.OtherCenterActivity;
import com.melverio.talkshare.pinyin.util.CharacterParser;
import com.melverio.talkshare.pinyin.util.SideBar;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.promitdialog.PromitDialog;
import com.melverio.talkshare.view.slidelistview.ListSlideView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

public class GroupMembersActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback,
        GroupMembersAdapter.OnOprateListener {
    @BindView(R.id.listview)
    ListSlideView listview;

    @BindView(R.id.et_search)
    EditText et_search;

    /**
     * Runs on each change to the search box, through the binding's onTextChanged watcher, and
     * re-filters from the full member list.
     */
    @OnTextChanged(R.id.et_search) void afterTextChanged(Editable s) {
        filterData(s.toString());
    }

    @BindView(R.id.sidrbar)
    SideBar sidebar;
    private int type = 1; // 1 表示成员信息展示   2 表示 转让群
    /**
     * Index in fliterList of the member whose removal request is pending; onOprateItem sets it and
     * the 1043 reply reads it. It is -1 until the first removal.
     */
    private int removePosition = -1;
    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    private String groupId;
    /**
     * The full member list from the last successful load; it stays null until then, and while it
     * is null filterData does nothing.
     */
    private List<FansBean> list;
    /**
     * The rows on screen, either the very same object as list (no filter) or a separate filtered
     * list, which onResponse tells apart by reference.
     */
    private List<FansBean> fliterList;
    private GroupMembersAdapter adapter;
    /**
     * Role of the current user in this group, passed by the caller; it is set to empty when absent
     * so the equals check below never meets null.
     */
    private String role = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_group_members;
    }

    @Override
    protected void obtainData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void initView() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        groupId = getIntent().getStringExtra("groupId");
        // Falls back to display mode 1 when the caller sends no "type" extra.
        type = getIntent().getIntExtra("type", 1);
        role = getIntent().getStringExtra("role");
        if (TextUtils.isEmpty(role)) {
            role = "";
        }
        fliterList = new ArrayList<>();
        adapter = new GroupMembersAdapter(getContext());
        listview.setAdapter(adapter);
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The first character of the touched letter is looked up as an adapter section; -1
                // means no row has that key, so the list is left where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listview.setSelection(position);
                }
            }
        });
        if (type == 1) {
            // In display mode the adapter's row action goes to onOprateItem.
            adapter.setRemoveListener(this);
            if (!role.equals("owner")) {
                // 如果不是群主身份，不能滑动
                listview.setMode(ListSlideView.MODE_FORBID);
            }
        }

        if (type == 2) {
            // Transfer mode turns off swiping and makes a tap on a row ask for confirmation before
            // ownership is handed over.
            listview.setMode(ListSlideView.MODE_FORBID);
            listview.setOnItemClickListener(onItem);
        }

        requestEditingGroupMember();

    }

    @Override
    public void onOprateItem(int position) {
        // The position is stored before the request so the reply knows which row to drop; the open
        // swiped row is closed first.
        removePosition = position;
        listview.scrollBack();
        requestRemoveGroupMember(fliterList.get(removePosition).getMid());
    }

    AdapterView.OnItemClickListener onItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Mode 1 opens the tapped member's profile; otherwise a dialog names the member, and
            // the transfer is sent only when its right button is pressed.
            if (type == 1) {
                Intent otherCenter = new Intent(getContext(), OtherCenterActivity.class);
                otherCenter.putExtra("mID", fliterList.get(position).getMid());
                startActivity(otherCenter);
            } else {
                new PromitDialog(getContext()).showDialog(
                        "您确定要将该群转让给" + fliterList.get(position)
                                .getGroupMemberName() + "?", getString(R.string.promit_cacle),
                        getString(R.string.promit_sure)).setTitleContent(
                        getString(R.string.group_transfer)).setOutSideDismiss().setIsAutomaticDismiss(true)
                        .setRightBtnListner(new PromitDialog.RightBtnListner() {
                            @Override
                            public void rightBtnListener() {
                                requestTransferGroup(fliterList.get(position).getMid());
                            }
                        });
            }
        }
    };


    /**
     * The reply carries id 1027, which matches neither 1043 nor 1042, so onResponse parses it as
     * the member list.
     */
    private void requestEditingGroupMember() {
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", groupId);
        XTOkHttpUtils
                .XTOKHttpUtils(params, 1027, 1,
                        "/im/group/members", this);
    }

    //踢人
    private void requestRemoveGroupMember(int mid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", groupId);
        params.put("member", mid + "");
        // Request id 1043 sends the reply to the removal branch of onResponse.
        XTOkHttpUtils.XTOKHttpUtils(params, 1043, 3,
                "/im/group/members", this);
    }

    //转让群
    private void requestTransferGroup(int newOwner) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tid", groupId);
        params.put("newowner", newOwner + "");
        params.put("leave", "2");
        // The "leave" value is fixed at "2"; id 1042 makes onResponse close the screen.
        XTOkHttpUtils.XTOKHttpUtils(params, 1042, 2,
                "/im/group/changeOwner", this);
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {

    }

    @Override
    public void onResponse(BaseMode data, int id) {
        // Branches on the id given when the request was sent: 1043 is a removal, 1042 a transfer,
        // and any other id the member list.
        if (id == 1043) {
            if (data.getBackcode().equals("200")) {
                // The entry is removed from fliterList by position and, when a filter is active,
                // from list by object so the full set stays in step; when both are the same
                // object, one removal is enough.
                FansBean removed = fliterList.remove(removePosition);
                if (list != fliterList) {
                    list.remove(removed);
                }
                adapter.updateListView(fliterList);
            } else if ("30010".equals(data.getBackcode())) {
                ToastUtil.show("您没有踢人的权限");
            }

        } else if (id == 1042) {
            // Closes on any transfer reply, whatever its backcode.
            finish();
        } else {
            if (data != null) {
                if (data.getBackcode().equals("200")) {
                    list = GsonUtil.jsonToArrayList(data.getBackdata(), FansBean.class);
                    // Only the first entry whose role is "owner" is taken out and sent in a
                    // Message with what=1; if no entry has that role, no message is sent and this
                    // reply does not update the adapter.
                    Iterator<FansBean> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        FansBean member = iterator.next();
                        if (member.getRole().equals("owner")) {
                            Log.e("member", "member1:" + member);
                            iterator.remove();
                            Message message = new Message();
                            message.what = 1;
                            message.obj = member;
                            Log.e("member", "member2:" + member);
                            otherHandler.sendMessage(message);
                            break;
                        }
                    }
                }
            }

        }

    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there. The
     * owner goes back in at index 0, but its final place comes from its sort key and the pinyin
     * sort. fliterList then becomes the same object as list, which means no filter is active.
     */
    Handler otherHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FansBean mem = (FansBean) msg.obj;
            list.add(0, mem);
            if (list != null && list.size() > 0) {
                list = getSortKeyList(list);
                Collections.sort(list, pinyinComparator);
                adapter.updateListView(list);
            }
            listview.setEmptyView(findViewById(R.id.empty_view));
            fliterList = list;

        }
    };

    /**
     * Sets each member's sort key in place and returns the same list: owners get the fixed key
     * "群主", and everyone else gets getSortLetter of their uname.
     */
    private List<FansBean> getSortKeyList(List<FansBean> list) {

        for (FansBean model : list) {
            String sortKey;
            if (model.getRole().equals("owner")) {
                sortKey = "群主";
            } else {
                sortKey = getSortLetter(model.getUname());
            }
            model.setSortKey(sortKey);
        }
        return list;
    }

    /**
     * Example: if getSelling returns "abc", substring gives "a", which becomes "A". An empty name,
     * or pinyin starting with "@", gives "#".
     */
    private String getSortLetter(String name) {
        String letter = "#";
        if (TextUtils.isEmpty(name)) {
            return letter;
        }
        // 汉字转换成拼音(获得首字符)
        String pinyin = characterParser.getSelling(name).substring(0, 1);
        if (pinyin.equals("@")) {
            return letter;
        }
        Log.i("main", "pinyin:" + pinyin);
        // 首字母是小写时转成大写
        if (Character.isLowerCase(pinyin.charAt(0))) {
            char upper = Character.toUpperCase(pinyin.charAt(0));
            // replace swaps every occurrence of that character, but the string is one character
            // long, so only it changes.
            letter = pinyin.replace(pinyin.charAt(0), upper);
        } else {
            letter = pinyin;
        }

        return letter;
    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    public void filterData(String filterStr) {
        // Before the first load nothing happens. An empty filter shows the full list object
        // itself; otherwise a member is kept when its group member name contains the text as
        // typed, lower-cased or upper-cased. Matching uses getGroupMemberName, while sort keys
        // come from getUname.
        if (list != null) {
            fliterList = new ArrayList<>();
            if (TextUtils.isEmpty(filterStr)) {
                fliterList = list;
            } else {
                fliterList.clear();
                for (FansBean sortModel : list) {
                    String name = sortModel.getGroupMemberName();
                    if (name.contains(filterStr) || name.contains(filterStr.toLowerCase())
                            || name.contains(filterStr.toUpperCase())) {
                        fliterList.add(sortModel);
                    }
                }
            }
            // 根据拼音排序
            Collections.sort(fliterList, pinyinComparator);
            // When fliterList is list itself, the sort above reorders the full list as well.
            adapter.updateListView(fliterList);

        }
    }

    @Override
    protected void onDestroy() {

        // Drops the view, helper, list and adapter references, clears Fresco's memory caches and
        // asks for garbage collection before super.onDestroy.
        sidebar = null;
        et_search = null;
        pinyinComparator = null;
        characterParser = null;

        listview.destroyDrawingCache();
        listview = null;

        if (fliterList != null) {
            fliterList = null;
        }

        if (list != null) {
            list = null;
        }
        if (adapter != null) {
            adapter.setRemoveListener(null);
            adapter = null;
        }
        FrescoUtil.clearMemoryCaches();
        System.gc();
        System.runFinalization();
        System.gc();
        super.onDestroy();
    }
}
