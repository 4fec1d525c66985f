/*
 * Stand-in for the NetEase IM UI kit's IEmoticonSelectedListener. "/DEL" as key means the delete key.
 */
package com.netease.nim.uikit.session.emoji;

public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
