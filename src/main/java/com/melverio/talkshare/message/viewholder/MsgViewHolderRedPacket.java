/*
 * Renders a red-packet chat message as either a sent or a received bubble, and handles taps on it.
 * bindContentView reads a boolean "isOpen" from the message's local extension and uses it to pick
 * the label text, the text alpha and the background. On a tap, onItemClick either opens the record
 * screen for an opened packet or asks the server for the packet's status. onResponse marks the
 * packet opened when the server reports type 2, refreshes the adapter, and then shows either the
 * record screen or a claim popup. The popup reports back through notifyOpenStatus, which writes
 * the same flag, so that flag is the state shared by binding, clicks and responses.
 */
package com.melverio.talkshare.message.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.chatroom.adapter.ChatRoomMsgAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nim.uikit.session.module.list.MsgAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.activity.RedRecordActivity;
import com.melverio.talkshare.message.extension.RedPacketAttachment;
import com.melverio.talkshare.message.listener.RedWarsListener;
import com.melverio.talkshare.message.popu.GetRedPopu;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The holder acts as its own HTTP callback and as the RedWarsListener, so server replies and popup
 * events both act on the message field of this holder.
 */
public class MsgViewHolderRedPacket extends MsgViewHolderBase implements XTOkHttpUtils.ResponseCallback, RedWarsListener {
    // Request id for the red packet status query
    private static final int GET_RED_SATATUS = 1057;

