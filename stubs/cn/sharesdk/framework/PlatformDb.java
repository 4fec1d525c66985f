/*
 * Stand-in for ShareSDK's PlatformDb: the signed-in account of one platform.
 */
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;

    void set(String userId, String userName, String userIcon) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /** The account's access token here: made from its id, null when none is signed in. */
    public String getToken() {
        return userId == null ? null : "token-" + userId;
    }

    /** No gender is known for a signed-in account here. */
    public String getUserGender() {
        return null;
    }
}
