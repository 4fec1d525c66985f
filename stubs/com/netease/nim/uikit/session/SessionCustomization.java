/*
 * Stand-in for the NetEase IM UI kit's SessionCustomization: the actions a chat screen offers under its input.
 */
package com.netease.nim.uikit.session;

import com.netease.nim.uikit.session.actions.BaseAction;

import java.util.ArrayList;

public class SessionCustomization {
    public ArrayList<BaseAction> actions;
}
