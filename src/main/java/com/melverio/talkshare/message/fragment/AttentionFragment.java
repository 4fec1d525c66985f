/*
 * Shows the user's attention list from "/user/attention" in a recycler with an A–Z side bar, and
 * lets the host pick people into a group. initView reads existing group members and a search key
 * from the arguments. obtainData builds the adapters and sends request 1040. onResponse parses the
 * result, assigns sort letters, disables anyone already in the group, hands the list to updateUI
 * and reapplies the search key. Taps toggle an item's type between 1 and 2 and report it to the
 * host. filterData narrows the shown list, and isFliter tells onItemClick which list the tapped
 * position belongs to.
 */
package com.melverio.talkshare.message.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.FansAndAttentionAdapter;
import com.melverio.talkshare.message.bean.FansBean;
import com.melverio.talkshare.message.listener.VisiteFriendsListener;
import com.melverio.talkshare.message.util.PinyinComparator;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.pinyin.util.CharacterParser;
import com.melverio.talkshare.pinyin.util.SideBar;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.view.recylerview.LRecyclerView;
import com.melverio.talkshare.view.recylerview.LRecyclerViewAdapter;
import com.melverio.talkshare.view.recylerview.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class AttentionFragment extends BaseFragment implements OnItemClickListener, XTOkHttpUtils.ResponseCallback {

    @BindView(R.id.LRecyclerView)
    LRecyclerView LRecyclerView;

    private String TAG = "FansFragment";
    private FansAndAttentionAdapter fansAndAttentionAdapter;
    /**
     * The list parsed from the latest response, before it is merged into oldList.
     */
    private List<FansBean> list;
    /**
     * The full, sorted, unfiltered list. It stays null until the first successful response.
     */
    private List<FansBean> oldList;


    private PinyinComparator pinyinComparator;
    private CharacterParser characterParser;
    @BindView(R.id.tv_dialog)
    TextView tv_dialog;
    @BindView(R.id.sidebar)
    SideBar sidebar;

    private LinearLayoutManager linerLayoutManager;

    private String searchKey = "";
    /**
     * Is 1 until the first response. updateUI replaces the data on page 1 and appends on later
     * pages.
     */
    private int page = 1;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;//代理
    private VisiteFriendsListener visiteFriendsListener;
    /**
     * Members already in the group. Any fan with a matching mid is given type 0 and cannot be
     * tapped.
     */
    List<FansBean> groupMenberlist = new ArrayList<>();
    public boolean isFliter = false;//自己模拟搜索
    List<FansBean> filterDateList;//搜索的数据

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement VisiteFriendsListener.
        visiteFriendsListener = (VisiteFriendsListener) context;
    }

    /**
     * Returns the full unfiltered list, or null before data has loaded.
     */
    public List<FansBean> getList() {
        return oldList;
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_visite_fraiend;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // getArguments must not be null here. A missing "list" entry leaves groupMenberlist null,
        // which getTypeList tolerates.
        groupMenberlist = (List<FansBean>) bundle.getSerializable("list");
        searchKey = bundle.getString("searchKey");
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sidebar.setTextView(tv_dialog);

        //设置右侧触摸监听
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // s.charAt(0) assumes the side bar never reports an empty string.
                Log.e(TAG, "setOnTouchingLetterChangedListener : " + s + ", s.charAt(0):" + s.charAt(0));
                //该字母首次出现的位置
                int position = fansAndAttentionAdapter.getPositionForSection(s.charAt(0));
                // -1 means no item starts with that letter, so the list stays where it is.
                if (position != -1) {
                    linerLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });

    }

    private void getFollowOrFansList() {
        HashMap<String, String> params = new HashMap<>();
        // The params map is empty. Request id 1040 is the value onResponse switches on to
        // recognise this reply.
        XTOkHttpUtils.XTOKHttpUtils(params, 1040, 1, "/user/attention", this);
    }

    @Override
    protected void obtainData() {
        fansAndAttentionAdapter = new FansAndAttentionAdapter(getActivity());
        linerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        //adapter
        LRecyclerView.setHasFixedSize(true);
        LRecyclerView.setLayoutManager(linerLayoutManager);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(fansAndAttentionAdapter);
        LRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerViewAdapter.notifyDataSetChanged();
        mLRecyclerViewAdapter.setOnItemClickListener(this);
        // With pull-to-refresh and load-more off, only the one request from obtainData is made, so
        // updateUI normally runs only the page 1 branch.
        LRecyclerView.setPullRefreshEnabled(false);
        LRecyclerView.setLoadMoreEnabled(false);
        // On first load oldList is still null, so filterData returns at once; onResponse applies
        // the initial search key once the list has loaded.
        if (!TextUtils.isEmpty(searchKey)) {
            filterData(searchKey);
        }
        getFollowOrFansList();
    }

    @Override
    protected void initEvent() {


    }


    @Override
    public void onItemClick(View view, int position) {
        // Positions index the list the adapter is showing. While a filter is active, that is
        // filterDateList, not oldList.
        if (isFliter) {
            onItemChanag(filterDateList, position);
        } else {
            onItemChanag(oldList, position);
        }
    }

    public void onItemChanag(List<FansBean> fansBeanList, int position) {
        // For example, tapping a type 1 item sets it to 2 and calls addToList, and tapping it
        // again sets it back to 1 and calls removeFromList. A type 0 item returns at once with no
        // refresh.
        int type = fansBeanList.get(position).getType();
        switch (type) {
            case 0://不能点击
                return;
            case 1://添加到列表中
                fansBeanList.get(position).setType(2);
                visiteFriendsListener.addToList(fansBeanList.get(position), 2);
                break;
            case 2://从列表中移除
                fansBeanList.get(position).setType(1);
                visiteFriendsListener.removeFromList(fansBeanList.get(position), 2);
                break;
        }
        // filterDateList holds the same bean objects as oldList, so a type change made while
        // filtering is also kept in the full list.
        fansAndAttentionAdapter.setList(fansBeanList);
        fansAndAttentionAdapter.notifyDataSetChanged();
    }


    private List<FansBean> getSortKeyList(List<FansBean> list) {
        // Mutates each bean in place and returns the same list.
        for (FansBean model : list) {
            //这个name要根据你自己定了字段定
            String name = model.getUname();
            String sortString = getSortLetter(name);
            model.setSortKey(sortString);
        }
        return list;
    }

    private List<FansBean> getTypeList(List<FansBean> list) {
        // Without group members, no one is disabled and the server's types are kept.
        if (groupMenberlist == null || groupMenberlist.size() == 0 || groupMenberlist.size() <= 0) {
            return list;
        }
        for (int i = 0; i < list.size(); i++) {
            for (FansBean model : groupMenberlist) {
                // This is a nested scan over fans and group members. The inner loop stops at the
                // first match for each fan.
                if (model.getMid() == list.get(i).getMid()) {
                    list.get(i).setType(0);
                    break;
                }
            }
        }
        return list;
    }


    /**
     * 根据输入框中的内容来过滤数据并更新ListView
     *
     * @param filterStr
     */
    public void filterData(String filterStr) {
        // Returns before data has loaded. onResponse calls this again once oldList exists.
        if (oldList == null) return;
        filterDateList = new ArrayList<>();
        if (TextUtils.isEmpty(filterStr)) {
            isFliter = false;
            // An empty filter shows oldList itself and clears isFliter, so taps index oldList
            // again.
            filterDateList = oldList;
        } else {
            isFliter = true;
            filterDateList.clear();
            for (FansBean sortModel : oldList) {
                //这个name要根据你自己定了字段定
                String name = sortModel.getUname();
                // Matching is a case-sensitive substring test on uname, tried on the filter as
                // typed, in lower case and in upper case. For example, "Ab" matches names
                // containing "Ab", "ab" or "AB", but not "aB".
                if (name.contains(filterStr) || name.contains(filterStr.toLowerCase()) || name.contains(filterStr.toUpperCase())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        fansAndAttentionAdapter.setList(filterDateList);
        fansAndAttentionAdapter.notifyDataSetChanged();
    }

    private String getSortLetter(String name) {
        // "#" is kept for a null or empty name.
        String letter = "#";
        if (!TextUtils.isEmpty(name)) {
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(name);
            // Takes the first pinyin character, which assumes getSelling returns a non-empty
            // string. For example, "zhang" gives "z", which becomes "Z" below, while a digit such
            // as "1" is kept as is.
            String sortString = pinyin.substring(0, 1);
            // 首字母为@时归入#
            if (sortString.equals("@")) {
                sortString = "#";
            } else {
                Log.i("main", "pinyin:" + sortString);
                boolean islower = Character.isLowerCase(sortString.charAt(0));
                if (islower) {
                    char word = sortString.charAt(0);//获取第一个小写字母
                    char upperCase = Character.toUpperCase(word);//转换成大写字母
                    sortString = sortString.replace(sortString.charAt(0), upperCase);//替换原来的字母
                }
            }
            letter = sortString;
        }
        return letter;
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {

    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // Ignores null results and any reply arriving after onDestroyView has set LRecyclerView to
        // null.
        if (null == baseMode || LRecyclerView == null) {
            return;
        }
        switch (id) {
            case 1040:
                // Any backcode other than "200" only shows the empty view, and the current list is
                // left as it was.
                if (!baseMode.getBackcode().equals("200")) {
                    LRecyclerView.setEmptyView(getmContentView().findViewById(R.id.empty_view));
                    return;
                }
                list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), FansBean.class);
                // Sort letters and disabled flags are set on the parsed beans before updateUI
                // stores and sorts them.
                list = getSortKeyList(list);//获取排序首字母
                list = getTypeList(list);
                updateUI();
                // Applies the initial search key now that oldList exists. The earlier call in
                // obtainData returned without effect.
                if (!TextUtils.isEmpty(searchKey)) {
                    filterData(searchKey);
                }
                break;
        }
    }

    public void updateUI() {
        // On the first page, the new list becomes oldList. Later pages append to the adapter's
        // current list and re-sort it.
        if (page == 1) {
            oldList = list;
            fansAndAttentionAdapter.setList(oldList);
            page = 2;
        } else {
            oldList = fansAndAttentionAdapter.getList();
            oldList.addAll(list);
            Collections.sort(oldList, pinyinComparator);
            fansAndAttentionAdapter.setList(oldList);
            page = page + 1;
        }
        //对分类后的数据进行排序
        Collections.sort(oldList, pinyinComparator);
        fansAndAttentionAdapter.notifyDataSetChanged();
        LRecyclerView.setEmptyView(getmContentView().findViewById(R.id.empty_view));
    }

    /**
     * A no-argument Handler uses the Looper of the thread that builds the fragment, so adapter
     * refreshes from notifyList run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            fansAndAttentionAdapter.setList(oldList);
            fansAndAttentionAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Sets the type of the first member in oldList with this mid and posts a refresh. If there is
     * no match, nothing happens. The refresh shows oldList, so an active filtered view is replaced
     * by the full list.
     */
    public void notifyList(int mid, int type) {
        for (FansBean member : oldList) {
            if (member.getMid() == mid) {
                Log.e("member", "member1:" +member);
                member.setType(type);
                handler.sendEmptyMessage(0);
                break;
            }
        }


    }

    @Override
    public void onDestroyView() {
        sidebar = null;
        groupMenberlist = null;
        pinyinComparator = null;
        pinyinComparator = null;
        visiteFriendsListener = null;
        // The adapter's list is cleared only if data was ever loaded.
        if (list != null || oldList != null) {
            fansAndAttentionAdapter.setList(null);
        }
        fansAndAttentionAdapter = null;
        mLRecyclerViewAdapter = null;
        LRecyclerView.removeAllViews();
        LRecyclerView.destroyDrawingCache();
        // Nulling the view makes any later onResponse return early at its null check.
        LRecyclerView = null;
        list = null;
        oldList = null;
        searchKey = null;
        // Requests garbage collection and finalization around clearing Fresco's memory caches
        // while the view is torn down.
        System.gc();
        System.runFinalization();
        FrescoUtil.clearMemoryCaches();
        System.gc();
        super.onDestroyView();
    }
}
