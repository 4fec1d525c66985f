package com.melverio.talkshare.view.pulllayout.pullableView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 可放进下拉布局的LinearLayout：本身不滚动，内容总在顶部和底部
 */
public class PullableLinearLayout extends LinearLayout {

    public PullableLinearLayout(Context context) {
        super(context);
    }

    public PullableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
