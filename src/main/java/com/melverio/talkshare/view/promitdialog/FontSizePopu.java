/*
 * Bottom popup offering three font sizes and a cancel button, built directly on PopupWindow. One
 * shared click listener sends each size choice to the matching FontSizeListener method and then
 * dismisses the popup for every click, cancel included. The listener is read at click time, so
 * setListener can be called after construction as long as it happens before a choice is tapped. On
 * dismiss the host window alpha is reset to 1 through backgroundAlph, which needs the context to
 * be an Activity.
 */
package com.melverio.talkshare.view.promitdialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melverio.talkshare.R;

//字体大小选择dialog
public class FontSizePopu extends PopupWindow {


    private LayoutInflater inflater;
    private Context context;
    private View view;
    private TextView font_small,font_middle,font_big;
    private Button btn_cancle;
    /**
     * Cancel matches no case and reaches only the dismiss after the switch; with a null listener a
     * size click just closes the popup.
     */
    View.OnClickListener fontOnclick=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId())
            {
                case R.id.font_small:
                      if(fontSizeListener!=null)
                      {
                          fontSizeListener.smaller();
                      }
                    break;
                case R.id.font_middle:
                    if(fontSizeListener!=null)
                    {
                        fontSizeListener.middle();
                    }
                    break;
                case R.id.font_big:
                    if(fontSizeListener!=null)
                    {
                        fontSizeListener.bigger();
                    }
                    break;
                default:
                    break;
            }
            dismiss();

        }
    };

    public FontSizePopu(Context context) {
        super(context);
        this.context=context;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_font_size,
                null);
        btn_cancle=(Button) view.findViewById(R.id.cancel_btn);
        font_small=(TextView) view.findViewById(R.id.font_small);
        font_middle=(TextView) view.findViewById(R.id.font_middle);
        font_big=(TextView) view.findViewById(R.id.font_big);
        btn_cancle.setOnClickListener(fontOnclick);
        font_small.setOnClickListener(fontOnclick);
        font_middle.setOnClickListener(fontOnclick);
        font_big.setOnClickListener(fontOnclick);
        // The popup fills the window; its transparent background is set just below.
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(view);
        ColorDrawable mColorDrawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(mColorDrawable); //点击外部消失
        setFocusable(true);//设置获取焦点
        // The field initializers for ondismissListener and onKeyListener have already run, so both
        // are non-null here.
        setOnDismissListener(ondismissListener);

        // The animation style is set once here, so showDialog needs no extra setup.
        setAnimationStyle(R.style.PopupAnimation);
        view.setOnKeyListener(onKeyListener);


    }

    PopupWindow.OnDismissListener ondismissListener= new PopupWindow.OnDismissListener() {


        @Override
        public void onDismiss() {
            // Only alpha is restored; this class never adds or clears FLAG_DIM_BEHIND.
            backgroundAlph((Activity) context, 1f);
        }
    };

    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean isIntercept = false;
            // Back key events are consumed and close the popup.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                isIntercept = true;
            }
            return isIntercept;
        }
    };

    /**
     * Shown at the bottom of the parent's window; update applies the pending popup settings.
     */
    public void showDialog(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
    }
    /**
     * 设置背景透明度
     *
     * @param activity
     * @param bgAlpha
     */
    public void backgroundAlph(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams l = activity.getWindow().getAttributes();
        l.alpha = bgAlpha;
        activity.getWindow().setAttributes(l);
    }

    /**
     * Null until setListener is called; the click handler checks for null on each click.
     */
    private FontSizeListener fontSizeListener;

    public void setListener(FontSizeListener fontSizeListener) {
        this.fontSizeListener = fontSizeListener;
    }

    public interface FontSizeListener {
        /**
         * 点击小号
         */
        void smaller();
        /**
         * 点击中号
         */
        void middle();
        /**
         * 点击大号
         */
        void bigger();

    }

}
