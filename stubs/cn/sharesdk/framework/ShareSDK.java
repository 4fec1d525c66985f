/*
 * Stand-in for ShareSDK's third-party sign-in and sharing (sign-in services, not rebuilt here): only the calls the
 * app makes. No platform account is signed in on this machine; a test may sign one in with signIn(...). No share
 * is completed; a test may complete the next one of a platform with completeNextShare(...).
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

    private static final Map<String, Boolean> COMPLETING = new HashMap<>();
    private static String lastShare;

    /** For tests only: the next share to this platform is reported completed. */
    public static void completeNextShare(String platformName) {
        COMPLETING.put(platformName, true);
    }

    /** The last share request: "platform|title|text|image|link", the image being the URL or else the local file. */
    public static String lastShare() {
        return lastShare;
    }

    /** Keeps a share request; true when a test completes it. */
    static boolean takeShare(String platformName, Platform.ShareParams p) {
        lastShare = platformName + "|" + p.title + "|" + p.text + "|" + (p.imageUrl != null ? p.imageUrl : p.imagePath) + "|" + p.titleUrl;
        return COMPLETING.remove(platformName) != null;
    }

    /** Nothing to set up: there is no ShareSDK service here. */
    public static void initSDK(android.content.Context context) {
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
