/*
 * Stand-in for the NetEase IM SDK's online status: the states the app checks.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    KICKOUT,
    KICK_BY_OTHER_CLIENT
}
