package com.melverio.talkshare.message.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 贴图消息的附件：贴图所在的分类（catalog）和贴图名（chartlet）
 */
public class StickerAttachment implements MsgAttachment {
    private static final String KEY_CATALOG = "catalog";
    private static final String KEY_CHARTLET = "chartlet";

    private String catalog;
    private String chartlet;

    public StickerAttachment(JSONObject data) {
        catalog = data.getString(KEY_CATALOG);
        chartlet = data.getString(KEY_CHARTLET);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = new JSONObject();
        data.put(KEY_CATALOG, catalog);
        data.put(KEY_CHARTLET, chartlet);
        JSONObject object = new JSONObject();
        object.put("type", CustomAttachmentType.Sticker);
        object.put("data", data);
        return object.toJSONString();
    }
}
