/*
 * Stand-in for the NetEase IM SDK's Observer: receives events the SDK pushes.
 */
package com.netease.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
