package com.melverio.talkshare.message.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * The JSON form of the app's own messages: {"type": one of CustomAttachmentType, "data": the attachment's fields}.
 */
public class CustomAttachParser {

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        if (data != null) {
            object.put("data", data);
        }
        return object.toJSONString();
    }
}