    /**
     * The sent-side and received-side views come from one layout; bindContentView shows one pair
     * and hides the other.
     */
    private TextView sendContentText;
    private RelativeLayout sendView;
    private TextView revContentText;
    private RelativeLayout revView;
    private TextView revOpenstatus;
    private TextView sendOpenstatus;

    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.red_packet_item;
    }

    @Override
    protected void inflateContentView() {
        sendContentText = (TextView) findViewById(R.id.tv_bri_mess_send);
        sendView = (RelativeLayout) findViewById(R.id.bri_send);
        revContentText = (TextView) findViewById(R.id.tv_bri_mess_rev);
        revView = (RelativeLayout) findViewById(R.id.bri_rev);
        revOpenstatus = (TextView) findViewById(R.id.revOpenstatus);
        sendOpenstatus = (TextView) findViewById(R.id.sendOpenstatus);
    }


    /**
     * Returns true when the account equals the NIM account id that BaseApplication gives for the
     * "userId" int in shared preferences, meaning the current user sent the message.
     */
    private boolean isBelong(String account) {
        if(account.equals(BaseApplication.getInstance().getNimAccid(SharedPreferencesUtil.getInstance().getIntData("userId")))){
            return true;
        }
        return false;
    }
    @Override
    protected void bindContentView() {
        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
        // Opened packets get 50%-alpha white text (#80ffffff) and the "_no" background; unopened
        // ones get opaque white and the "_normal" background.
        boolean isOpen = isOpen();
        boolean mine = isBelong(message.getFromAccount());
        // A message that was not received is one this device sent, so the send view with the
        // right-side backgrounds is used.
        if (!isReceivedMessage()) {
            sendView.setVisibility(View.VISIBLE);
            revView.setVisibility(View.GONE);
            sendContentText.setText(attachment.getRpContent());
            sendOpenstatus.setTextColor(isOpen ?  Color.parseColor("#80ffffff") :  Color.parseColor("#ffffff"));
            if (message.getSessionType() == SessionTypeEnum.P2P) {
                // In a one-to-one session the sender sees "已被领取" once the packet is opened and an
                // empty label while it is unopened, and anyone else sees the opened or unopened
                // label; other session types always get the plain opened/unopened pair.
                sendOpenstatus.setText(isOpen ? mine ? "已被领取" : "已打开" : mine ? "" :"未打开");
            } else {
                sendOpenstatus.setText(isOpen ? "已打开" : "未打开");
            }
            sendView.setBackgroundResource(isOpen  ? R.mipmap.nim_right_no :R.mipmap.nim_right_normal );
        } else {
            sendView.setVisibility(View.GONE);
            revView.setVisibility(View.VISIBLE);
            revContentText.setText(attachment.getRpContent());
            revOpenstatus.setTextColor(isOpen ?  Color.parseColor("#80ffffff") :  Color.parseColor("#ffffff"));
            if (message.getSessionType() == SessionTypeEnum.P2P) {
                revOpenstatus.setText(isOpen ? mine ? "已被领取" : "已打开" : mine ? "" :"未打开");
            } else {
                revOpenstatus.setText(isOpen ? "已打开" : "未打开");
            }
            revOpenstatus.setText(isOpen ? "已打开" : mine ? "" : "未打开");
            revView.setBackgroundResource(isOpen ? R.mipmap.nim_left_no :R.mipmap.nim_left_normal);
        }
        ModuleProxy moduleProxy = null;
        if (adapter instanceof MsgAdapter) {
            moduleProxy = ((MsgAdapter) adapter).getContainer().proxy;
        } else if (adapter instanceof ChatRoomMsgAdapter) {
            moduleProxy = ((ChatRoomMsgAdapter) adapter).getContainer().proxy;
        }
    }

    /**
     * Both sides return transparent, so the visible bubble comes only from the mipmap backgrounds
     * set on sendView and revView.
     */
    @Override
    protected int leftBackground() {
        return R.color.transparent;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent;
    }

    @Override
    protected void onItemClick() {
        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
        if (isOpen()) {
            RedRecordActivity.start(context, attachment.getRpId(), message.getFromAccount());
        } else {
            getRedStatus(attachment.getRpId());
        }
    }

    /**
     * A missing local extension or a missing key counts as unopened; in this class only
     * ChanageOpenStatus writes the key, and always as true.
     */
    private boolean isOpen() {
        Map<String, Object> map = message.getLocalExtension();
        boolean isOpen = false;
        if (map!=null&&map.containsKey("isOpen")) {
            isOpen = (boolean) map.get("isOpen");
        }
        return isOpen;
    }

    /**
     * The rid goes to /getFrontRedInfo with GET_RED_SATATUS as the request id, and the reply comes
     * back to onResponse with that id.
     */
    private void getRedStatus(String id) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("rid", id);
        XTOkHttpUtils.XTOKHttpUtils(params, GET_RED_SATATUS, 1, "/getFrontRedInfo", this);
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {

    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // Only backcode "200" is handled; any other reply, an error, or a JSON parse failure
        // leaves the view unchanged.
        if (baseMode != null && baseMode.getBackcode().equals("200")) {
            switch (id) {
                case GET_RED_SATATUS:
                    try {
                        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
                        JSONObject jsonObject = new JSONObject(baseMode.getBackdata());
                        // optInt yields 0 for a missing key; type 2 is the only value treated as
                        // opened, here and in the popup's load call.
                        int type = jsonObject.optInt("type");
                        int rule = jsonObject.optInt("rule");

                        BaseMultiItemFetchLoadAdapter adapter = (BaseMultiItemFetchLoadAdapter) getAdapter();
                        // The proxy comes from whichever container adapter hosts this holder,
                        // stays null for any other adapter type, and is passed into the callback
                        // unchanged.
                        ModuleProxy moduleProxy = null;
                        if (adapter instanceof MsgAdapter) {
                            moduleProxy = ((MsgAdapter) adapter).getContainer().proxy;
                        } else if (adapter instanceof ChatRoomMsgAdapter) {
                            moduleProxy = ((ChatRoomMsgAdapter) adapter).getContainer().proxy;
                        }
                        // Marking the packet opened before the refresh below lets the rebind
                        // already show the opened look.
                        if (type == 2) {
                            ChanageOpenStatus();
                        }
                        NIMOpenRpCallback callback = new NIMOpenRpCallback(message.getFromAccount(), message.getSessionId(), message.getSessionType(), moduleProxy);
                        adapter.notifyDataSetChanged();
                        // In a one-to-one session the sender's own packet opens the record screen
                        // with this holder attached; a non-sender, and every other session type,
                        // gets the claim popup.
                        if (message.getSessionType() == SessionTypeEnum.P2P) {
                            if (isBelong(message.getFromAccount())){
                                RedRecordActivity.start(context, attachment.getRpId(), message.getFromAccount(), this);
                            }else {
                                showPopu(attachment.getRpId(), attachment.getRpContent(), type, String.valueOf(rule), callback);
                            }
                        } else {
                            showPopu(attachment.getRpId(), attachment.getRpContent(), type, String.valueOf(rule), callback);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Builds the popup for this packet, registers this holder so notifyOpenStatus can be called,
     * loads it with whether type is 2, the rule and the content, then anchors it to this item's
     * view.
     */
    private void showPopu(String id, String content, int type, String rule, NIMOpenRpCallback callback) {
        GetRedPopu getRedPopu = new GetRedPopu(context, id, message.getFromAccount(), callback);
        getRedPopu.setListener(this);
        getRedPopu.load(type == 2, String.valueOf(rule), content);
        getRedPopu.show(view);
    }

    @Override
    public void notifyOpenStatus() {
        ChanageOpenStatus();
    }

    /**
     * Replaces the whole local extension with {isOpen: true}, so any other keys in it are dropped.
     * updateIMMessage stores the change through the NIM message service, and the adapter refresh
     * rebinds the item with the opened look.
     */
    private void ChanageOpenStatus(){
        BaseMultiItemFetchLoadAdapter adapter = (BaseMultiItemFetchLoadAdapter) getAdapter();
        Map<String, Object> map = new HashMap<>();
        map.put("isOpen", true);
        message.setLocalExtension(map);
        NIMClient.getService(MsgService.class).updateIMMessage(message);
        adapter.notifyDataSetChanged();
    }

}
