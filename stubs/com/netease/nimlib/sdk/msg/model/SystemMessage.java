/*
 * Stand-in for the NetEase IM SDK's SystemMessage: the type system-message observers receive.
 */
package com.netease.nimlib.sdk.msg.model;

public class SystemMessage {
}
