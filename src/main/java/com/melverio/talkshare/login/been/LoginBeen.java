/*
 * Serializable holder for the data returned after login. The icon, accid and name getters pass
 * their raw values through StringUtil.emptyHandle, while the other getters return fields as
 * stored, so those can be null. IM nests another LoginBeen of the same shape.
 */
package com.melverio.talkshare.login.been;

import com.melverio.talkshare.util.blur.StringUtil;

import java.io.Serializable;

/**
 * @Description:登录成功之后获取到的信息
 */

public class LoginBeen implements Serializable {
    private String icon;
    private String accid;
    private String name;
    /**
     * Primitive, so it is false when never set.
     */
    private boolean hasPass;
    private String userID;
    private String userName;
    private String userIcon;
    private String access_token;
    /**
     * Nested instance of this same class; it stays null unless setIM is called.
     */
    private LoginBeen IM;

    public LoginBeen getIM() {
        return IM;
    }

    public void setIM(LoginBeen IM) {
        this.IM = IM;
    }

    public String getIcon() {
        // Goes through StringUtil.emptyHandle, unlike getUserIcon, which returns its raw field.
        return StringUtil.emptyHandle(icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAccid() {
        return StringUtil.emptyHandle(accid);
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getName() {
        return StringUtil.emptyHandle(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasPass() {
        return hasPass;
    }

    public void setHasPass(boolean hasPass) {
        this.hasPass = hasPass;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    /**
     * Raw field; null until setAccess_token is called.
     */
    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
