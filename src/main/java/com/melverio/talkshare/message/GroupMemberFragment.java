/*
 * Shows a group's members, or the user's friends, as a list sorted by name spelling, with a letter
 * side bar, a search box and modes for removing, choosing a new owner or multi-selecting. onResume
 * calls loadData, which starts an HttpGetUtils request whose reply comes back to handler under a
 * request code. Member replies pass through otherHandler; friend replies are first checked against
 * the group list and disabled when already in it. Every position from a click, swipe or result is
 * read against fileterList while isfileter is true, and against mAllContactsList otherwise, so
 * both lists and the flag must stay in step.
 */
package com.melverio.talkshare.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.GroupMembersAdapter;
import com.melverio.talkshare.adapter.NewArticalPariseAdapter;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.fits.PercentRelativeLayout;
import com.melverio.talkshare.frag.BaseUtilFrag;
import com.melverio.talkshare.listener.CommunicationListener;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.MemberModel;
import com.melverio.talkshare.model.MorePraram;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.LogUtils;
import com.melverio.talkshare.utils.PinyinComparator;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.ListSlideView;
import com.melverio.talkshare.pinyin.util.CharacterParser;
import com.melverio.talkshare.pinyin.util.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GroupMemberFragment extends BaseUtilFrag {
    private CharacterParser characterParser;
    /**
     * The full list for the current mode; every sort, search and removal works on this list, and
     * the adapter is handed either it or fileterList.
     */
    private List<MemberModel> mAllContactsList;
    private List<MemberModel> goodFriendList;
    private PinyinComparator pinyinComparator;
    private GroupMembersAdapter adapter;
    private SideBar sideBar;
    private TextView dialog;
    private ListSlideView mListView;
    private View view;
    private CommunicationListener communicationListener;
    private ArrayList<MemberModel> fileterList;//搜索过滤后的list
    private ImageView ivClearText;
    private EditText etSearch;
    Context mContext;

    private RecyclerView rv_result;
    private List<MorePraram> selectList;
    private NewArticalPariseAdapter selectAdapter;
    private int type = 1;//5表示转让群主模式，18表示多选模式
    /**
     * True while the search box has text; decides whether positions refer to fileterList or
     * mAllContactsList.
     */
    private boolean isfileter = false;
    final int HANDLER_FRIEND_LIST_FALG = 1;
    final int HANDLER_REMOVE_MEMBER_FALG = 3;
    private final int HANDLER_GROUP_FRIEND_LIST_FALG =5;
    private final int AFTRE_GROUP_FRIEND_LIST_FALG =6;
    final int HANDLER_VISTTE_GROUP_MEMBERS_FALG=7;
    String groupId="-1";
    /**
     * Position of the row whose kick request is pending; the remove reply reads it to find the
     * member, so it must be set before removeMembers is called.
     */
    private int removePosition=-1;
    /**
     * Members of the group, filled only by the visit reply; getAllList compares friends against it
     * by mid.
     */
    private List<MemberModel> groupList;
    /**
     * Every member removed so far on this screen; the whole list is put in the activity result
     * after each successful kick.
     */
    private List<MemberModel> removeList=new ArrayList<>();
    /**
     * Receives every network reply, with msg.what set to the code given to HttpGetUtils. Each
     * branch acts only when the backcode is "1001", and the list branches also need non-empty
     * backdata.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseMode base = (BaseMode) msg.obj;
            switch (msg.what) {
                case HANDLER_FRIEND_LIST_FALG:
                    if (base.getBackcode().equals("1001") && !TextUtils.isEmpty(base.getBackdata())) {
                        mAllContactsList = GsonUtil.jsonToArrayList(base.getBackdata(), MemberModel.class);
                        mAllContactsList=getAllList(mAllContactsList);
                        mAllContactsList = getFriendList(mAllContactsList);
                        Collections.sort(mAllContactsList, pinyinComparator);
                        // While a search is active the filter is applied again. type is set to 1
                        // for the call, so search() does not toggle the selection of each match.
                        if(isfileter){
                            int t=type;
                            type=1;
                            fileterList = (ArrayList<MemberModel>) search(etSearch.getText().toString());
                            type=t;
                            adapter.updateListView(fileterList);
                        }else{
                            adapter.updateListView(mAllContactsList);
                        }


                    }
                    break;
                case HANDLER_GROUP_FRIEND_LIST_FALG:
                    // The member whose type_role is "1" is taken out of the list and posted to
                    // otherHandler, which puts it back at index 0. Only the first such member is
                    // moved, and the sort keys and sorting happen there. With no such member,
                    // nothing is posted and the list is never shown.
                    if (base.getBackcode().equals("1001") && !TextUtils.isEmpty(base.getBackdata())) {
                        mAllContactsList = GsonUtil.jsonToArrayList(base.getBackdata(), MemberModel.class);

                        for(Iterator<MemberModel> iterator=mAllContactsList.iterator();iterator.hasNext();){
                            MemberModel member=iterator.next();
                            if(member.getType_role().equals("1")){
                                LogUtils.e("member","member1:"+member);
                                iterator.remove();
                                Message message = new Message();
                                message.what = AFTRE_GROUP_FRIEND_LIST_FALG;
                                message.obj = member;
                                LogUtils.e("member","member2:"+member);
                                otherHandler.sendMessage(message);
                                break;
                            }
                        }
                    }
                    break;
              case HANDLER_REMOVE_MEMBER_FALG:
                    // The removed member is read before anything is deleted. In filter mode it is
                    // removed from fileterList by position and from mAllContactsList by object,
                    // because the position only fits the filtered list.
                    if (base.getBackcode().equals("1001")) {
                        MemberModel removed;
                        if(isfileter){
                            removed = fileterList.get(removePosition);
                        }else{
                            removed = mAllContactsList.get(removePosition);
                        }
                        removeList.add(removed);
                        if(isfileter){
                            fileterList.remove(removePosition);
                            mAllContactsList.remove(removed);
                            adapter.updateListView(fileterList);
                        }else{
                            mAllContactsList.remove(removePosition);
                            adapter.updateListView(mAllContactsList);
                        }
                        Intent intent=new Intent();
                        intent.putExtra("list", (Serializable) removeList);
                        if(getActivity()!=null) {
                            getActivity().setResult(0,intent);
                        }
                    }
                    break;
              case HANDLER_VISTTE_GROUP_MEMBERS_FALG:
                    if (base.getBackcode().equals("1001")&&!TextUtils.isEmpty(base.getBackdata())) {
                        // The group list is stored first and the friend request is sent next, so
                        // that the friend reply can mark friends already in the group as disabled.
                        groupList= GsonUtil.jsonToArrayList(base.getBackdata(),MemberModel.class);
                        getFriend();

                    }
                    break;
            }
        }
    };
    /**
     * Finishes the member reply: it reinserts the member that handler took out, sets sort keys,
     * sorts, reapplies the search if one is active and shows the result. Here search runs with the
     * current type, so in the MSG_VISITE_GROUP_MEMBERS mode each match has its selection toggled.
     */
    Handler otherHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MemberModel groupMan = (MemberModel) msg.obj;
            mAllContactsList.add(0,groupMan);
            if(mAllContactsList!=null&&mAllContactsList.size()>0){
                mAllContactsList = getFriendList(mAllContactsList);
                //根据a-z进行排序源数据
                Collections.sort(mAllContactsList,
                        pinyinComparator);
                if(isfileter){
                    fileterList = (ArrayList<MemberModel>) search(etSearch.getText().toString());
                    adapter.updateListView(fileterList);
                }else {
                    adapter.updateListView(mAllContactsList);
                }
            }
            // Outside type 1, an empty-view placeholder is attached after the first load.
            if(type!=1){
                setProView();
            }

        }
    };

    private void getFriend() {
        HttpGetUtils httpGetUtils = new HttpGetUtils("/ChatUser/friends", null, handler, "GET", HANDLER_FRIEND_LIST_FALG);
        httpGetUtils.start();
    }

    private void getGroupMembers(boolean isVisite) {
        // isVisite picks the reply code: true gives the visit branch, which goes on to load
        // friends, and false gives the member branch.
        HttpGetUtils httpGetUtils = new HttpGetUtils(ConstantDescUtils.GET_GROUP_MEMBERS_LIST(groupId), null, handler, "GET", isVisite?HANDLER_VISTTE_GROUP_MEMBERS_FALG:HANDLER_GROUP_FRIEND_LIST_FALG);
        httpGetUtils.showProgress(getActivity());
        httpGetUtils.start();
    }

    //删除群成员接口
    private void removeMembers(String mid) {
        // Sends the kick request for one member of groupId; the reply goes to the remove branch,
        // which depends on removePosition.
        HashMap<String, Object> map = new HashMap<>();
        map.put("cloud_id", groupId);
        // A mid ending in ".0" is cut back to its integer form, for example "42.0" becomes "42".
        if(mid.endsWith(".0")){
            mid=mid.substring(0,mid.length()-2);

        }
        // Integer.parseInt runs here on the mid, so a mid that is not a plain integer throws
        // NumberFormatException before the request starts.
        LogUtils.e("http","y_mid:"+Integer.parseInt(mid));
        map.put("y_mid",mid);
        HttpGetUtils httpGetUtils = new HttpGetUtils("/ChatGroup/kick", map, handler, "DELETE", HANDLER_REMOVE_MEMBER_FALG);
        httpGetUtils.start();

    }
    /**
     * Sets disable on each friend whose mid matches a member of groupList, changing the given list
     * in place and returning it. For example, group mids {10, 11} and friends {10, 12} leave 10
     * disabled and 12 selectable. With no group list, the friends pass through unchanged.
     */
    private List<MemberModel> getAllList(List<MemberModel> allList){
        if(groupList!=null&&groupList.size()!=0&&groupList.size()>0){
            for(int i=0;i<allList.size();i++){
                for(MemberModel model:groupList){
                    if(model.getMid().equals(allList.get(i).getMid())){
                        allList.get(i).setDisable(true);
                        break;
                    }
                }
            }
        }else{
            return allList;
        }
        return allList;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the activity does not implement CommunicationListener, the failure is only logged and
        // communicationListener stays null; every commit call checks for null.
        try {
            communicationListener= (CommunicationListener) getActivity();
        }catch (Exception e) {
            LogUtils.e("","context不能被转化为communicationListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_contact, null);
        mContext = getActivity();
        // Arguments must be set, because getInt is called on the bundle directly; type defaults to
        // 1 and picks both the load path and the click behaviour.
        Bundle bundle = getArguments();
        type = bundle.getInt("type", 1);
        groupId = bundle.getString("groupId");
        LogUtils.e("http","type:"+type);
        initView();
        initListener();

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }
    private void loadData() {
        // Types 7, 6 and 5 load members through the member branch. MSG_VISITE_GROUP_MEMBERS loads
        // through the visit branch. Any other type, including the default 1, loads nothing. This
        // runs on every resume, so the list is fetched again each time.
        if(type==HANDLER_VISTTE_GROUP_MEMBERS_FALG||type==AFTRE_GROUP_FRIEND_LIST_FALG
                ||type==HANDLER_GROUP_FRIEND_LIST_FALG)
       getGroupMembers(false);
       else if(type==ConstantDescUtils.MSG_VISITE_GROUP_MEMBERS) {
           getGroupMembers(true);
        }
    }

    private void initListener(){
        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(textChanageListener);
        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
    }
    private void  initRecycleView(){
        rv_result = (RecyclerView) view.findViewById(R.id.rv_result);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_result.setLayoutManager(linearLayoutManager);
    }
    private void initView() {
        initRecycleView();
        sideBar= (SideBar) view.findViewById(R.id.sidrbar);
        dialog= (TextView) view.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        ivClearText= (ImageView) view.findViewById(R.id.ivClearText);
        etSearch= (EditText) view.findViewById(R.id.et_search);
        mListView= (ListSlideView) view.findViewById(R.id.lv_contacts);
        characterParser = CharacterParser.getInstance();
        mAllContactsList = new ArrayList<>();
        pinyinComparator = new PinyinComparator();
        Collections.sort(mAllContactsList, pinyinComparator);
        adapter = new GroupMembersAdapter(mContext, mAllContactsList);
        adapter.setType(type);
        adapter.setRemoveListener(new GroupMembersAdapter.OnOprateListener() {
            @Override
            public void onOprateItem(int position) {
                mListView.scrollBack();
                mListView.scrollBack();
                // The swiped position is matched against the list that is showing; the mid and
                // position are both kept until the kick reply arrives.
                String mid = isfileter ? fileterList.get(position).getMid() : mAllContactsList.get(position).getMid();
                removePosition=position;
                removeMembers(mid);
            }
        });
        // In the visit and transfer modes a row tap goes to onItem; in every other mode a tap
        // opens OtherCenterAty.
        if(type==ConstantDescUtils.MSG_VISITE_GROUP_MEMBERS||ConstantDescUtils.MSG_TRANFER_GROUP==type) {
            LogUtils.e("http","oonitem:"+type);
            mListView.setOnItemClickListener(onItem);
        } else{
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    Intent intentOther = new Intent(getActivity(),OtherCenterAty.class);
                    String mid=isfileter?fileterList.get(position).getMid():mAllContactsList.get(position).getMid();
                    // The mid extra is added only for other users, so tapping the current user's
                    // own row opens the screen with no mid.
                    if(!mid.equals(SharedPreferencesUtil.getMid(BaseApplication.getContext()))) {
                        intentOther.putExtra("mid", mid);
                    }
                    startActivity(intentOther);

                }
            });
        }
        // Swiping rows is turned off in every mode except type 1 and type 6, so kicking is only
        // reachable there.
        if(type!=1&&type!=AFTRE_GROUP_FRIEND_LIST_FALG) {
            mListView.setMode(ListSlideView.MODE_FORBID);
        }
        mListView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null) {
            // Request code 3 returns a new name and its position, which is applied to the list
            // showing now. A missing position defaults to 0.
            if (requestCode == 3) {
                String value = data.getStringExtra("value");
                int position = data.getIntExtra("position", 0);
                if(isfileter){
                    fileterList.get(position).setUname(value);
                    adapter.updateListView(fileterList);
                }else {
                    mAllContactsList.get(position).setUname(value);
                    adapter.updateListView(mAllContactsList);
                }
            }
        }
    }
    AdapterView.OnItemClickListener onItem=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Type 5 sends a list holding just the tapped member. The MSG_VISITE_GROUP_MEMBERS
            // mode toggles the tapped member and sends the whole shared selectList.
            if(type==HANDLER_GROUP_FRIEND_LIST_FALG) {
                List<MorePraram> transferList=new ArrayList<>();
                if(isfileter){
                    transferList.add(getTransferInfo(fileterList.get(position)));
                }else{
                    transferList.add(getTransferInfo(mAllContactsList.get(position)));
                }
                if(communicationListener!=null){
                    communicationListener.commit(transferList);
                }
            }else if(type==ConstantDescUtils.MSG_VISITE_GROUP_MEMBERS){
                if(isfileter){
                    updateSelectList(fileterList.get(position));
                }else{
                    updateSelectList(mAllContactsList.get(position));
                }
                if(communicationListener!=null){
                    communicationListener.commit(selectList);
                }
            }
        }
    };
    private void updateSelectList(MemberModel sortModel){
        // Disabled members, such as friends already in the group, are ignored entirely.
        if (!sortModel.isDisable()) {
            if (selectList == null) {
                selectList = new ArrayList<>();
            }
            MorePraram more = new MorePraram();
            more.setHead(sortModel.getHead());
            more.setMid(sortModel.getMid());
            more.setUname(getName(sortModel));
            // The checked flag decides the direction. A checked member is unchecked and its entry
            // is dropped from selectList by mid. An unchecked one is checked and gets a new entry
            // with head, mid and display name.
            if (sortModel.isCheck()) {
                sortModel.setCheck(false);
                for (int i = 0; i < selectList.size(); i++) {
                    // Selected entries are matched by mid, and only that one entry is removed.
                    if (selectList.get(i).getMid().equals(sortModel.getMid())) {
                        selectList.remove(i);
                        break;
                    }
                }
            } else {
                sortModel.setCheck(true);
                selectList.add(more);
            }
            // The strip adapter is made on the first selection and reused after that, with the
            // tap-to-remove listener attached once.
            if (selectAdapter == null) {
                selectAdapter = new NewArticalPariseAdapter(getActivity(), selectList);
                selectAdapter.setSelectItemListener(selectItemListener);
                rv_result.setAdapter(selectAdapter);
            } else {
                selectAdapter.setmDatas(selectList);
                selectAdapter.notifyDataSetChanged();
            }
           adapter.updateListView(isfileter?fileterList:mAllContactsList);
            if(selectList.size()>0){
                rv_result.setVisibility(View.VISIBLE);
            }else{
                rv_result.setVisibility(View.GONE);
            }
            // From five selections on, the strip gets a fixed width of 600 and scrolls to the
            // newest entry. Up to four, it wraps its content.
            if (selectList.size() > 4) {
                RelativeLayout.LayoutParams rcLayout = (RelativeLayout.LayoutParams) rv_result.getLayoutParams();
                rcLayout.width = 600;
                rcLayout.rightMargin = 20;
                rcLayout.addRule(RelativeLayout.START_OF);
                rv_result.setLayoutParams(rcLayout);
                rv_result.scrollToPosition(selectList.size() - 1);
            } else {
                RelativeLayout.LayoutParams rcLayout = new PercentRelativeLayout.LayoutParams(PercentRelativeLayout.LayoutParams.WRAP_CONTENT, PercentRelativeLayout.LayoutParams.WRAP_CONTENT);
                rcLayout.addRule(RelativeLayout.START_OF);
                rv_result.setLayoutParams(rcLayout);

            }
        }
    }
    /**
     * Unchecks the member whose mid matches.
     */
    private void updateFriend(String mid,List<MemberModel> list){
        // Every row with the matching mid is unchecked, not only the first, and then the given
        // list is shown again.
        int count=list.size();
        for (int i = 0; i < count; i++) {
            if (list.get(i).getMid().equals(mid)) {
                list.get(i).setCheck(false);
            }
        }
        adapter.updateListView(list);
    }
    /**
     * Tapping an entry in the selection strip removes that selection and unchecks the member in
     * the list that is showing.
     */
    NewArticalPariseAdapter.SelectItemListener selectItemListener = new NewArticalPariseAdapter.SelectItemListener() {
        @Override
        public void selectItem(int position) {
            // The mid is read from selectList before the entry is removed. Swapping these two
            // lines would uncheck the wrong member or go out of range.
            updateFriend(selectList.get(position).getMid(),isfileter?fileterList:mAllContactsList);
            selectList.remove(position);
            selectAdapter.setmDatas(selectList);
            selectAdapter.notifyDataSetChanged();
        }
    };
    /**
     * 传输转让群主的人信息
     * @param sortModel
     * @return
     */
    private MorePraram getTransferInfo(MemberModel sortModel){
        // Copies mid, head and display name into the object handed to the activity for the owner
        // transfer.
        MorePraram morePraram=new MorePraram();
        morePraram.setMid(sortModel.getMid());
        morePraram.setHead(sortModel.getHead());
        morePraram.setUname(getName(sortModel));
        return morePraram;
    }
    /**
     * Sets each member's sortKey in place and returns the same list. A type_role of "1" gets the
     * fixed key "群主"; every other member gets the first letter of its display name.
     */
    private List<MemberModel> getFriendList(List<MemberModel> mAllContactsList) {

        for (MemberModel sortModel : mAllContactsList) {
            String key;
            if(sortModel.getType_role().equals("1")){
                sortModel.setSortKey("群主");
                continue;
            }else{
                key=getName(sortModel);
            }
            String pinyin = getSortLetter(key);
            sortModel.setSortKey(pinyin);
        }
        return mAllContactsList;
    }

    private String getSortLetter(String name) {
        // Takes the first character of the spelling from getSelling. "@" and an empty or null name
        // both become "#", and a lowercase letter is made uppercase, so "zhang" gives "Z".
        String pinyin = "#";
        if (!TextUtils.isEmpty(name)) {
            pinyin = characterParser.getSelling(name).substring(0, 1);//转换成拼音判断第一个字符是不是字符
            if (pinyin.equals("@")) {
                pinyin = "#";
            } else {

                Log.i("main", "pinyin:" + pinyin);
                if(Character.isLowerCase(pinyin.charAt(0))) {//判断第一个字符是不是大写的，如果是小写的就转换为大写
                    char upper = Character.toUpperCase(pinyin.charAt(0));
                    pinyin=pinyin.replace(pinyin.charAt(0),upper);
                }

            }
        } else {
            pinyin = "#";
        }
        return pinyin;
    }
    //真真搜索的地方
    private List<MemberModel> search(String str) {
        // Matches against mAllContactsList and returns a new list. A member matches when its
        // display name contains the text, its spelling starts with it, its mid equals it, or its
        // remarks contain it. With "lic", a member named "Alice" matches.
        List<MemberModel> filterList = new ArrayList<>();
        if (characterParser == null) {
            characterParser = CharacterParser.getInstance();
        }
        for (MemberModel sortModel : mAllContactsList) {
            String content= getName(sortModel);
            if (content.indexOf(str.toString()) != -1
                    || characterParser.getSelling(content).startsWith(str.toString())|| content.contains(str)||sortModel.getMid().equals(str)|| (sortModel.getRemarks() != null && sortModel.getRemarks().contains(str))) {
                filterList.add(sortModel);
                // Only in the MSG_VISITE_GROUP_MEMBERS mode does each match also have its
                // selection toggled, which is why callers set type to 1 around typing-driven
                // searches.
                if(type==ConstantDescUtils.MSG_VISITE_GROUP_MEMBERS){
                    updateSelectList(sortModel);
                }
            }
        }
        return filterList;
    }
    TextWatcher textChanageListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String content = etSearch.getText().toString();
            // The clear icon is hidden only while the box is empty.
            if ("".equals(content)) {
                ivClearText.setVisibility(View.INVISIBLE);
            } else {
                ivClearText.setVisibility(View.VISIBLE);
            }
            // Typing rebuilds fileterList from the full list; clearing goes back to
            // mAllContactsList and resets isfileter, so later positions refer to the full list
            // again.
            if (content.length() > 0) {
                isfileter = true;
                // type is set to 1 for the call, so typing does not toggle the selection of each match.
                int t=type;
                type=1;
                fileterList = (ArrayList<MemberModel>) search(content);
                type=t;
                adapter.updateListView(fileterList);
            } else {
                isfileter = false;
                adapter.updateListView(mAllContactsList);
            }
            // The list goes back to the top after every change to the text.
            mListView.setSelection(0);

        }
    };

    @Override
    protected void lazyLoad() {

    }
    private void setProView() {
        // Sets a placeholder layout with a fixed message as the list's empty view, shown when the
        // adapter has no rows.
        RelativeLayout rl_data = (RelativeLayout) view.findViewById(R.id.layout_nodata);
        TextView tv = (TextView) rl_data.findViewById(R.id.tv_pro_words);
        tv.setText("暂无信息~");
        mListView.setEmptyView(rl_data);
    }
    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach means late taps or replies find null and skip the
        // commit.
        if(communicationListener!=null){
            communicationListener=null;
        }
    }

    /**
     * Remarks win over the user name when present. Search, sort keys and the selected entries all
     * use this display name.
     */
    private String getName(MemberModel member) {
        return TextUtils.isEmpty(member.getRemarks()) ? member.getUname() : member.getRemarks();
    }
}
