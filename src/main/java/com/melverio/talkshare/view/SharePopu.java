/*
 * Presents a full-width share panel whose radio buttons pick a share target or an extra option,
 * and sends CommentShareParams content to social platforms through ShareSDK. Building it
 * initializes ShareSDK, inflates the layout, binds the buttons and dims the host activity window
 * to half alpha; the dismiss listener restores full alpha. The caller receives every option click
 * through the one listener given to setOnclick and then calls the matching share method. Each
 * share method fills that platform's ShareParams and attaches the shared paListener, whose
 * callbacks report the outcome as a toast. The shareSource value decides which option buttons are
 * visible.
 */
package com.melverio.talkshare.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ToggleButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melverio.talkshare.R;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.model.CommentShareParams;

import java.util.HashMap;

public class SharePopu extends PopupWindow {

    private Activity activity;

    private String shareLink = "";

    private android.widget.RadioButton sina_rbtn;
    private android.widget.RadioButton moment_rbtn;
    private android.widget.RadioButton qzone_rbtn;
    private android.widget.RadioButton wechat_rbtn;
    private android.widget.RadioButton qq_rbtn;
    private android.widget.RadioButton copy_rbtn;
    private View view;
    private android.widget.RadioButton font_rbtn;
    private android.widget.RadioButton report_rbtn;
    private ToggleButton day_night_tbtn;
    private Button dismiss_btn;

    /**
     * This is read in initView, which runs inside the constructor and again whenever the value
     * is set, so the shown buttons follow the current value.
     */
    private int shareSource = 1;

