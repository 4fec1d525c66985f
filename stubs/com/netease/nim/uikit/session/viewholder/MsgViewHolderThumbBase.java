/*
 * Stand-in for the NetEase IM UI kit's picture message row: the longest edge of a picture thumbnail.
 */
package com.netease.nim.uikit.session.viewholder;

import com.netease.nim.uikit.NimUIKit;

public class MsgViewHolderThumbBase {

    /** Half the screen's width in pixels. */
    public static int getImageMaxEdge() {
        return NimUIKit.getContext().getResources().getDisplayMetrics().widthPixels / 2;
    }
}
