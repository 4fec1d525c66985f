/*
 * Stand-in for the ShareSDK one-key-share module's look (not served here); the stand-in shows no UI.
 */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC, SKYBLUE
}
