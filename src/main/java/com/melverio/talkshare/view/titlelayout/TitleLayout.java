/*
 * Builds a title bar from layout_title with a back arrow, left text, title, right text and a more
 * image, and picks which of them show from XML attributes. The two-argument constructor inflates
 * the layout, looks up each child, routes taps on the back arrow and the left text to onClick, and
 * then calls init. init reads the attributes and hands them to chanageUi. The public setters
 * change single children later, and some also hide a sibling: showing the right text hides the
 * more image, and showing left text hides the back arrow.
 */
package com.melverio.talkshare.view.titlelayout;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;

public class TitleLayout extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private TextView title_Text;
    private TextView right_Text;
    private TextView left_Text;
    private RelativeLayout rl_background;
    private ImageView image_more;
    private ImageView bag_back_iv;//后退按钮
    private int type = 0;
    private OnBackListener onBackListener;


    public interface OnBackListener {//点击后退
        void onBackListener();
    }

    /**
     * Inflates nothing, so every child field stays null and any setter called after this
     * constructor throws NullPointerException.
     */
    public TitleLayout(Context context) {
        super(context);
    }

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_title, this);
        bag_back_iv = (ImageView) findViewById(R.id.bag_back_iv);
        title_Text = (TextView) findViewById(R.id.tv_title);
        image_more = (ImageView) findViewById(R.id.image_more);//更多的按钮
        right_Text = (TextView) findViewById(R.id.right_Text);//右侧文本
        left_Text = (TextView) findViewById(R.id.left_Text);//左侧文本
        rl_background = (RelativeLayout) findViewById(R.id.rl_background);//标题背景

        bag_back_iv.setOnClickListener(this);
        left_Text.setOnClickListener(this);
        init(attrs);
    }

    /**
     * Replaces the back arrow's listener, so onClick and onBackListener no longer fire for the
     * arrow, while the left text still uses them.
     */
    public void setListener(OnClickListener onclick) {
        bag_back_iv.setOnClickListener(onclick);
    }

    public void setOnBackListener(OnBackListener onBackListener) {
        this.onBackListener = onBackListener;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, the context is cast to Activity and finished, so the view
        // needs an Activity context or a tap throws ClassCastException.
        if (onBackListener != null) {
            onBackListener.onBackListener();
        } else {
            ((Activity) mContext).finish();
        }
    }

    private void init(AttributeSet attrs) {
        //获得所有自定义属性
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.TitleLayout);
        // Reads the styleable entries by position: 0 is the title, 1 the right text, 3 the left
        // text and 2 the style type, which is 0 when the attribute is absent.
        String valueTitle = t.getString(0);
        String valueRightText = t.getString(1);
        String valueLeftText = t.getString(3);
        type = t.getInteger(2, 0);
        chanageUi(type, valueTitle, valueRightText, valueLeftText);
        t.recycle();//回收内存
    }


    /**
     * @Description 改变样式
     */
    private void chanageUi(int type, String valueTitle, String valueRightText, String valueLeftText) {

        // A null or empty title becomes an empty string before any case sets it.
        valueTitle = TextUtils.isEmpty(valueTitle) ? "" : valueTitle;
        // Type 0 shows only the title, 1 adds the more image, 2 hides the title, the more image
        // and the right text, 3 shows the title and the right text, and 4 sets the title, right
        // text and left text. Any other value leaves the inflated layout as it is. Only case 4 can
        // change the left text or the back arrow.
        switch (type) {
            case 0://只有标题
                title_Text.setText(valueTitle);
                title_Text.setVisibility(VISIBLE);
                image_more.setVisibility(GONE);
                right_Text.setVisibility(View.GONE);
                break;
            case 1://标题和右侧More图标
                image_more.setVisibility(VISIBLE);
                right_Text.setVisibility(View.GONE);
                title_Text.setText(valueTitle);
                title_Text.setVisibility(VISIBLE);
                break;
            case 2://都不要
                title_Text.setVisibility(GONE);
                image_more.setVisibility(GONE);
                right_Text.setVisibility(View.GONE);
                break;
            case 3://显示标题和右侧文字
                title_Text.setText(valueTitle);
                title_Text.setVisibility(VISIBLE);
                // setRightText also hides the more image, and it shows the right text even when
                // that attribute was missing.
                setRightText(valueRightText);
                break;
            case 4://标题和两侧文本
                setTitle(valueTitle);
                setRightText(valueRightText);
                setLeftText(valueLeftText);
                break;
            default:

                break;
        }

    }

    //设置左侧文本
    public void setLeftText(String value) {
        // Empty or null text is ignored and the back arrow stays as it was; no method in this
        // class makes the arrow visible again.
        if (!TextUtils.isEmpty(value)) {
            left_Text.setText(value);
            left_Text.setVisibility(VISIBLE);
            bag_back_iv.setVisibility(GONE);
        }
    }

    public void setRightText(String txt) {
        right_Text.setText(txt);
        right_Text.setVisibility(View.VISIBLE);
        image_more.setVisibility(GONE);
    }


    /**
     * Changes only the right text's visibility; the more image hidden by setRightText stays
     * hidden.
     */
    public void setRightVisility(int visility) {
        right_Text.setVisibility(visility);
    }

    //设置标题
    public void setTitle(String txt) {
        title_Text.setText(txt);
        title_Text.setVisibility(VISIBLE);

    }

    public void setTitleSize(int size) {
        // The int goes to TextView.setTextSize(float), which treats it as scaled pixels (sp).
        title_Text.setTextSize(size);
    }

    //隐藏标题中的标识线
    public void hideLine() {
        findViewById(R.id.titleLine).setVisibility(View.GONE);
    }

    public TextView getRightTextView() {
        if (right_Text == null) {
            throw new NullPointerException("为初始化TitleLayout");
        }
        return right_Text;
    }

    public void setTitleLayoutBackgroundColor(int color) {
        this.rl_background.setBackgroundColor(color);
    }

    public RelativeLayout getBackGroundView() {
        return rl_background;
    }

    public void setRight_TextListener(OnClickListener onClickListener) {
        right_Text.setOnClickListener(onClickListener);
    }

    public void setRight_TextColor(int color) {
        right_Text.setTextColor(color);
    }

    public void setTitleLayoutBackground(Drawable resourceDrawable) {
        rl_background.setBackground(resourceDrawable);
    }

    public void setRightImageListener(OnClickListener onClickListener) {
        image_more.setOnClickListener(onClickListener);
    }

    public void setRightImageDrawable(int drawable) {
        image_more.setImageResource(drawable);
    }

    public ImageView getImage_more() {
        return image_more;
    }

    public TextView getRight_Text() {
        return right_Text;
    }
}
