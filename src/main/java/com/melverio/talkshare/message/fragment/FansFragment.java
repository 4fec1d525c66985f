/*
 * Shows the user's fans in a list sorted by the first pinyin letter of each name, with a side
 * letter bar for jumping and a keyword filter, and lets fans be selected or deselected through the
 * host activity. After the view is built, obtainData sets up the adapter and requests /user/fans.
 * onResponse parses the reply, gives each fan a sort letter and marks fans already in the group
 * from the arguments as type 0, then sorts and shows them. Taps toggle a fan between type 1 and 2
 * and report it to the host's VisiteFriendsListener, while notifyList lets the host push a type
 * change back. oldList holds the full loaded list, filterDateList the filtered one, and isFliter
 * tells clicks which of the two their positions index into.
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

public class FansFragment extends BaseFragment implements OnItemClickListener, XTOkHttpUtils.ResponseCallback {
    @BindView(R.id.LRecyclerView)
    LRecyclerView LRecyclerView;
    @BindView(R.id.sidebar)
    SideBar sidebar;
    @BindView(R.id.tv_dialog)
    TextView tv_dialog;//用于显示上滑的字母的TextView

    private FansAndAttentionAdapter fansAndAttentionAdapter;//关注、粉丝适配器
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private List<FansBean> list;//数据
    private List<FansBean> oldList;//数据
    private LinearLayoutManager linerLayoutManager;

    private String TAG = "FansFragment";//标识
    private String searchKey = "";//拿到的查找关键字
    /**
     * Stays 1 until the first response is shown; after that updateUI appends new data to the
     * adapter's list instead of replacing it.
     */
    private int page = 1;//页下数
    private CharacterParser characterParser;//汉字转换成拼音的类
    private PinyinComparator pinyinComparator;//根据拼音来排列ListView里面的数据的类
    public boolean isFliter = false;//是否已经过滤
    List<FansBean> filterDateList;//搜索过滤数据
    /**
     * Members already in the group, read from the "list" argument; fans whose mid matches one of
     * them get type 0 and ignore taps.
     */
    List<FansBean> groupMenberlist = new ArrayList<>();
    private VisiteFriendsListener visiteFriendsListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement VisiteFriendsListener, or this cast throws
        // ClassCastException on attach.
        visiteFriendsListener = (VisiteFriendsListener) context;
    }

    public void setFliter(boolean fliter) {
        isFliter = fliter;
    }

    public List<FansBean> getList() {
        return oldList;
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_visite_fan;
    }

    @Override
    protected void initView() {
        Bundle bundle = getArguments();
        // Arguments must be set, since getArguments() is used without a null check; a missing
        // "list" entry leaves groupMenberlist null, which getTypeList treats as no members.
        groupMenberlist = (List<FansBean>) bundle.getSerializable("list");
        searchKey = bundle.getString("searchKey");
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        //设置右侧触摸监听
        sidebar.setTextView(tv_dialog);
        sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                Log.e(TAG, "setOnTouchingLetterChangedListener : " + s + ", s.charAt(0):" + s.charAt(0));
                //根据右侧常的改变显示最先出现的item
                int position = fansAndAttentionAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    linerLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }
        });
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void obtainData() {
        fansAndAttentionAdapter = new FansAndAttentionAdapter(getActivity());
        linerLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        linerLayoutManager.setAutoMeasureEnabled(true);
        LRecyclerView.setHasFixedSize(true);
        LRecyclerView.setLayoutManager(linerLayoutManager);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(fansAndAttentionAdapter);
        LRecyclerView.setAdapter(mLRecyclerViewAdapter);
        // Pull-to-refresh and load-more are both turned off, so the single request below is the
        // only source of data.
        mLRecyclerViewAdapter.notifyDataSetChanged();
        mLRecyclerViewAdapter.setOnItemClickListener(this);
        LRecyclerView.setPullRefreshEnabled(false);//去掉向下刷新效果
        LRecyclerView.setLoadMoreEnabled(false);//去掉向上加载更多效果
        if (!TextUtils.isEmpty(searchKey)) {
            // oldList is still null here, so this call does nothing; the search key is applied
            // again in onResponse once data has arrived.
            filterData(searchKey);
        }
        getFollowOrFansList();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Click positions refer to whichever list the adapter was last given, so the filtered list
        // must be used while a filter is active.
        if (isFliter) {
            onItemChanag(filterDateList, position);
        } else {
            onItemChanag(oldList, position);
        }
    }

    /**
     * The filtered list holds the same FansBean objects as oldList, so a type change made here
     * also shows in the full list. Type 0 returns before the adapter is refreshed; types 1 and 2
     * swap and are added to or removed from the host's selection.
     */
    public void onItemChanag(List<FansBean> list, int position) {
        int type = list.get(position).getType();
        switch (type) {
            case 0://群成员，不做处理
                return;
            case 1://加入选中列表
                list.get(position).setType(2);
                visiteFriendsListener.addToList(list.get(position), 1);
                break;
            case 2://从选中列表移除
                list.get(position).setType(1);
                visiteFriendsListener.removeFromList(list.get(position), 1);
                break;
        }
        fansAndAttentionAdapter.setList(list);
        fansAndAttentionAdapter.notifyDataSetChanged();
    }

    //获得关注或粉丝列表的方法
    private void getFollowOrFansList() {
        HashMap<String, String> params = new HashMap<>();
        // Request code 1040 is what onResponse switches on to recognise this reply.
        XTOkHttpUtils.XTOKHttpUtils(params, 1040, 1, "/user/fans", this);
    }

    /**
     * 为ListView填充数据
     *
     * @param allList
     * @return
     */
    private List<FansBean> getSortKeyList(List<FansBean> allList) {
        // Each fan's sort key is set in place, and the same list is returned so the calls can be
        // chained.
        for (FansBean model : allList) {
            // 汉字转换成拼音
            String sortString = getSortLetter(model.getUname());
            //设置SortModel的sortkey
            model.setSortKey(sortString);
        }
        return allList;
    }

    /**
     * 将已在群中的成员标记为群成员
     *
     * @param allList
     * @return
     */
    private List<FansBean> getTypeList(List<FansBean> allList) {
        if (groupMenberlist == null || groupMenberlist.size() == 0 || groupMenberlist.size() <= 0) {
            return allList;
        }
        // Compares every fan with every group member and stops at the first mid match; fans with
        // no match keep the type parsed from the response.
        for (int i = 0; i < allList.size(); i++) {
            for (FansBean model : groupMenberlist) {
                if (model.getMid() == allList.get(i).getMid()) {
                    allList.get(i).setType(0);
                    break;
                }
            }
        }
        return allList;
    }
    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    public void filterData(String filterStr) {
        if (oldList != null) {
            // An empty key makes filterDateList the same object as oldList and clears isFliter, so
            // clicks then go to the full list.
            filterDateList = new ArrayList<>();
            if (TextUtils.isEmpty(filterStr)) {
                isFliter = false;
                filterDateList = oldList;
            } else {
                isFliter = true;
                filterDateList.clear();
                for (FansBean sortModel : oldList) {
                    String name = sortModel.getUname();
                    // Matches the key as typed, all lower case, or all upper case: the key "ab"
                    // matches names containing "ab" or "AB" but not "Ab".
                    if (name.contains(filterStr) || name.contains(filterStr.toLowerCase()) || name.contains(filterStr.toUpperCase())) {
                        filterDateList.add(sortModel);
                    }
                }
            }
            fansAndAttentionAdapter.setList(filterDateList);
            fansAndAttentionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 汉字转换成拼音
     *
     * @param name
     * @return
     */
    private String getSortLetter(String name) {
        // Empty names sort under "#".
        String letter = "#";
        if (!TextUtils.isEmpty(name)) {

            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(name);
            // Only the first character of the pinyin is used; "@" is grouped under "#" as well.
            String sortString = pinyin.substring(0, 1);
            if (sortString.equals("@")) {
                letter = "#";
            } else {
                Log.i("main", "pinyin:" + sortString);
                if (Character.isLowerCase(sortString.charAt(0)))//当为小写时转大写
                {
                    char upperC = Character.toUpperCase(sortString.charAt(0));
                    // sortString is one character long here, so replace changes just that
                    // character, e.g. "z" becomes "Z".
                    sortString = sortString.replace(sortString.charAt(0), upperC);
                }
                letter = sortString;
            }
        }
        return letter;
    }


    @Override
    public void onError(Call call, int backCode, Exception e, int id) {

    }

    public String SearchKey(String key) {
        return key;
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // LRecyclerView is null once onDestroyView has run, so replies that arrive after the view
        // is gone are dropped.
        if (baseMode != null && LRecyclerView != null) {
            switch (id) {
                case 1040://拿到粉丝或者朋友列表
                    // The back code is compared as a string; any other value shows the empty view
                    // and leaves the list unchanged.
                    if (baseMode.getBackcode().equals("200")) {
                        list = GsonUtil.jsonToArrayList(baseMode.getBackdata(), FansBean.class);
                        list = getSortKeyList(list);
                        list = getTypeList(list);
                        updateUI();
                        // Reapplies the search key from the arguments now that oldList is filled.
                        if (!TextUtils.isEmpty(searchKey)) {
                            filterData(searchKey);
                        }
                    } else {
                        LRecyclerView.setEmptyView(getmContentView().findViewById(R.id.empty_view));
                    }
                    break;
            }
        }
    }

    public void updateUI() {
        if (page == 1) {
            // On the first response the parsed list itself becomes oldList.
            oldList = list;
            fansAndAttentionAdapter.setList(oldList);
            page = 2;
        } else {
            oldList = fansAndAttentionAdapter.getList();
            oldList.addAll(list);
            fansAndAttentionAdapter.setList(oldList);
            page++;
        }
        // 根据a-z进行排序源数据
        Collections.sort(oldList, pinyinComparator);
        fansAndAttentionAdapter.notifyDataSetChanged();
        LRecyclerView.setEmptyView(getmContentView().findViewById(R.id.empty_view));
    }

    /**
     * Created without a Looper, so it delivers on the thread that built the fragment;
     * handleMessage just re-shows oldList.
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
     * Only the first fan with the given mid is changed; if none match, no refresh is posted.
     */
    public void notifyList(int mid, int type) {
        //根据改变的成员的mid和类型更新listview
        for (FansBean member : oldList) {
            if (member.getMid() == mid) {
                Log.e("member", "member1:" + member);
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
        // The adapter is cleared before it is released.
        if (list != null || oldList != null) {
            fansAndAttentionAdapter.setList(null);
        }
        fansAndAttentionAdapter = null;
        mLRecyclerViewAdapter = null;
        LRecyclerView.removeAllViews();
        LRecyclerView.destroyDrawingCache();
        // Setting this to null is what makes onResponse ignore replies that arrive late.
        LRecyclerView = null;
        list = null;
        oldList = null;
        searchKey = null;
        handler = null;
        FrescoUtil.clearMemoryCaches();
        System.gc();
        System.runFinalization();
        System.gc();
        super.onDestroyView();
    }
}
