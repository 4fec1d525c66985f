/*
 * Shows the user's system messages in a paged list and acts on them. Pages are requested with the
 * count of rows already shown as offset. Replies for every request arrive at one Handler, keyed by
 * msg.what. That Handler merges pages through updateUI or applies the result of a group, thanks,
 * user or activity request. Row buttons in SysMsgExAdapter call back through SysMsgListener; the
 * group accept and refuse callbacks first store the row in mcurrentposition, and the matching
 * successful reply then sets that row's type_ctl. Screens opened for a result report back through
 * onActivityResult, which also rewrites a row's type_ctl.
 */
package com.melverio.talkshare.acty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.adapter.SysMsgExAdapter;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.find.FindActivityAty;
import com.melverio.talkshare.find.NowActivityBeen;
import com.melverio.talkshare.listener.CommontUseListener;
import com.melverio.talkshare.listener.SysMsgListener;
import com.melverio.talkshare.message.GroupHomeActivity;
import com.melverio.talkshare.message.OutSideGroupHomeActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.SysMsgModel;
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.otherusercenter.OtherCenterAty;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.LoadMoreListView;
import com.melverio.talkshare.view.ThanksPopu;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;

public class SysMessageActy extends JpushActy implements LoadMoreListView.OnLoadListener,
        SysMsgListener {
    private LoadMoreListView listview;

    /**
     * Holds every row the adapter shows (all pages loaded so far); list holds only the last page
     * received.
     */
    private ArrayList<SysMsgModel> oldList = new ArrayList<SysMsgModel>();
    private ArrayList<SysMsgModel> list = new ArrayList<SysMsgModel>();
    /**
     * Offset sent with the next page request; after each merged page it equals the number of rows
     * shown, and 0 means nothing has loaded yet, which updateUI treats as the first page.
     */
    private int pos = 0;
    /**
     * Id from the latest toSee call; gainActiveInfo builds its URL from it, and the flag-5 reply
     * copies it into activeId.
     */
    private int id = 0;
    private SysMsgExAdapter adapter;
    private NowActivityBeen nowActivityBeen;
    /**
     * Id of the activity held in nowActivityBeen; -1 until one has been fetched, so toSee case 3
     * reuses the cached bean only for the same id.
     */
    private int activeId = -1;
    /**
     * User info kept after a successful fetch; toSee case 2 reuses it instead of asking again.
     */
    private UserModel userModel = null;
    /**
     * Row whose group invite or application awaits a reply; the handler marks oldList at this
     * index on success, so it must be set before the request starts.
     */
    private int mcurrentposition = -1;
    /**
     * Code passed to startActivityForResult; onActivityResult compares the returned result code
     * with it, and handles 21 as the other outcome.
     */
    private final int RequstCode = 20;
    /**
     * Flags passed to HttpGetUtils and returned as msg.what, so the handler can tell the replies
     * apart; they share the switch with 5, 6 and the ConstantDescUtils flags.
     */
    private static final int AGREE_GROUP_FLAG = 7;
    private static final int REFUSE_GROUP_FLAG = 8;
    private static final int AGREE_APPLAY_GROUP_FLAG = 9;
    private static final int REFUSE_APPLAY_GROUP_FLAG = 10;
    private static final int IS_IN_GROUP_FLAG = 11;
    /**
     * Group name, group id and inviter id from the last intoGroup call, read by the membership
     * reply to fill the intent it opens.
     */
    private String togroupName;
    private String togroupId;
    private String toinvistMid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_sys_message);
        initView();
        // Created here but only attached to the list in updateUI, once the first page arrives.
        adapter = new SysMsgExAdapter(this);
        adapter.setSysListener(this);
        loadRecInfo();
    }

    public void initView() {
        listview = (LoadMoreListView) findViewById(R.id.sys_msg_lv);
        listview.setOnLoadListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Marks the row read only in memory; no request is sent for it.
                adapter.getItem(position).setIs_read(1);
                adapter.notifyDataSetChanged();
                int articleId = adapter.getItem(position).getArticleId();
                // An article id of -1 means the message links no article, so the tap only marks it
                // read.
                if (articleId != -1) {
                    Intent intent = new Intent(SysMessageActy.this,
                            NewLookListActivity.class);
                    intent.putExtra("articelId", articleId);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取活动的信息
     */
    public void gainActiveInfo() {
        HttpGetUtils httpGetUtils = new HttpGetUtils(
                ConstantDescUtils.GET_ACTIVE_INFO(id), null, handler, "GET", 5);
        httpGetUtils.start();

    }

    /**
     * 获取我的信息
     */
    public void gainUserInfo() {
        HttpGetUtils httpGetUtils = new HttpGetUtils(
                "/User/getInfo", null, handler, "GET", ConstantDescUtils.GAIN_USERINFO_FLAG);
        httpGetUtils.start();

    }

    /**
     * 加载更多消息
     */
    public void loadRecInfo() {
        // pos is the offset, so each call asks for the rows after those already shown; the 0 is
        // passed unchanged.
        HttpGetUtils httpGetUtils = new HttpGetUtils(
                ConstantDescUtils.GET_SYSTEM_MSG_LIST(0, pos), null, handler, "GET", ConstantDescUtils.SYS_MSG_LIST);
        httpGetUtils.start();


    }

    /**
     * 答谢
     */
    public void thanksOther(int artId, int mid, String content) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", artId);
        map.put("at_mid", mid);
        map.put("content", content);
        HttpGetUtils httpGetUtils = new HttpGetUtils("/Play/thanks", map,
                handler, "POST", 6);
        httpGetUtils.start();

    }

    /**
     * 同意进群
     *
     * @param groupId
     * @param y_mid
     */
    public void agreeGroup(String groupId, String y_mid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("y_mid", y_mid);
        map.put("cloud_id", groupId);
        HttpGetUtils httpGetUtils = new HttpGetUtils("/ChatUser/agreeGroup",
                map, handler, "PUT", AGREE_GROUP_FLAG);
        httpGetUtils.start();
    }

    /**
     * 同意加群申请
     *
     * @param groupId
     * @param y_mid
     */
    public void agreeApplayGroup(String groupId, String y_mid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("y_mid", y_mid);
        map.put("cloud_id", groupId);
        HttpGetUtils httpGetUtils = new HttpGetUtils("/ChatGroup/agreeInGroup",
                map, handler, "PUT", AGREE_APPLAY_GROUP_FLAG);
        httpGetUtils.start();
    }

    /**
     * 拒绝群加群申请
     *
     * @param groupId
     * @param y_mid
     */
    public void refuseAplayGroup(String groupId, String y_mid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("y_mid", y_mid);
        map.put("cloud_id", groupId);
        HttpGetUtils httpGetUtils = new HttpGetUtils("/ChatGroup/refuseInGroup",
                map, handler, "PUT", REFUSE_APPLAY_GROUP_FLAG);
        httpGetUtils.start();
    }

    /**
     * 拒绝进群
     *
     * @param groupId
     * @param y_mid
     */
    public void refuseGroup(String groupId, String y_mid) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("y_mid", y_mid);
        map.put("cloud_id", groupId);
        HttpGetUtils httpGetUtils = new HttpGetUtils("/ChatUser/refuseGroup",
                map, handler, "PUT", REFUSE_GROUP_FLAG);
        httpGetUtils.start();
    }

    public void isInGroup(String groupId) {
        HttpGetUtils httpGetUtils = new HttpGetUtils(ConstantDescUtils.IS_IN_GRUOP_URL(groupId), null, handler, "GET", IS_IN_GROUP_FLAG);
        httpGetUtils.start();
    }

    /**
     * Merges the page just parsed into list into the rows shown. On the first page the adapter
     * takes list itself. On later pages, each shown row whose id matches a new row is removed and
     * then the page is appended, so a repeated message moves to the end instead of showing twice.
     * Example: shown ids 1,2,3 and a page of 3,4 give 1,2, then 1,2,3,4, and pos becomes 4.
     */
    public void updateUI() {
        // Reattached on every page; the adapter instance stays the same.
        listview.setAdapter(adapter);
        if (pos == 0) {
            oldList = list;
            adapter.setList(oldList);
            pos = oldList.size();
            Log.e("当pa", "d当pos= 0，请求：" + pos);
        } else {
            oldList = adapter.getList();
            if (oldList != null)
                for (int i = 0; i < list.size(); i++) {
                    // Scans from the end and stops at the first match, so removing index j never
                    // skips a row still to be checked.
                    for (int j = oldList.size() - 1; j >= 0; j--) {
                        if (oldList.get(j).getId() == list.get(i).getId()) {
                            oldList.remove(j);
                            break;
                        }
                    }

                }
            // Runs before the append, so it points at the last row that was shown before this
            // page.
            listview.setSelection(oldList.size() - 1);
            oldList.addAll(list);
            adapter.setList(oldList);
            // The next request starts after every row now shown.
            pos = oldList.size();
            Log.e("当pa", "d当pos！=0，请求页码未变前：" + pos);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadingMore() {
        loadRecInfo();
    }

    /**
     * Every request in this screen reports here: msg.obj carries the parsed BaseMode and msg.what
     * the flag given to HttpGetUtils.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply with arg1 of -1 only ends the list's load-more.
            if (msg.arg1 != ConstantDescUtils.ERROR_GLAG) {
                BaseMode baseMode = (BaseMode) msg.obj;
                switch (msg.what) {
                    case 5:
                        // Backcode 1001 is the only reply treated as success; on any other code
                        // nothing changes and no toast is shown.
                        if ("1001".equals(baseMode.getBackcode())) {
                            nowActivityBeen = GsonUtil.json2bean(
                                    baseMode.getBackdata(), NowActivityBeen.class);
                            // Records which id the bean belongs to, so a repeat tap on the same
                            // activity skips the request.
                            activeId = id;
                            startActiveActivity();
                        }
                        break;
                    case 6:
                        if ("1001".equals(baseMode.getBackcode())) {
                            ToastUtil.setToast(SysMessageActy.this, "已经答谢");
                        }
                        break;
                    case ConstantDescUtils.SYS_MSG_LIST:
                        if (baseMode != null
                                && !TextUtils.isEmpty(baseMode.getBackdata())) {
                            list = GsonUtil.jsonToArrayList(
                                    baseMode.getBackdata(), SysMsgModel.class);
                            // An empty page leaves the rows and pos as they were.
                            if (list.size() > 0) {
                                updateUI();
                            }

                        }
                        // Ends the footer's loading state whether or not rows arrived, so another
                        // load can start.
                        listview.loadMoreComplete();
                        listview.setEmptyView(findViewById(R.id.layout_nodata));
                        break;
                    // 同意进群
                    case AGREE_GROUP_FLAG:
                        if ("1001".equals(baseMode.getBackcode())) {
                            // Sets the row stored by toAgreeGroup to type_ctl 1; the refusals
                            // below use 2, the same values onActivityResult writes.
                            oldList.get(mcurrentposition).setType_ctl("1");
                            adapter.setList(oldList);
                            adapter.notifyDataSetChanged();
                            ToastUtil.setToast(SysMessageActy.this, "您已加入该群组");
                        }
                        break;
                    // 拒绝进群
                    case REFUSE_GROUP_FLAG:
                        if ("1001".equals(baseMode.getBackcode())) {
                            oldList.get(mcurrentposition).setType_ctl("2");
                            adapter.setList(oldList);
                            adapter.notifyDataSetChanged();
                            ToastUtil.setToast(SysMessageActy.this, "您已拒绝该邀请");
                        }
                        break;
                    // 同意申请群
                    case AGREE_APPLAY_GROUP_FLAG:
                        if ("1001".equals(baseMode.getBackcode())) {
                            oldList.get(mcurrentposition).setType_ctl("1");
                            adapter.setList(oldList);
                            adapter.notifyDataSetChanged();
                            ToastUtil.setToast(SysMessageActy.this, "您已同意该用户的申请");
                        }
                        break;
                    // 拒绝申请群
                    case REFUSE_APPLAY_GROUP_FLAG:
                        if ("1001".equals(baseMode.getBackcode())) {

                            oldList.get(mcurrentposition).setType_ctl("2");
                            adapter.setList(oldList);
                            adapter.notifyDataSetChanged();
                            ToastUtil.setToast(SysMessageActy.this, "您已拒绝该用户的申请");
                        }
                        break;
                    case IS_IN_GROUP_FLAG:
                        if ("1001".equals(baseMode.getBackcode())) {
                            String type = baseMode.getStrBackdata();//是否在群组 0 不在 1在
                            // Strips a trailing .0, so a reply of 1.0 compares equal to 1 below.
                            if (type.endsWith(".0")) type = type.substring(0, type.length() - 2);
                            Intent intent = new Intent();
                            intent.putExtra("groupName", togroupName);
                            intent.putExtra("groupId", togroupId);
                            // The row position travels to the group screen so its result can name
                            // the row for onActivityResult to update.
                            intent.putExtra("position", intoGroupPosition);
                            // Members open the group home with from 1; anyone else gets the
                            // outside view with type_tcl 2 and the inviter id.
                            if (type.equals("1")) {
                                intent.putExtra("from", 1);
                                intent.setClass(SysMessageActy.this, GroupHomeActivity.class);
                            } else {
                                intent.setClass(SysMessageActy.this, OutSideGroupHomeActivity.class);
                                intent.putExtra("type_tcl", "2");
                                intent.putExtra("y_mid", toinvistMid);
                            }
                            startActivityForResult(intent, RequstCode);

                        }
                        break;
                    case ConstantDescUtils.GAIN_USERINFO_FLAG:
                        if (baseMode.getBackcode().equals("1001")) {
                            userModel = GsonUtil.json2bean(
                                    baseMode.getBackdata(), UserModel.class);
                            // Opens the points screen only after the user info it needs for the
                            // score extra has been parsed.
                            startPointActivity();
                        }
                        break;
                    default:
                        break;
                }
            } else if (msg.what == ConstantDescUtils.SYS_MSG_LIST) {
                listview.loadMoreComplete();
            }
        }

        ;
    };
    /**
     * Row of the last intoGroup call, sent along by the membership reply's intent.
     */
    int intoGroupPosition = 0;

    @Override
    public void toAgreeGroup(int position, int point_id, String groupId,
                             String invistMid, String groupName) {
        // Stored before the request because the reply carries only the flag, not the row.
        this.mcurrentposition = position;
        agreeGroup(groupId, invistMid);

    }


    @Override
    public void toRefuseGroup(int position, String groupId, String invistMid) {
        this.mcurrentposition = position;
        refuseGroup(groupId, invistMid);


    }

    @Override
    public void intoGroup(int position, int type, String groupId,
                          String invistMid, String groupName, String type_tcl) {
        togroupId = groupId;
        togroupName = groupName;
        toinvistMid = invistMid;
        intoGroupPosition = position;
        // Type 8 always checks membership first; for other types a type_tcl of 0 opens the outside
        // group view directly, and any other value checks membership.
        if (type == 8) {
            isInGroup(groupId);
        } else {
            if (type_tcl.equals("0")) {
                Intent intent = new Intent();
                intent.putExtra("position", position);
                Log.e("position", "position:" + position);
                intent.putExtra("groupName", groupName);
                intent.putExtra("groupId", groupId);
                intent.setClass(this, OutSideGroupHomeActivity.class);
                intent.putExtra("type_tcl", type_tcl);
                intent.putExtra("y_mid", invistMid);

                startActivityForResult(intent, RequstCode);


            } else {
                isInGroup(groupId);
            }

        }
    }


    @Override
    public void intoPrivateChat(String pointId, String nickName) {
        // Hands the chat to RongIM with the given id and nickname; no reply comes back to this
        // screen.
        RongIM.getInstance().startPrivateChat(SysMessageActy.this, pointId,
                nickName);
    }

    @Override
    public void agreeApplayGroup(int position, String y_mid, String groupId) {
        // The listener passes y_mid before groupId, while the request helper takes groupId first.
        this.mcurrentposition = position;
        agreeApplayGroup(groupId, y_mid);
    }

    @Override
    public void refuseApplayGroup(int position, String y_mid, String groupId) {
        this.mcurrentposition = position;
        refuseAplayGroup(groupId, y_mid);
    }

    @Override
    public void thanks(int articalId, int mid) {
        showThanksPopu(articalId, mid);

    }

    @Override
    public void toSee(int type, int id) {
        // Kept for gainActiveInfo and the flag-5 reply, which read this field rather than the
        // argument.
        this.id = id;
        switch (type) {
            case 1:
                Intent intent = new Intent(this, NewLookListActivity.class);
                intent.putExtra("articelId", id);
                intent.putExtra("type", 4);
                startActivity(intent);
                break;
            case 2:
                // Cases 2 and 3 use the cached model when present (case 3 only for the same id).
                // Otherwise they fetch it, and
                // the handler opens the screen once the reply succeeds.
                if (userModel != null) {
                    startPointActivity();
                } else {
                    gainUserInfo();
                }
                break;
            case 3:
                if (nowActivityBeen != null && activeId == id) {
                    startActiveActivity();
                } else {
                    gainActiveInfo();
                }

                break;
            case 4:
                startActivity(new Intent(this, CarryRecordActy.class));

                break;
            case 9:
                Intent intentOther = new Intent(this, OtherCenterAty.class);
                // Tapping one's own id leaves out the mid extra, so OtherCenterAty gets no mid in
                // that case.
                if (!String.valueOf(id).equals(
                        SharedPreferencesUtil
                                .getMid(BaseApplication.getContext()))) {
                    intentOther.putExtra("mid", String.valueOf(id));
                }
                startActivity(intentOther);
                break;
            default:
                break;
        }
    }

    private void startPointActivity() {
        Intent intentCarry = new Intent(SysMessageActy.this, PointMarketActy.class);
        // Reads the score from userModel, so it is called only from toSee case 2 when the model is
        // cached, or from the handler right after parsing it.
        intentCarry.putExtra("myScore", userModel.getScore());
        startActivity(intentCarry);
    }

    private void startActiveActivity() {

        Intent intentCarry = new Intent(SysMessageActy.this,
                FindActivityAty.class);
        intentCarry.putExtra("NowActivityBeen", nowActivityBeen);
        startActivity(intentCarry);
    }

    private void showThanksPopu(final int articalId, final int mid) {
        ThanksPopu thanksPopu = new ThanksPopu(this);
        // Anchored on the root view; the typed text comes back through the listener set below.
        thanksPopu.thanksTo(findViewById(R.id.sys_parent),
                getSupportFragmentManager());
        thanksPopu.setListener(new CommontUseListener() {
            @Override
            public void onCommonUse(int flag, Object object) {
                String result = (String) object;
                // Empty text sends nothing.
                if (TextUtils.isEmpty(result))
                    return;
                // Posts under flag 6; the handler only shows a toast on success.
                thanksOther(articalId, mid, result);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the result code of the opened screen: 20 sets the row at the returned
        // position to type_ctl 1 and 21 sets it to 2. A missing intent or a position below 0
        // changes nothing.
        switch (resultCode) {
            case RequstCode:
                if (data != null) {
                    int position = data.getIntExtra("position", -1);
                    if (position < 0) break;
                    oldList.get(position).setType_ctl("1");
                    adapter.setList(oldList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 21:
                if (data != null) {
                    int position = data.getIntExtra("position", -1);
                    if (position < 0) break;
                    oldList.get(position).setType_ctl("2");
                    adapter.setList(oldList);
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

}
