package com.melverio.talkshare.message.viewholder;

import com.alibaba.fastjson.JSONObject;
import com.melverio.talkshare.message.extension.RedPacketOpenedAttachment;
import com.netease.nim.uikit.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * After a red packet is opened, tells its chat who opened whose packet (a RedPacketOpenedAttachment message), through
 * the chat screen when there is one.
 */
public class NIMOpenRpCallback {
    private final String sendAccount;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final ModuleProxy proxy;

    public NIMOpenRpCallback(String sendAccount, String sessionId, SessionTypeEnum sessionType, ModuleProxy proxy) {
        this.sendAccount = sendAccount;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.proxy = proxy;
    }

    /**
     * @param isGetDone whether this opening took the packet's last share
     */
    public void sendMessage(String openAccount, String redPacketId, boolean isGetDone) {
        JSONObject data = new JSONObject();
        data.put("sendAccount", sendAccount);
        data.put("openAccount", openAccount);
        data.put("redPacketId", redPacketId);
        String text = isGetDone ? "领取了红包，红包已被领完" : "领取了红包";
        IMMessage message = MessageBuilder.createCustomMessage(sessionId, sessionType, text, new RedPacketOpenedAttachment(data), new CustomMessageConfig());
        if (proxy != null) {
            proxy.sendMessage(message);
        } else {
            NIMClient.getService(MsgService.class).sendMessage(message, false);
        }
    }
}
