/*
 * Base class for popups that fill the screen by default. The constructor inflates the subclass
 * layout, binds its views with ButterKnife, then calls the subclass hooks initView, obtainData and
 * initEvent in that order, so each hook already sees bound views. After the hooks it sizes the
 * window, sets a transparent background, takes focus and attaches the shared dismiss and back-key
 * listeners. The show methods dim the host window through backgroundAlph and the dismiss listener
 * restores it, so the context passed in has to be an Activity. A subclass constructor body runs
 * only after all of this.
 */
package com.melverio.talkshare.view.promitdialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melverio.talkshare.R;

/**
 * 所有popu的基类
 */
public abstract class BasePopu extends PopupWindow {

    Context context;
    LayoutInflater inflater;
    View view;

    public Context getContext() {
        return context;
    }

    //子类实现的部分
    //布局id
    public abstract int getContentViewId();

    //初始化view
    public abstract void initView();

    //数据初始化
    protected abstract void obtainData();

    //设置事件
    protected abstract void initEvent();

    //获取宽度
    public abstract int getWidth();

    //获取高度
    public abstract int getHeight();

    public BasePopu(Context context) {
        super(context);
        this.context = context;
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so the popup size comes from setWidth and
        // setHeight below.
        view = inflater.inflate(getContentViewId(), null);
        // Binding runs before the hooks so subclass fields marked with BindView are filled when
        // initView runs; the returned Unbinder is kept in bind.
        bind= ButterKnife.bind(this,view);
        //初始化
        initView();
        obtainData();
        initEvent();

        // A subclass that returns 0 gets MATCH_PARENT, e.g. getHeight() returning 0 makes the
        // popup fill the window height.
        setWidth(getWidth() != 0 ? getWidth() : WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(getHeight() != 0 ? getHeight() : WindowManager.LayoutParams.MATCH_PARENT);
        setContentView(view);
        ColorDrawable mColorDrawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(mColorDrawable); //点击外部消失
        // Focus lets the content view receive key events, which the back-key listener below relies
        // on.
        setFocusable(true);//设置获取焦点
        setOnDismissListener(ondismissListener);
        view.setOnKeyListener(onKeyListener);

    }


      /**
       * Instance initializers run before the constructor body, so this listener and onKeyListener
       * already exist when the constructor registers them.
       */
      PopupWindow.OnDismissListener ondismissListener= new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            // Restores alpha 1 and clears the dim flag that backgroundAlph added; the cast needs
            // context to be an Activity.
            backgroundAlph((Activity) context, 1f).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    };

    private Unbinder bind;

    /**
     * 点击返回键关闭弹窗
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean isIntercept = false;
            // Any back key event dismisses the popup and is reported as handled; other keys pass
            // through.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                isIntercept = true;
            }
            return isIntercept;
        }
    };


    /**
     * 根据id 找到view
     * @param id
     * @param <E>
     * @return
     */
    public final <E extends View> E getView(int id) {
        try {
            // Unchecked cast to the caller's type; a ClassCastException caught here is logged with
            // the tag "promit" and rethrown.
            return (E) view.findViewById(id);
        } catch (ClassCastException ex) {

            Log.e("promit", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    public void showCenterDialog(View parent){
        // 0.5 halves the opacity of the host window while the popup is shown in the centre.
        backgroundAlph((Activity) context, 0.5f);//设置屏幕透明度
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        update();
    }

    public void showDialog(View parent) {
        setOutsideTouchable(true);
        setBackgroundDrawable(new BitmapDrawable());
        backgroundAlph((Activity) context, 0.5f);//设置屏幕透明度
        setAnimationStyle(R.style.PopupAnimation);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 从底部弹出，无动画
     *
     * @param parent
     */
    public void showNoAnimation(View parent) {
        backgroundAlph((Activity) context, 0.5f);//设置屏幕透明度
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 从底部弹出，不改变背景透明度
     *
     * @param parent
     */
    public void showNoBackgroud(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sets the Activity window alpha, adds FLAG_DIM_BEHIND and returns the window so the dismiss
     * listener can chain clearFlags on it; 0.5 dims while showing and 1 restores.
     */
    public Window backgroundAlph(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams l = activity.getWindow().getAttributes();
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        l.alpha = bgAlpha;
        activity.getWindow().setAttributes(l);
        return activity.getWindow();
    }

    /**
     * 显示在指定图迭下
     * @param view
     */
    public void show(View view) {
        // Below API 24 the popup drops below the anchor; from 24 on it is placed at absolute
        // coordinates with y equal to the anchor height plus the status bar height, e.g. 120 px
        // plus 63 px gives y = 183.
        if (Build.VERSION.SDK_INT < 24) {
            this.showAsDropDown(view, 0, 0);
        } else {
            showAtLocation(view, Gravity.NO_GRAVITY, 0, view.getHeight() + getStatusBarHeight());
        }
    }

    private int getStatusBarHeight() {
        try {
            Resources resource = context.getResources();
            // Looks up the platform dimen by name; an id of 0 or any exception yields 0, so show
            // then offsets by the anchor height alone.
            int resourceId = resource.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId != 0) {
                return resource.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
        }

        return 0;

    }

}
