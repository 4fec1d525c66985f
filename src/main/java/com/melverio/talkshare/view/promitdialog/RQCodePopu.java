/*
 * A full-screen popup that shows a group's avatar, name, number and a QR code built from a content
 * string, and can save a snapshot of its card as an image file. show must run first: it sets up
 * the window, binds the views, fills them and dims the hosting Activity window, and the dismiss
 * listener it registers undoes the dimming. Saving hides the buttons, swaps the background and
 * draws the card layout into a bitmap for ImageUtils. The save callback restores the buttons and
 * background whether the write succeeds or fails.
 */
package com.melverio.talkshare.view.promitdialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.ImageUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.uuzuche.lib_zxing.activity.CodeUtils;

/**
 * Description :二维码
 */
public class RQCodePopu extends PopupWindow {


    @BindView(R.id.img_head)
    SimpleDraweeView img_head;
    @BindView(R.id.tv_group_name)
    TextView tv_group_name;
    @BindView(R.id.img_RQ_code)
    ImageView img_RQ_code;
    @BindView(R.id.tv_group_number)
    TextView tv_group_number;
    @BindView(R.id.layout_dimiss)
    RelativeLayout layout_dimiss;//用户保存的布局
    @BindView(R.id.ll_container)
    LinearLayout ll_container;
    @BindView(R.id.btn_cancle)
    Button btn_cancle;
    @BindView(R.id.btn_save)
    Button btn_save;


    private Context context;
    /**
     * Snapshots are written to this folder under the SD card root, and since fileName is fixed,
     * every save uses the same file name.
     */
    private String shareImagePath=ImageUtils.getSDCardPath() + "/xiangtan/Image/";
    private String fileName="xiangtanGroupRQ.png";

    /**
     * context is cast to Activity for dimming, so it must be an Activity; view only anchors
     * showAtLocation.
     */
    public RQCodePopu show(final Context context, View view, String content, String headImgId, String name, String groupId) {
        this.context = context;
        // The alpha byte is zero, so the background is fully transparent.
        ColorDrawable mColorDrawable = new ColorDrawable(0x0000000);
        setBackgroundDrawable(mColorDrawable); // 设置颜色为透明
        setFocusable(true); // 进入可点击
        setAnimationStyle(R.style.PopupAnimation);
        setWidth(WindowManager.LayoutParams.FILL_PARENT); // 设置弹出窗口的宽
        setHeight(WindowManager.LayoutParams.FILL_PARENT); // 设置弹出窗口的高
        View mView = View.inflate(context, R.layout.popu_rq_code, null);
        setContentView(mView);
        ButterKnife.bind(this, mView);
        tv_group_name.setText(name);

        FrescoUtil.getInstance().loadNetImage(img_head, headImgId);
        // The QR side is 216 dp turned into pixels, so the code keeps its physical size across
        // screen densities.
        int wh = DensityUtils.dip2px(context, 216);
        // The null argument means no logo is drawn over the code.
        Bitmap mBitmap= CodeUtils.createImage(content,wh,wh,null);
        img_RQ_code.setImageBitmap(mBitmap);
        tv_group_number.setText("群号:" + groupId);

        // Dims the activity window to half opacity behind the popup; the dismiss listener sets it
        // back to 1.0.
        backgroundAlph((Activity) context, 0.5f);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // 设置dialog消失的监听
        setOnDismissListener(onDismiss);
        // Reapplies the settings above to the window that is now showing.
        update();
        return this;
    }


    /**
     * 消失监听
     */
    PopupWindow.OnDismissListener onDismiss = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            // Uses the Window that backgroundAlph returns to also remove the dim flag it added.
            backgroundAlph((Activity) context, 1.0f).clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    };


    @OnClick({R.id.btn_save, R.id.btn_cancle,R.id.img_close})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                creatBitmap();
                break;
            case R.id.btn_cancle:
            case R.id.img_close:
                this.dismiss();
                break;

        }
    }


    /**
     * 存储的回调
     */
    SaveImageListener listener = new SaveImageListener() {
        @Override
        public void onSuccess() {
            ToastUtil.show("已为您保存到本地");
            // Both outcomes restore the tran_seven background and show the buttons again, undoing
            // what creatBitmap changed for the snapshot.
            layout_dimiss.setBackgroundResource(R.color.tran_seven);
            btn_cancle.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.VISIBLE);
        }

        @Override
        public void failuer() {
            ToastUtil.show("保存失败");
            layout_dimiss.setBackgroundResource(R.color.tran_seven);
            btn_cancle.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.VISIBLE);
        }
    };



    private void creatBitmap() {
        // layout_dimiss stays null until show binds the views, so a save before show does nothing.
        if (layout_dimiss != null) {
            layout_dimiss.setBackgroundResource(R.color.home_line);
            btn_cancle.setVisibility(View.INVISIBLE);
            btn_save.setVisibility(View.INVISIBLE);
            // Uses the layout's current size, so it must already be laid out, because a zero width
            // or height makes createBitmap throw. ARGB_4444 takes 2 bytes per pixel, so a
            // 1080x1920 layout needs about 4 MB.
            Bitmap bitmap = Bitmap.createBitmap(layout_dimiss.getWidth(), layout_dimiss.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas c = new Canvas(bitmap);
            // Shifting by the negative scroll offsets draws the visible scrolled content at the
            // bitmap's origin.
            c.translate(-layout_dimiss.getScrollX(), -layout_dimiss.getScrollY());
            layout_dimiss.draw(c);
            ImageUtils.savePhotoToCard(shareImagePath,fileName,bitmap,80,listener);
        }
    }



    /**
     * ImageUtils.savePhotoToCard reports its result through this callback, and the listener field
     * above is the one passed.
     */
    public interface SaveImageListener {
        void onSuccess();

        void failuer();
    }

    /**
     * Sets the Activity window's alpha, turns on FLAG_DIM_BEHIND and returns that window so the
     * caller can clear the flag later.
     */
    public Window backgroundAlph(Activity context, float bgAlpha) {
        WindowManager.LayoutParams l = context.getWindow().getAttributes();
        l.alpha = bgAlpha;
        context.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(l);
        return context.getWindow();
    }




}
