/*
 * Stand-in for the NetEase IM SDK's notification settings (an IM service, not served here): a plain holder.
 */
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {
}
