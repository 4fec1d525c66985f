package com.melverio.talkshare.frag;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.ContactsActivity;
import com.melverio.talkshare.acty.MainActivity;
import com.melverio.talkshare.acty.SysMessageActy;
import com.melverio.talkshare.acty.UserCommentActy;
import com.melverio.talkshare.adapter.ConversationListAdapterEx;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.ItemModelRes;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心
 */

public class MsgCenterFrag extends BaseUtilFrag implements View.OnClickListener {
    /**
     * Message center tab. The system and comment rows are filled from one count request, the
     * friend dot from another, and the chat list from a child ConversationListFragment.
     */
    private View view; // 缓存视图View
    ConversationListAdapterEx conversationListAdapterEx;
    private ConversationListFragment conversationListFragment;
    private FragmentManager fragmentManager;
    private ImageView img_dot;
    private TextView tv_msg_sys;
    private TextView tv_msg_comment;
    private TextView tv_msg_customer;
    private TextView tv_time_sys;
    private TextView tv_time_cutomer;
    private TextView tv_time_comment;
    private RelativeLayout rl_coustomer;
    private ImageView comment_img;
    private ImageView sys_img;
    private RelativeLayout comment_User_Llyt;
    private RelativeLayout sys_Msg_Llyt;
    private TextView com_Sum_Tv;
    private TextView sys_Sum_Tv;
    private TextView tv_freiend_list;
    private boolean hasMsg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.acty_message_center, container, false);  // 缓存视图View
        conversationListFragment = new ConversationListFragment();
        fragmentManager = getChildFragmentManager();
        // Overwrites the "0" default before any click can reach startCustomerServiceChat.
        customerId = BaseApplication.getInstance().getRongUserInfo().getServer_id();
        conversationListAdapterEx = new ConversationListAdapterEx(getActivity());
        // initView must run before initListener and the request callbacks, which all use the
        // fields it assigns.
        initView(view);
        AddConversationListFragment();
        convertModel();
        initListener();
        return view;
    }

    public void initView(View view) {
        img_dot = (ImageView) view.findViewById(R.id.img_dot);
        tv_msg_sys = (TextView) view.findViewById(R.id.tv_msg_sys);
        tv_msg_comment = (TextView) view.findViewById(R.id.tv_msg_comment);
        tv_msg_customer = (TextView) view.findViewById(R.id.tv_msg_customer);
        tv_time_sys = (TextView) view.findViewById(R.id.tv_time_sys);
        tv_time_cutomer = (TextView) view.findViewById(R.id.tv_time_cutomer);
        tv_time_comment = (TextView) view.findViewById(R.id.tv_time_comment);
        tv_freiend_list = (TextView) view.findViewById(R.id.tv_freiend_list);
        comment_img = (ImageView) view.findViewById(R.id.comment_img);
        sys_img = (ImageView) view.findViewById(R.id.sys_img);
        rl_coustomer = (RelativeLayout) view.findViewById(R.id.rl_coustomer);
        comment_User_Llyt = (RelativeLayout) view.findViewById(R.id.comment_user_llyt);
        sys_Msg_Llyt = (RelativeLayout) view.findViewById(R.id.sys_msg_llyt);
        com_Sum_Tv = (TextView) view.findViewById(R.id.com_sum_tv);
        sys_Sum_Tv = (TextView) view.findViewById(R.id.sys_sum_tv);
    }

    public void initListener() {
        tv_freiend_list.setOnClickListener(this);
        rl_coustomer.setOnClickListener(this);
        comment_User_Llyt.setOnClickListener(this);
        sys_Msg_Llyt.setOnClickListener(this);
        tv_freiend_list.setOnClickListener(this);
    }

    // 消息中心信息
    public void loadMessageInfo() {
        // HANDLER_GET_MESSAGE_LIST is the code the handler switches on to pass this reply to setUsData.
        new HttpGetUtils("/Message/getMsgNum", null, handler, "GET", HANDLER_GET_MESSAGE_LIST).start();
    }

    /**
     * Holds "0" from construction until onCreateView replaces it with the server id.
     */
    String customerId = "0";

    /**
     * Code the handler switches on for the chatBaseNum reply, which drives img_dot.
     */
    final int HANDLER_BASE_NUM_LIST_FALG = 4;
    /**
     * 获取朋友圈里面的参数
     */
    private void getFriendNum() {
        new HttpGetUtils("/ChatUser/chatBaseNum", null, handler, "GET", HANDLER_BASE_NUM_LIST_FALG).start();
    }

    /***
     * 根据解析信息赋值
     */
    public void setUsData(ArrayList<ItemModelRes> homeTypeList) {
        // A null or empty list returns before setMsgTag, so the tab badge keeps its previous
        // state.
        if (homeTypeList == null || homeTypeList.size() == 0) {
            return;
        }
        for (ItemModelRes itemModelRes : homeTypeList) {
            switch (itemModelRes.getType()) {
                // Types 0 and 7 both fill the system row; any other type is skipped.
                case 0:
                case 7: // 系统消息

                    // Empty content hides both the text and its time, so no time shows without a
                    // message.
                    if (!TextUtils.isEmpty(itemModelRes.getContent())) {
                        tv_time_sys.setVisibility(View.VISIBLE);
                        tv_time_sys.setText(itemModelRes.getFormat_date());
                        tv_msg_sys.setText(itemModelRes.getContent());
                        tv_msg_sys.setVisibility(View.VISIBLE);
                    } else {
                        tv_msg_sys.setVisibility(View.GONE);
                        tv_time_sys.setVisibility(View.GONE);
                    }

                    // Any row with a nonzero count lights the tab badge. For example, system 3 and
                    // comment 0 gives setMsgTag(true).
                    if (itemModelRes.getMsg_sum() != 0) {
                        hasMsg = true;
                        sys_Sum_Tv.setText(String.valueOf(itemModelRes.getMsg_sum()));
                        sys_Sum_Tv.setVisibility(View.VISIBLE);
                    } else {
                        sys_Sum_Tv.setVisibility(View.GONE);
                    }
                    break;
                case 1: // 评论消息
                    if (!TextUtils.isEmpty(itemModelRes.getContent())) {
                        tv_time_comment.setText(itemModelRes.getFormat_date());
                        tv_time_comment.setVisibility(View.VISIBLE);
                        tv_msg_comment.setText(itemModelRes.getContent());
                        tv_msg_comment.setVisibility(View.VISIBLE);
                    } else {
                        tv_msg_comment.setVisibility(View.GONE);
                        tv_time_comment.setVisibility(View.GONE);
                    }

                    if (itemModelRes.getMsg_sum() != 0) {
                        hasMsg = true;
                        com_Sum_Tv.setText(String.valueOf(itemModelRes.getMsg_sum()));
                        com_Sum_Tv.setVisibility(View.VISIBLE);
                    } else {
                        com_Sum_Tv.setVisibility(View.GONE);
                    }

                    break;
            }
        }
        // Assumes the host is MainActivity. hasMsg is reset afterwards so the next reply starts
        // from false.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setMsgTag(hasMsg);
        hasMsg = false;
    }

    final int HANDLER_GET_MESSAGE_LIST = 71;
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Dismissed for every reply, including failures with arg1 == -1.
            progressDialog.dismiss(); // 关闭系统dialog框
            switch (msg.arg1) {
                case -1:
                    break;
                default:
                    switch (msg.what) {
                        case HANDLER_BASE_NUM_LIST_FALG:
                            BaseMode base = (BaseMode) msg.obj;
                            // Only backcode "1001" updates the dot; other codes leave it as it
                            // was.
                            if (base.getBackcode().equals("1001")) {
                                if (!TextUtils.isEmpty(base.getBackdata())) {
                                    try {
                                        final String json = base.getStrBackdata();
                                        JSONObject jsonObject = new JSONObject(json);
                                        // getInt throws when a key is absent, including group_sum.
                                        // The catch then leaves img_dot unchanged.
                                        int is_point = jsonObject.getInt("is_point"); // 0 无红点 1有红点
                                        int group_sum = jsonObject.getInt("group_sum");
                                        if (is_point > 0) {
                                            img_dot.setVisibility(View.VISIBLE);
                                        } else {
                                            img_dot.setVisibility(View.GONE);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            break;
                        case HANDLER_GET_MESSAGE_LIST:  // 获取全部消息的提示数量
                            BaseMode baseMode = (BaseMode) msg.obj;
                            // A null reply or empty backdata leaves both rows as they were.
                            if (baseMode != null && !TextUtils.isEmpty(baseMode.getBackdata())) {
                                ArrayList<ItemModelRes> homeTypeList = GsonUtil.jsonToArrayList(baseMode.getBackdata(), ItemModelRes.class);
                                setUsData(homeTypeList);
                            }
                            break;
                    }
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_freiend_list:
                Intent intentcontant = new Intent();
                intentcontant.setClass(getActivity(), ContactsActivity.class);
                startActivity(intentcontant);
                break;
            case R.id.rl_coustomer:
                // Does nothing when the RongIM instance is not available.
                if (RongIM.getInstance() != null) {
                    CSCustomServiceInfo csInfo = new CSCustomServiceInfo.Builder().nickName("在线客服").userId(SharedPreferencesUtil.getMid(getActivity())).gender("F").city("北京").build();
                    // 沟通
                    RongIM.getInstance().startCustomerServiceChat(getActivity(), customerId, "享谈客服", csInfo);
                }
                break;
            case R.id.comment_user_llyt:
                Intent intentComment = new Intent();
                intentComment.setClass(getActivity(), UserCommentActy.class);
                startActivity(intentComment);
                break;
            case R.id.sys_msg_llyt:
                Intent intentMsg = new Intent();
                intentMsg.setClass(getActivity(), SysMessageActy.class);
                startActivity(intentMsg);
                break;
        }
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Shown only when a last message is stored. Otherwise the row keeps the visibility it had.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getCustomerLastMsgMid(getActivity()))) {
            tv_msg_customer.setVisibility(View.VISIBLE);
            tv_msg_customer.setText(SharedPreferencesUtil.getCustomerLastMsgMid(getActivity()));
        }
        // Both counts are fetched again on every resume.
        getFriendNum();
        loadMessageInfo();


        // The chat list is rebuilt only when the application flag asks for it.
        if (BaseApplication.getInstance().isRefreshConversationList()) {
            refreshFragment();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible reloads the counts; hiding does nothing.
        if (!hidden) {
            loadMessageInfo();
        }
    }


    private void convertModel() {
        boolean isNight = SharedPreferencesUtil.isNightModel(getActivity());
        if (isNight) {
        } else {
        }
    }

    // 会话列表
    private void AddConversationListFragment() {
        // This URI is built the same way in refreshFragment, so keep the two in step.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") // 设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话聚合显示
                .build();
        conversationListFragment.setUri(uri);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.rong_container, conversationListFragment);
        transaction.commit();

        UIConversation uiConversation = new UIConversation();
        uiConversation.setIconUrl(Uri.parse("ooooooooooooooooooooooooooo"));

        // Inserts at position 0 on every call. Each refreshFragment adds one more entry.
        conversationListAdapterEx.add(uiConversation, 0);
        conversationListAdapterEx.notifyDataSetChanged();
    }


    private void refreshFragment() {
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") // 设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话聚合显示
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话聚合显示
                .build();
        conversationListFragment.setUri(uri);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps what is in rong_container for this instance instead of stacking a second
        // copy.
        transaction.replace(R.id.rong_container, conversationListFragment);
        transaction.commit();

        UIConversation uiConversation = new UIConversation();
        uiConversation.setIconUrl(Uri.parse("ooooooooooooooooooooooooooo"));

        conversationListAdapterEx.add(uiConversation, 0);
        conversationListAdapterEx.notifyDataSetChanged();
    }



}
