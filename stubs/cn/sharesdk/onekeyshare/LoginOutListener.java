/*
 * Stand-in for the ShareSDK one-key-share module's logout hook (not served here).
 */
package cn.sharesdk.onekeyshare;

public interface LoginOutListener {
    void loginOut();
}
