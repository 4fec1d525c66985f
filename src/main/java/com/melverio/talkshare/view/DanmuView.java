package com.melverio.talkshare.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 个性签名一行显示，点击交给OnDanmuClickListener（如去编辑签名）
 */
public class DanmuView extends TextView {

    private OnDanmuClickListener onDanmuClickListener;
    private boolean working;

    public DanmuView(Context context) {
        this(context, null);
    }

    public DanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDanmuClickListener != null) {
                    onDanmuClickListener.onClickListener();
                }
            }
        });
    }

    /** Shows the first text; the line stays until start() and later setText(0, ...) calls. */
    public void initDanmuItemViews(String content) {
        setText(content);
    }

    public void start() {
        working = true;
    }

    public boolean isWorking() {
        return working;
    }

    /** Replaces the text of item index; this view shows one item, 0. */
    public void setText(int index, String content) {
        if (index == 0) setText(content);
    }

    public void setOnDanmuClickListener(OnDanmuClickListener listener) {
        onDanmuClickListener = listener;
    }

    public interface OnDanmuClickListener {
        void onClickListener();
    }
}
