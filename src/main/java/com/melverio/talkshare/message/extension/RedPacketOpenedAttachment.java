package com.melverio.talkshare.message.extension;

import com.alibaba.fastjson.JSONObject;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 红包被领取的提示消息：发红包的人、领红包的人（云信账号）和红包 id
 */
public class RedPacketOpenedAttachment implements MsgAttachment {
    private static final String KEY_SEND = "sendAccount";
    private static final String KEY_OPEN = "openAccount";
    private static final String KEY_ID = "redPacketId";

    private String sendAccount;
    private String openAccount;
    private String redPacketId;

    public RedPacketOpenedAttachment(JSONObject data) {
        sendAccount = data.getString(KEY_SEND);
        openAccount = data.getString(KEY_OPEN);
        redPacketId = data.getString(KEY_ID);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        data.put(KEY_SEND, sendAccount);
        data.put(KEY_OPEN, openAccount);
        data.put(KEY_ID, redPacketId);
        JSONObject object = new JSONObject();
        object.put("type", CustomAttachmentType.OpenedRedPacket);
        object.put("data", data);
        return object.toJSONString();
    }

    /**
     * 最近联系人列表里的摘要，按当前登录账号是领取方还是发送方来说
     */
    public String getDesc(SessionTypeEnum sessionType, String targetId) {
        String me = BaseApplication.getInstance().getNimAccid(SharedPreferencesUtil.getInstance().getIntData("userId"));
        boolean iOpened = me != null && me.equals(openAccount);
        boolean iSent = me != null && me.equals(sendAccount);
        if (iOpened && iSent) {
            return "[你领取了自己的红包]";
        } else if (iOpened) {
            return "[你领取了红包]";
        } else if (iSent) {
            return "[你的红包被领取了]";
        }
        return "[红包被领取了]";
    }
}
