/* Stand-in for the RongCloud IM library (not served here): a message kind the app only tells apart; nothing here sends one. */
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    @Override
    public String summary() {
        return "[图片]";
    }
}
