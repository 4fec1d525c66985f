package com.melverio.talkshare.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The older screens' name for the slide-to-reveal list: the same widget as
 * {@link com.melverio.talkshare.view.slidelistview.ListSlideView}.
 */
public class ListSlideView extends com.melverio.talkshare.view.slidelistview.ListSlideView {

    public ListSlideView(Context context) {
        super(context);
    }

    public ListSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
