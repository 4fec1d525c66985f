package com.melverio.talkshare.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * A page picture of the guide and ad pagers.
 */
public class SmartImageV extends ImageView {

    public SmartImageV(Context context) {
        super(context);
    }
}
