/* Stand-in for the RongCloud IM kit (not served here): one row of the conversation list. */
package io.rong.imkit.model;

import android.net.Uri;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    private Uri iconUrl;
    public Conversation.ConversationType type;
    public String targetId;
    public String title;
    public String content;

    public void setIconUrl(Uri iconUrl) {
        this.iconUrl = iconUrl;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }
}
