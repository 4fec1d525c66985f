/*
 * Stand-in for the ShareSDK one-key-share module's hook that fits the content to a platform (not served here).
 */
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
