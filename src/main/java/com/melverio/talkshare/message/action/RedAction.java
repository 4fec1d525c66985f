/*
 * Adds a red-packet button to the chat input actions. A click opens RedEnvelopesActivity for team
 * and one-to-one sessions only, passing this action as result listener; when onSendPacketResult is
 * called, it wraps the content and packet id in a RedPacketAttachment and sends it as a custom
 * message.
 */
package com.melverio.talkshare.message.action;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.activity.RedEnvelopesActivity;
import com.melverio.talkshare.message.extension.RedPacketAttachment;
import com.melverio.talkshare.message.listener.SendRedPacketResultListener;

/**
 * 红包消息
 */

public class RedAction extends BaseAction implements SendRedPacketResultListener {

    public RedAction() {
        // Icon and label resource ids for the action button.
        super(R.drawable.nim_red_action, R.string.red_packet);
    }

    @Override
    public void onClick() {

        // Any other session type does nothing on click.
        if (getContainer().sessionType == SessionTypeEnum.Team || getContainer().sessionType == SessionTypeEnum.P2P) {
            RedEnvelopesActivity.start(getActivity(), getContainer().sessionType, getAccount(), this);
        }
    }

    @Override
    public void onSendPacketResult(String content, String redPacketId) {

        RedPacketAttachment attachment = new RedPacketAttachment();
        attachment.setRpTitle("红包");
        attachment.setRpId(redPacketId);
        attachment.setRpContent(content);

        CustomMessageConfig config = new CustomMessageConfig();
        // Turns off the SDK's history flag for this message.
        config.enableHistory = false;
        IMMessage message = MessageBuilder.createCustomMessage(getAccount(), getSessionType(), "发了一个红包", attachment, config);
        sendMessage(message);
    }

}
