/*
 * Provides a title bar that inflates its layout into itself and, by default, finishes the hosting
 * Activity when the back icon or left text is tapped. Only the (Context, AttributeSet) constructor
 * inflates the layout and binds the views, so the setters need an instance created from XML or
 * through that constructor. XML attributes set the title, the right text and which of the more
 * icon and right text are shown; the setters then change text, colours, icons and click handlers
 * at run time.
 */
package com.melverio.talkshare.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;

/**
 * activity 标题布局
 */
public class TitleLayout extends RelativeLayout {
    ImageView bag_back_iv;
    TextView tv_title, right_Text, left_Text;
    ImageView image_more;
    RelativeLayout rl_background;

    int type = 0;

    int show = 0;

    private Context mContext;

    public TitleLayout(Context context) {
        super(context);
        mContext = context;
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_title, this);
        bag_back_iv = (ImageView) findViewById(R.id.bag_back_iv);
        tv_title = (TextView) findViewById(R.id.tv_title);
        image_more = (ImageView) findViewById(R.id.image_more);
        right_Text = (TextView) findViewById(R.id.right_Text);
        left_Text = (TextView) findViewById(R.id.left_Text);
        rl_background = (RelativeLayout) findViewById(R.id.rl_background);
        bag_back_iv.setOnClickListener(onClick);
        left_Text.setOnClickListener(onClick);
        init(attrs);
    }

    /**
     * Shared by the back icon and the left text; finishing requires the constructor's context to
     * be an Activity.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ((Activity) mContext).finish();
        }
    };

    /**
     * An empty or null value leaves the back icon showing; otherwise the text replaces it.
     */
    public void setLeftText(String value) {
        if (!TextUtils.isEmpty(value)) {
            left_Text.setText(value);
            left_Text.setVisibility(VISIBLE);
            bag_back_iv.setVisibility(GONE);
        }
    }


    /**
     * The argument is passed on as a resource id, not a colour value.
     */
    public void setBackground(int color) {
        rl_background.setBackgroundResource(color);
    }

    public void setBackSRC(int dawable) {
        bag_back_iv.setImageResource(dawable);
    }

    /**
     * Showing the right text always hides the more icon, as the show attribute does in init.
     */
    public void setRightText(String txt) {
        right_Text.setText(txt);
        right_Text.setVisibility(VISIBLE);
        image_more.setVisibility(GONE);
    }

    public void setRightTextColor(int color) {
        right_Text.setTextColor(color);
    }

    public void goneRightTxt() {
        right_Text.setVisibility(GONE);
    }

    public void visRightTxt() {
        right_Text.setVisibility(VISIBLE);
    }

    /**
     * TextView treats this number as scaled pixels.
     */
    public void setTitleSize(int size) {
        tv_title.setTextSize(size);

    }

    /**
     * Zero means keep the current value, so a fully transparent colour of 0 cannot be set this
     * way.
     */
    public void setRightTextAttribute(int size, int color) {
        if (size != 0) {
            right_Text.setTextSize(size);
        }
        if (color != 0) {
            right_Text.setTextColor(color);
        }
    }

    public void setTranTitle() {
        findViewById(R.id.rl_background).setBackgroundColor(Color.parseColor("#00000000"));
        findViewById(R.id.titleLine).setBackgroundColor(Color.parseColor("#00000000"));
    }

    /**
     * Replaces the finish handler only for the back icon; the left text still finishes the
     * Activity.
     */
    public void setBackListener(View.OnClickListener onClickListener) {
        bag_back_iv.setOnClickListener(onClickListener);
    }

    public void setRightTextListener(View.OnClickListener onClickListener) {
        right_Text.setOnClickListener(onClickListener);
    }

    public void setImageResource(int res) {
        image_more.setImageResource(res);
    }

    public void setMoreListener(View.OnClickListener onClickListener) {
        image_more.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    private void init(AttributeSet attrs) {
        // The numeric indexes follow the attribute order in R.styleable.TitleLayout: 0 title, 1
        // right text, 2 type, 3 show.
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.TitleLayout);
        String value = t.getString(0);
        String valueRightText = t.getString(1);
        valueRightText = t.getString(1);
        show = t.getInteger(3, 0);
        type = t.getInteger(2, 0);
        if (type == 0) {
            image_more.setVisibility(GONE);
        } else {
            image_more.setVisibility(VISIBLE);
        }
        // The show check runs after the type check, so it wins: with type 1 and show 1 the more
        // icon ends up hidden and the right text visible.
        if (show == 0) {
            right_Text.setVisibility(GONE);
        } else {
            right_Text.setVisibility(VISIBLE);
            image_more.setVisibility(GONE);
        }


        if (!TextUtils.isEmpty(valueRightText)) {
            right_Text.setText(valueRightText);
        }

        if (!TextUtils.isEmpty(value)) {
            tv_title.setText(value);
        }
        // The TypedArray is returned to the system once all values are read.
        t.recycle();
    }

}
