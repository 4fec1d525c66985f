/*
 * Stand-in for ShareSDK's third-party sign-in (a sign-in service, not rebuilt here): only the calls the app
 * makes. No platform account is signed in on this machine; a test may sign one in with signIn(...).
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    static final Map<String, String[]> ACCOUNTS = new HashMap<>();
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    /** For tests only: the next authorize() on this platform succeeds with this account. */
    public static void signIn(String platformName, String userId, String userName, String userIcon) {
        ACCOUNTS.put(platformName, new String[]{userId, userName, userIcon});
    }

    public static Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
