/*
 * Stand-in for the NetEase IM UI kit's emoticon picker. The kit's emoticon set is not here, so the picker
 * offers only its delete key, which sends "/DEL" to the listener.
 */
package com.netease.nim.uikit.session.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EmoticonPickerView extends LinearLayout {

    private IEmoticonSelectedListener listener;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        if (getChildCount() > 0) {
            return;
        }
        TextView delete = new TextView(getContext());
        delete.setText("⌫");
        delete.setTextSize(20);
        delete.setGravity(Gravity.CENTER);
        delete.setPadding(24, 24, 24, 24);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EmoticonPickerView.this.listener != null) {
                    EmoticonPickerView.this.listener.onEmojiSelected("/DEL");
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;
        addView(delete, params);
    }
}
