/*
 * Serializable holder for a user's option strings. Only the background getter passes its value
 * through StringUtil.emptyHandle; the other getters return the raw field, which may be null.
 */
package com.melverio.talkshare.mine.been;

import com.melverio.talkshare.util.blur.StringUtil;

import java.io.Serializable;

public class OptionsBean implements Serializable {
    private String background;
    private String position;
    private String groupInvite;
    private String privateMsg;

    public String getPrivateMsg() {
        return privateMsg;
    }

    public void setPrivateMsg(String privateMsg) {
        this.privateMsg = privateMsg;
    }

    /**
     * This is the one getter that filters its field through emptyHandle before returning it.
     */
    public String getBackground() {
        return StringUtil.emptyHandle(background);
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getGroupInvite() {
        return groupInvite;
    }

    public void setGroupInvite(String groupInvite) {
        this.groupInvite = groupInvite;
    }
}