    /**
     * Reruns initView, which finds the same views in the already inflated layout, so listeners
     * attached earlier by setOnclick stay in place and only visibility changes.
     */
    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
        initView();
    }

    /**
     * Undoes the dimming applied in the constructor.
     */
    PopupWindow.OnDismissListener ondismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            backgroundAlph(activity, 1f);
        }
    };
    /**
     * One listener instance serves every share method; success and failure messages name the
     * platform from the callback, while cancel shows a fixed message.
     */
    PlatformActionListener paListener = new PlatformActionListener() {

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            ToastUtil.setToast(activity, platform.getName() + "分享成功");
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtil.setToast(activity, platform.getName() + "分享失败");
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtil.setToast(activity, "取消分享");
        }
    };

    public SharePopu(Activity context) {
        super(context);
        activity = context;
        // Runs before any share method asks ShareSDK for a platform.
        ShareSDK.initSDK(activity);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.popu_share, null);
        initView();
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        ColorDrawable mColorDrawable = new ColorDrawable(0x0);
        setBackgroundDrawable(mColorDrawable);
        setFocusable(true);
        // The host window is dimmed here at construction rather than when the popup is shown.
        backgroundAlph(activity, 0.5f);
        setOnDismissListener(ondismissListener);
        update();
    }


    /**
     * The dismiss button is not included; it keeps its own listener from initView, which only
     * dismisses.
     */
    public void setOnclick(View.OnClickListener onclick) {
        day_night_tbtn.setOnClickListener(onclick);
        sina_rbtn.setOnClickListener(onclick);
        moment_rbtn.setOnClickListener(onclick);
        qzone_rbtn.setOnClickListener(onclick);
        wechat_rbtn.setOnClickListener(onclick);
        qq_rbtn.setOnClickListener(onclick);
        copy_rbtn.setOnClickListener(onclick);
        font_rbtn.setOnClickListener(onclick);
        report_rbtn.setOnClickListener(onclick);
    }

    /**
     * Changes the alpha of the whole activity window, so 0.5 makes it half transparent and 1
     * restores it.
     */
    public void backgroundAlph(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams l = activity.getWindow().getAttributes();
        l.alpha = bgAlpha;
        activity.getWindow().setAttributes(l);
    }

    /**
     * Each share method builds a fresh ShareParams and sets different fields per platform; here
     * text and a local image path are sent.
     */
    public void shareSina(CommentShareParams params) {
        cn.sharesdk.sina.weibo.SinaWeibo.ShareParams sp = new cn.sharesdk.sina.weibo.SinaWeibo.ShareParams();
        sp.setText(params.getContent());
        sp.setImagePath(params.getImagePath());
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(paListener); // 设置分享事件回调
        // 执行图文分享
        weibo.share(sp);
    }

    /**
     * QZone gets title, text and image path.
     */
    public void shareQZone(CommentShareParams params) {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(params.getTitle());
        sp.setText(params.getContent());
        sp.setImagePath(params.getImagePath());
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(paListener); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
    }

    /**
     * Forces an image-type share, so only the title and image path are set and the content text is
     * not sent.
     */
    public void shareMoment(CommentShareParams params) {
        cn.sharesdk.wechat.moments.WechatMoments.ShareParams sp = new cn.sharesdk.wechat.moments.WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setTitle(params.getTitle());
        sp.setImagePath(params.getImagePath());
        Platform monment = ShareSDK.getPlatform(cn.sharesdk.wechat.moments.WechatMoments.NAME);
        monment.setPlatformActionListener(paListener); // 设置分享事件回调
        // 执行图片分享
        monment.share(sp);
    }

    /**
     * Image-only share: just the image path is sent, with no title or text.
     */
    public void shareQQ(CommentShareParams params) {
        cn.sharesdk.tencent.qq.QQ.ShareParams sp = new cn.sharesdk.tencent.qq.QQ.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(params.getImagePath());
        Platform qq = ShareSDK.getPlatform(cn.sharesdk.tencent.qq.QQ.NAME);
        qq.setPlatformActionListener(paListener); // 设置分享事件回调
        // 执行图片分享
        qq.share(sp);
    }

    /**
     * Same fields as shareMoment, sent through the Wechat platform instead of WechatMoments.
     */
    public void ShareWechat(CommentShareParams params) {
        cn.sharesdk.wechat.friends.Wechat.ShareParams sp = new cn.sharesdk.wechat.friends.Wechat.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setTitle(params.getTitle());
        sp.setImagePath(params.getImagePath());
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(paListener);
        wechat.share(sp);
    }

    /**
     * 初始化view
     */
    private void initView() {
        dismiss_btn = (Button) view.findViewById(R.id.dismiss_btn);
        day_night_tbtn = (ToggleButton) view.findViewById(R.id.day_night_tbtn);
        sina_rbtn = (RadioButton) view.findViewById(R.id.sina_rbtn);
        moment_rbtn = (RadioButton) view.findViewById(R.id.moment_rbtn);
        qzone_rbtn = (RadioButton) view.findViewById(R.id.qzone_rbtn);
        wechat_rbtn = (RadioButton) view.findViewById(R.id.wechat_rbtn);
        qq_rbtn = (RadioButton) view.findViewById(R.id.qq_rbtn);
        copy_rbtn = (RadioButton) view.findViewById(R.id.copy_rbtn);
        font_rbtn = (RadioButton) view.findViewById(R.id.font_rbtn);
        report_rbtn = (RadioButton) view.findViewById(R.id.report_rbtn);
        // shareSource 1 shows the separator view R.id.view and hides the night toggle plus the
        // font, report and copy options; any other value reverses this. INVISIBLE on the three
        // radio buttons keeps their space in the row, whereas GONE on the toggle removes it.
        if (shareSource == 1) {
            view.findViewById(R.id.view).setVisibility(View.VISIBLE);
            day_night_tbtn.setVisibility(View.GONE);
            font_rbtn.setVisibility(View.INVISIBLE);
            report_rbtn.setVisibility(View.INVISIBLE);
            copy_rbtn.setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.view).setVisibility(View.GONE);
            day_night_tbtn.setVisibility(View.VISIBLE);
            font_rbtn.setVisibility(View.VISIBLE);
            report_rbtn.setVisibility(View.VISIBLE);
            copy_rbtn.setVisibility(View.VISIBLE);
        }

        // Rebinding on each initView call replaces the earlier listener rather than adding
        // another.
        dismiss_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharePopu.this.dismiss();
            }
        });


    }
}
