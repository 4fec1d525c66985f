/*
 * Stand-in for the NetEase IM SDK's CustomMessageConfig: how a custom message is kept (this device keeps them all).
 */
package com.netease.nimlib.sdk.msg.model;

public class CustomMessageConfig {
    public boolean enableHistory = true;
}
