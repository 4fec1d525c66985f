/*
 * Shows a title-less dialog card with an icon, a title line and a content line. The constructors
 * only keep the context for inflation and resources, and showDialog does all the setup and shows
 * the dialog at once.
 */
package com.melverio.talkshare.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.utils.PxUtils;

public class MoreTitleDialog extends Dialog {
    private Context context;
    private View view;

    private TextView tv_title_name;
    private TextView tv_title_content;
    private ImageView img_icon;
    public MoreTitleDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public MoreTitleDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * requestFeature(Window.FEATURE_NO_TITLE) must come before setContentView. Calling showDialog twice on one instance
     * would request it after content exists, so use one instance per display.
     */
    public void  showDialog(int icon,String titleName,String content){
        Window window = getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawableResource(R.color.tran);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_moretitle,null);
        changeBackGround();
       tv_title_name = (TextView) view.findViewById(R.id.title_name);
        tv_title_content = (TextView) view.findViewById(R.id.title_content);
        img_icon = (ImageView) view.findViewById(R.id.img_icon);

        tv_title_name.setText(titleName);
        tv_title_content.setText(content);
        img_icon.setImageResource(icon);

        // Both sizes wrap their content; the weight 8 is passed as it stands.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, 8);
        setContentView(view, params);
        show();
    }
    /**
     * Recolours the ll_bg background to colorWhite with a 4 dp corner radius, converted to pixels.
     * The layout must give ll_bg a GradientDrawable background, or the cast fails.
     */
    private void changeBackGround() {
        LinearLayout ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
        GradientDrawable mGroupDrawable = (GradientDrawable) ll_bg.getBackground();
        mGroupDrawable.setColor(context.getResources().getColor(R.color.colorWhite));
        mGroupDrawable.setCornerRadius(PxUtils.dpToPx(4, context));

    }
}
