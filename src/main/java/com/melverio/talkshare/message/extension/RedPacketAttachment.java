package com.melverio.talkshare.message.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 红包消息的附件：红包 id、标题和祝福语。toJson 写成 {"type":RedPacket,"data":{...}}，
 * 用 data 部分构造即可读回
 */
public class RedPacketAttachment implements MsgAttachment {
    private static final String KEY_ID = "redPacketId";
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";

    private String rpId;
    private String rpTitle;
    private String rpContent;

    public RedPacketAttachment() {
    }

    public RedPacketAttachment(JSONObject data) {
        rpId = data.getString(KEY_ID);
        rpTitle = data.getString(KEY_TITLE);
        rpContent = data.getString(KEY_CONTENT);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        data.put(KEY_ID, rpId);
        data.put(KEY_TITLE, rpTitle);
        data.put(KEY_CONTENT, rpContent);
        JSONObject object = new JSONObject();
        object.put("type", CustomAttachmentType.RedPacket);
        object.put("data", data);
        return object.toJSONString();
    }

    public String getRpId() {
        return rpId;
    }

    public void setRpId(String rpId) {
        this.rpId = rpId;
    }

    public void setRpTitle(String rpTitle) {
        this.rpTitle = rpTitle;
    }

    public String getRpContent() {
        return rpContent;
    }

    public void setRpContent(String rpContent) {
        this.rpContent = rpContent;
    }
}
