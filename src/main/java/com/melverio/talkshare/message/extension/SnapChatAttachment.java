/*
 * Writes a file attachment's md5, url, size and optional local path to JSON and reads them back.
 * The output is wrapped by CustomAttachParser.packData under the SnapChat type code.
 */
package com.melverio.talkshare.message.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class SnapChatAttachment extends FileAttachment
{
	private static final String KEY_MD5 = "md5";
	private static final String KEY_URL = "url";
	private static final String KEY_SIZE = "size";
	private static final String KEY_PATH = "path";

	/**
	 * Builds the attachment from already-parsed JSON, so every field is set from the keys present.
	 */
	public SnapChatAttachment(JSONObject data) {
		load(data);
	}

	public SnapChatAttachment() {
		super();
	}

	@Override
	public String toJson(boolean send) {
		JSONObject msg = new JSONObject();
		try {
			//发送方不用给path，收到的一方才需要path
			if(!send && !TextUtils.isEmpty(path)){
				msg.put(KEY_PATH, path);
			}
			if(!TextUtils.isEmpty(md5)){
				msg.put(KEY_MD5, md5);
			}
			msg.put(KEY_URL, url);
			msg.put(KEY_SIZE, size);
		} catch (Exception e) {
			// A failure while filling the object is only printed, and whatever keys were already
			// added are still packed and returned.
			e.printStackTrace();
		}
		return CustomAttachParser.packData(CustomAttachmentType.SnapChat, msg);
	}

	private void load(JSONObject json) {
		this.path = json.getString(KEY_PATH);
		this.md5 = json.getString(KEY_MD5);
		this.url = json.getString(KEY_URL);
		// A missing size key gives 0. Missing string keys leave path, md5 or url null, because
		// fastjson getString returns null for absent keys.
		this.size = json.containsKey(KEY_SIZE) ? json.getLong(KEY_SIZE) : 0;
	}
}
