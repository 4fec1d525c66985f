/*
 * Stand-in for the NetEase IM UI kit's BaseAction: a button under a chat's input (icon and title); the chat screen
 * hands it its Container before a click, and what it sends goes through the chat screen.
 */
package com.netease.nim.uikit.session.actions;

import android.app.Activity;

import com.netease.nim.uikit.session.module.Container;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class BaseAction {
    private final int iconResId, titleId;
    private Container container;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() { return iconResId; }

    public int getTitleId() { return titleId; }

    public void setContainer(Container container) { this.container = container; }

    public Container getContainer() { return container; }

    public Activity getActivity() { return container.activity; }

    public String getAccount() { return container.account; }

    public SessionTypeEnum getSessionType() { return container.sessionType; }

    protected void sendMessage(IMMessage message) { container.proxy.sendMessage(message); }

    public abstract void onClick();
}
