/*
 * Stand-in for the NetEase IM SDK's FriendService: the calls the app makes.
 */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

public interface FriendService {
    InvocationFuture<Void> removeFromBlackList(String account);
}
