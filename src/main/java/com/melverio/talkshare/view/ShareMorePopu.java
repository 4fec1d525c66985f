/*
 * Shows a full-screen share popup for a post and sends the post to social platforms through
 * ShareSDK, either as a link card or as a generated image. A caller builds it with an Activity and
 * a ShareLinkModel, may set the flag, attention button, capture layout and ShareListener, then
 * calls showPopu, which inflates share_view, wires the buttons and displays it. Link shares open
 * an OnekeyShare dialog through showShare. Image-mode posts instead go through a MoreFuntionPopu
 * chooser, then a worker thread that renders ll_createBitmap plus the icon_erweima drawable into a
 * PNG file, then the handler, which calls the matching direct share method on its looper. These
 * steps share shareModel's image path, the isCreating guard and the handler.
 */
package com.melverio.talkshare.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.FontActy;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.listener.BackRecallListener;
import com.melverio.talkshare.model.ShareLinkModel;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.utils.ImageTools;
import com.melverio.talkshare.util.ImageUtils;
import com.melverio.talkshare.utils.LogUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.MoreFuntionPopu.PopuListener;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;

/*
* @Description:分享弹窗功能，对点击分享按钮，分享到不同平台的事件处理，界面布局等操作
*
*/
@SuppressLint("InflateParams")
public class ShareMorePopu extends PopupWindow implements OnClickListener {
    /**
     * The Activity used for resources, system services, toasts and for restarting itself in
     * updateTheme.
     */
    private Activity context;
    private LayoutInflater inflater;
    private RadioButton sina_Rbtn;
    private RadioButton moment_Rbtn;
    private RadioButton qzone_Rbtn;
    private RadioButton wechat_Rbtn;
    private RadioButton qq_Rbtn;
    private RadioButton copy_Rbtn;
    private RadioButton font_Rbtn;
    private RadioButton report_Rbtn;
    private Button day_night_tbtn;
    private Button dismiss_Btn;
    MoreFuntionPopu moreFuntionPopu;
    /**
     * A value of 1 hides the font and report buttons, but only when initView reads it, so setFlag
     * must be called before showPopu.
     */
    private int flag = 0;
    private View view;
    /**
     * The anchor remembered by showPopu and reused by chioseShare to open the chooser over the
     * same parent.
     */
    private View parentView = null;
    // 三方分享监听类，主要返回分享结果
    private PlatformActionListener platformActionListener;
    private String shareLink = "";
    private ShareLinkModel shareModel = null; // 分享数据
    private RadioButton r_moment_rbtn;
    private RadioButton r_qzone_rbtn;
    private RadioButton r_sina_btn;
    private View red_sina;
    private View red_wechat;
    private View red_qq;
    private View v_line;
    private LinearLayout ll_red;
    private Button btn_vip;
    private Button btn_delete;
    private Button btn_attention;
    private LinearLayout ll_createBitmap;
    /**
     * Directory for both the logo copy and the generated share image; it ends with a slash because
     * file names are appended directly.
     */
    private String shareImagePath = ImageTools.getSDCardPath()
            + "/xiangtan/Image/";
    /**
     * Fixed absolute path handed to Sina Weibo as the local image when the model has no usable
     * remote image.
     */
    private String imagePath = "/mnt/sdcard/xiangtan/Image/appicon.png";
    private ProDialog proDialog;
    private HorizontalScrollView scrollView1;
    private HorizontalScrollView scrollView2;
    /**
     * Volatile so that a reset written by the worker thread is seen by the UI thread when it
     * checks before starting another capture.
     */
    volatile boolean isCreating = false;
    /**
     * A single fixed name, so each capture overwrites the previous image.
     */
    private String FileName = "sharePhoto.png";
    private ShareListener shareListener;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the popup, so UI
     * work for messages posted by the capture thread runs there. For what 5, an empty obj (sent on
     * OutOfMemoryError) matches no case: the dialog closes and the button returns, but nothing is
     * shared. Every other message shows the success toast; showShare passes this handler to
     * BackRecallListener.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 5) {
                if (proDialog.isShowing()) {
                    proDialog.dismiss();
                }
                String type = (String) msg.obj;
                btn_attention.setVisibility(View.VISIBLE);
                // Later showShare calls also see this path; only a path beginning with
                // /mnt/sdcard/ is treated as local there, and any other non-empty path gets a
                // query appended.
                shareModel.setImgPath(shareImagePath + FileName);
                switch (type) {
                    case SINAWEIBO:
                        shareSina();
                        break;
                    case WECHAR_MOMENT:
                        shareMoment();
                        break;
                    case QZONE:
                        shareQZone();
                        break;
                    case WECAHT:
                        ShareWechat();
                        break;
                    case Qq:
                        shareQQ();
                        break;
                }
            } else {
                ToastUtil.setToast(context, "分享成功");
            }
        }
    };

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * Must be set before an image share, since transmit and the handler call setVisibility on it
     * with no null check.
     */
    public void setBtn_attention(Button btn_attention) {
        this.btn_attention = btn_attention;
    }

    /**
     * The view rendered into the share image; while it is null, creatBitmap does nothing.
     */
    public void setLl_createBitmap(LinearLayout ll_createBitmap) {
        this.ll_createBitmap = ll_createBitmap;
    }

    /**
     * Receives "font", "report", "dwonArt" or "delete" from onClick, and must be set before those
     * buttons are pressed.
     */
    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Type keys passed to chioseShare in onClick and compared in transmit and in the handler, so
     * all three places need the same spelling; for example "qq" is lower case. Being final and
     * initialized with literals, they are compile-time constants, which lets them serve as switch
     * case labels.
     */
    private final String SINAWEIBO = "SinaWeibo";
    private final String WECHAR_MOMENT = "WechatMoments";
    private final String QZONE = "QZone";
    private final String WECAHT = "Wechat";
    private final String Qq = "qq";

    /**
     * Only stores the model, activity and inflater and copies the logo; no view exists until
     * showPopu.
     */
    public ShareMorePopu(Activity activity, ShareLinkModel shareModel) {
        super(activity);
        this.shareModel = shareModel;
        context = activity;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        saveLogoToSD();
    }

    /**
     * The logo is written only when external storage is mounted and appicon.png is missing, so
     * repeated popups skip the write. The check looks for "appicon.png" while the save passes
     * "appicon", so the name ImageTools produces must match it.
     */
    private void saveLogoToSD() {
        Bitmap share = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.application_icon);
        boolean hasSDCard = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (hasSDCard && !fileIsExists(shareImagePath + "appicon.png")) {
            // 保存到本地
            ImageTools.savePhotoToSDCard(share, shareImagePath, "appicon");
        }
    }

    /**
     * Returns false both when the file is missing and when building or querying the File throws;
     * this local flag hides the field of the same name.
     */
    public boolean fileIsExists(String strFile) {
        boolean flag = false;
        try {
            File f = new File(strFile);
            if (f.exists()) {
                flag = true;
            }
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * The listener and parent are stored first because later clicks use them. initView must run
     * before initNightModelAndListener, which uses day_night_tbtn, and configPopuAttribute comes
     * last to set the content and show it. Each call inflates a fresh layout.
     */
    public void showPopu(View parent, PlatformActionListener platformActionListener) {
        this.platformActionListener = platformActionListener;
        this.parentView = parent;
        view = inflater.inflate(R.layout.share_view, null);
        initView();
        initNightModelAndListener();
        configPopuAttribute(parent);
    }

    /**
     * A new chooser is built on every call and shown in mode 2; its answer comes back through
     * choiseShareListener.transmit.
     */
    private void chioseShare(String type) {
        moreFuntionPopu = new MoreFuntionPopu(context);
        moreFuntionPopu.setListener(choiseShareListener);
        moreFuntionPopu.showFuntionPopu(type, parentView, 2);
    }

    MoreFuntionPopu.PopuListener choiseShareListener = new PopuListener() {
        @Override
        public void transmit(int flag, Object object) {
            final String type = (String) object;
            if (flag == 1) {
                // A new dialog is made on each call; the handler dismisses it on what 5.
                proDialog = new ProDialog(context);
                proDialog.setMessage("正在生成图片,请稍等....");
                proDialog.show();
                btn_attention.setVisibility(View.INVISIBLE);
                // isCreating stops a second capture thread from starting while one is running. It is
                // set before the thread starts and cleared when the thread ends. The try covers only
                // creating and starting the thread.
                try {
                    if (!isCreating) {
                        isCreating = true;
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    creatBitmap(type);
                                } finally {
                                    isCreating = false;
                                }
                            }
                        };
                        thread.start();
                    }
                } catch (Exception e) {
                    // This toast appears only if creating or starting the thread throws; errors
                    // inside creatBitmap happen on the worker thread instead.
                    isCreating = false;
                    ToastUtil.setToast(context, "图片内容过大,换个帖子试试");
                }
            } else {
                switch (type) {
                    case SINAWEIBO:
                        showShare(SinaWeibo.NAME, true);
                        break;
                    case WECHAR_MOMENT:
                        showShare(WechatMoments.NAME, true);
                        break;
                    case QZONE:
                        showShare(QZone.NAME, true);
                        break;
                    case WECAHT:
                        showShare(Wechat.NAME, true);
                        break;
                    case Qq:
                        showShare(QQ.NAME, true);
                        break;
                }
            }
        }
    };

    // 压缩质量后按一半尺寸重新解码
    public Bitmap compressImage(Bitmap image) {
        // Compresses to JPEG at quality 80 and decodes with inSampleSize 2, which halves each
        // side. A 1080×4000 capture comes back as 540×2000, a quarter of the pixels, in the
        // default ARGB_8888.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        ByteArrayInputStream isBm = new ByteArrayInputStream(
                baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inSampleSize = 2;// 设置缩放比例
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null,
                newOpts);
        return bitmap;
    }

    private void creatBitmap(String type) {
        // Runs on the worker thread. The bitmap takes the layout's current size in ARGB_4444 at 2
        // bytes per pixel, so 1080×4000 takes 8,640,000 bytes. The canvas is offset by the
        // layout's scroll position before the layout draws into it.
        if (ll_createBitmap != null) {
            Bitmap bitmap = Bitmap.createBitmap(ll_createBitmap.getWidth(),
                    ll_createBitmap.getHeight(), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            canvas.translate(-ll_createBitmap.getScrollX(),
                    -ll_createBitmap.getScrollY());
            ll_createBitmap.draw(canvas);
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // Decoded with default options and stacked under the capture by SaveBitmap.
            Bitmap erweima = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_erweima, opt);
            try {
                SaveBitmap(compressImage(bitmap), erweima, type);
            } catch (OutOfMemoryError e) {
                LogUtils.e("SaveBitmap", "图片过大");
                isCreating = false;
                Message message = new Message();
                message.obj = "";
                message.what = 5;
                handler.sendMessage(message);
            }
        }
    }

    // 保存到本地
    private void SaveBitmap(Bitmap bitmap1, Bitmap bitmap2, String type) {
        // Stacks bitmap2 under bitmap1: the width and config come from bitmap1 and the heights add
        // up. For 540×2000 and 200×200, the result is 540×2200, with bitmap2 drawn at
        // x=(540-200)/2=170 and y=2200-200=2000, flush under the first image.
        long bitmapSize1 = getBitmapsize(bitmap1);
        LogUtils.e("getBitmapsize", "bitmap1 M：" + FormetFileSize(bitmapSize1));
        LogUtils.e("getBitmapsize", "bitmapSize1 :" + bitmapSize1);
        long bitmapSize2 = getBitmapsize(bitmap2);
        LogUtils.e("getBitmapsize", "bitmap2 M：" + FormetFileSize(bitmapSize2));
        LogUtils.e("getBitmapsize", "bitmapSize2 :" + bitmapSize2);
        int width = bitmap1.getWidth();
        int height = bitmap1.getHeight() + bitmap2.getHeight();
        Bitmap resultBitmap = Bitmap.createBitmap(bitmap1.getWidth(), height, bitmap1.getConfig());
        Canvas canvas = new Canvas(resultBitmap);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, (width - bitmap2.getWidth()) / 2, height - bitmap2.getHeight(), null);
        long bitmapSize3 = getBitmapsize(resultBitmap);
        LogUtils.e("getBitmapsize", "bitmap3 M：" + FormetFileSize(bitmapSize3));
        LogUtils.e("getBitmapsize", "bitmapSize3 :" + bitmapSize3);
        // Both inputs are recycled only after they have been drawn into resultBitmap, since
        // neither is read again.
        if (null != bitmap1 && !bitmap1.isRecycled()) {
            bitmap1.recycle();
        }
        if (null != bitmap2 && !bitmap2.isRecycled()) {
            bitmap2.recycle();
        }
        // Saved at quality 80 to shareImagePath + FileName. When savePhotoToCard returns more than
        // 10240000, only a toast is shown and the message below is still sent.
        long size = ImageUtils.savePhotoToCard(shareImagePath, FileName, resultBitmap, 80);
        if (size > 10240000) {
            ToastUtil.setToast(context, "图片过大，不能分享，以为您保存到了本地");
        }
        if (!new File(shareImagePath + FileName).exists()) {
            new File(shareImagePath + FileName).exists();
        }
        // After saving, the file path is what the share methods use, so the in-memory result is
        // released.
        if (null != resultBitmap && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
        }
        System.gc();
        // The message carries type so the handler can pick the platform. isCreating is reset here
        // as well as in the thread's finally.
        Message meesage = new Message();
        meesage.obj = type;
        meesage.what = 5;
        handler.sendMessage(meesage);
        isCreating = false;
    }

    @SuppressLint("NewApi")
    public long getBitmapsize(Bitmap bitmap) {
        // 获取Bitmap字节大小
        if (Build.VERSION.SDK_INT >= 19) {
            return bitmap.getAllocationByteCount();
        }
        if (Build.VERSION.SDK_INT >= 12) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public String FormetFileSize(long fileS) {// 转换大小值
        // The unit comes from the thresholds 1024, 2^20 and 2^30. "#.00" always prints two
        // decimals and no leading zero: 4,320,000 / 1,048,576 gives "4.12M", 512 gives "512.00B",
        // and 0 gives ".00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString;
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat_rbtn:
                if (shareModel.isBitmap()) {
                    chioseShare("Wechat");
                } else {
                    showShare(Wechat.NAME, true);
                }
                break;
            case R.id.sina_rbtn:
            case R.id.r_sina_btn:
                if (shareModel.isBitmap()) {
                    chioseShare("SinaWeibo");
                } else {
                    showShare(SinaWeibo.NAME, true);
                }
                break;
            case R.id.moment_rbtn:
            case R.id.r_moment_rbtn:
                if (shareModel.isBitmap()) {
                    chioseShare("WechatMoments");
                } else {
                    showShare(WechatMoments.NAME, true);
                }
                break;
            case R.id.qzone_rbtn:
            case R.id.r_qzone_rbtn:
                if (shareModel.isBitmap()) {
                    chioseShare("QZone");
                } else {
                    showShare(QZone.NAME, true);
                }
                break;
            case R.id.qq_rbtn:
                if (shareModel.isBitmap()) {
                    chioseShare("qq");
                } else {
                    showShare(QQ.NAME, true);
                }
                break;
            case R.id.copy_rbtn:
                onClickCopy(shareModel.getUrlLink());
                break;
            case R.id.font_rbtn:
                // 字体设置
                shareListener.onShare("font");
                break;
            case R.id.report_rbtn:
                // 举报
                shareListener.onShare("report");
                break;
            case R.id.btn_vip:
                // The ShareListener has to compare against this exact string, "dwonArt".
                shareListener.onShare("dwonArt");
                break;
            case R.id.btn_delete:
                shareListener.onShare("delete");
                break;
        }
        dismiss();
    }

    /**
     * The direct share methods all attach the platformActionListener stored by showPopu, so
     * showPopu must have run first. Sina gets the content text and the local image path.
     */
    public void shareSina() {
        Platform.ShareParams sp = new SinaWeibo.ShareParams();
        sp.setText(shareModel.getContent());
        sp.setImagePath(shareModel.getImgPath());
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        weibo.share(sp);
    }

    public void shareQZone() {
        // QZone gets only the image path, with no share type set.
        Platform.ShareParams sp = new QZone.ShareParams();
        sp.setImagePath(shareModel.getImgPath());
        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        qzone.share(sp);
    }

    /**
     * Moments, QQ and WeChat below set SHARE_IMAGE explicitly and read the image path that the
     * handler set.
     */
    public void shareMoment() {
        Platform.ShareParams sp = new WechatMoments.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(shareModel.getImgPath());
        Platform monment = ShareSDK.getPlatform(WechatMoments.NAME);
        monment.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        monment.share(sp);
    }

    public void shareQQ() {
        Platform.ShareParams sp = new QQ.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setImagePath(shareModel.getImgPath());
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        qq.share(sp);
    }

    public void ShareWechat() {
        Platform.ShareParams sp = new Wechat.ShareParams();
        sp.setShareType(Platform.SHARE_IMAGE);
        sp.setTitle(shareModel.getTitle());
        sp.setImagePath(shareModel.getImgPath());
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(platformActionListener); // 设置分享事件回调
        wechat.share(sp);
    }

    /**
     * Before showPopu these fields are null; the exception is swallowed, so the call then has no
     * effect.
     */
    public void goneOtherBtn() {
        try {
            day_night_tbtn.setVisibility(View.GONE);
            font_Rbtn.setVisibility(View.INVISIBLE);
            report_Rbtn.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
    }

    public void initNightModelAndListener() {
        final Drawable day = context.getResources().getDrawable(
                R.drawable.icon_model);
        final Drawable night = context.getResources().getDrawable(
                R.drawable.icon_model_night);
        // 这一步必须要做,否则不会显示.
        day.setBounds(0, 0, day.getMinimumWidth(), day.getMinimumHeight());
        night.setBounds(0, 0, night.getMinimumWidth(), night.getMinimumHeight());
        // The day icon is shown while night mode is on, and the night icon otherwise.
        if (SharedPreferencesUtil.isNightModel(context)) {
            day_night_tbtn.setCompoundDrawables(null, day, null, null);
        } else {
            day_night_tbtn.setCompoundDrawables(null, night, null, null);
        }
        // This listener replaces the one initListener registered, so clicks on this button toggle
        // the stored mode and never reach onClick.
        day_night_tbtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtil.isNightModel(context)) {
                    SharedPreferencesUtil
                            .setNightMode(context, false);
                    day_night_tbtn.setCompoundDrawables(null, day, null,
                            null);
                } else {
                    day_night_tbtn.setCompoundDrawables(null, night,
                            null, null);
                    SharedPreferencesUtil
                            .setNightMode(context, true);
                }
                // 主题改变了
                updateTheme(context, SharedPreferencesUtil.isNightModel(context));
            }
        });

    }

    /**
     * Silent mode is the inverse of showContentEdit, and every call in this class passes true. The
     * text falls back to the app name when the content is empty. An empty image path uses the
     * remote icon URL only when storage is mounted, a path under /mnt/sdcard/ uses that URL, and
     * any other path gets a fixed image-processing query appended.
     */
    public void showShare(String platformToShare, boolean showContentEdit) {
        final OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!showContentEdit);
        if (platformToShare != null) {
            oks.setPlatform(platformToShare);
        }
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.setTitle(shareModel.getTitle());
        if (TextUtils.isEmpty(shareModel.getContent())) {
            oks.setText(context.getString(R.string.app_name));
        } else {
            oks.setText(shareModel.getContent());
        }
        if (!TextUtils.isEmpty(shareModel.getImgPath())) {
            if (shareModel.getImgPath().startsWith("/mnt/sdcard/")) {
                oks.setImageUrl("http://cdn.example/application_icon.png");
            } else {
                oks.setImageUrl(shareModel.getImgPath()
                        + "?imageView2/2/w/200/q/100/format/jpg");
            }
        } else {
            boolean hasSDCard = Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED);
            if (hasSDCard) {
                oks.setImageUrl("http://cdn.example/application_icon.png");
            }
        }
        oks.setComment(context.getString(R.string.app_name));
        oks.setSite(context.getString(R.string.app_name));
        oks.setVenueName(context.getString(R.string.app_name));
        if (!TextUtils.isEmpty(shareModel.getContent())) {
            oks.setVenueDescription(shareModel.getContent());
        }
        // BackRecallListener receives this popup's handler, whose messages other than what 5 show
        // the success toast.
        oks.setCallback(new BackRecallListener(context, handler));
        // 添加复制链接按钮
        Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.copy_address);
        final String label = "复制链接";
        final OnClickListener listener = new OnClickListener() {
            public void onClick(View v) {
                onClickCopy(shareModel.getUrlLink());
            }
        };
        oks.setCustomerLogo(enableLogo, label, listener);
        Bitmap fontLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.font_icon);
        String fontlabel = "字体";
        OnClickListener fontListener = new OnClickListener() {
            public void onClick(View v) {
                Intent intentFont = new Intent();
                intentFont.setClass(context, FontActy.class);
                context.startActivity(intentFont);
            }
        };
        oks.setCustomerLogo(fontLogo, fontlabel, fontListener);
        Bitmap reportLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.report_icon);
        String reportlabel = "举报";
        oks.setCustomerLogo(reportLogo, reportlabel, reportListener);
        // 根据平台对分享的内容进行自定义编辑
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // WeChat and Moments get a web-page card pointing at the link. Sina gets the link
                // appended to the text, so content "Hi" with link L becomes "Hi L", plus either
                // the remote image with its query or the local imagePath with a fallback URL.
                // Every other platform gets the link as its url, title url and site url.
                if (Wechat.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
                    shareLink = shareModel.getUrlLink();
                    paramsToShare.setUrl(shareLink); // 设置链接
                    Log.i("info", "微信分享进来了吗");
                    paramsToShare.setTitleUrl(shareLink);  // 标题的超链接
                    paramsToShare.setSiteUrl(shareLink);   // 网站地址
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                } else if (SinaWeibo.NAME.equals(platform.getName())) {
                    shareLink = shareModel.getUrlLink();
                    paramsToShare.setText(shareModel.getContent() + " " + shareModel.getUrlLink());
                    paramsToShare.setUrl(shareModel.getUrlLink());
                    if (!TextUtils.isEmpty(shareModel.getImgPath()) && !shareModel.getImgPath().startsWith("/mnt/sdcard/")) {
                        paramsToShare.setImageUrl(shareModel.getImgPath() + "?imageView2/2/w/200/q/100/format/jpg");
                    } else {
                        paramsToShare.setImagePath(imagePath);
                        paramsToShare.setImageUrl("http://cdn.example/application_icon.png");
                    }
                } else {
                    shareLink = shareModel.getUrlLink();
                    paramsToShare.setUrl(shareLink); // 设置链接
                    paramsToShare.setTitleUrl(shareLink);
                    paramsToShare.setSiteUrl(shareLink);
                }
            }
        });
        // The listener stored by showPopu.
        oks.setCallback(platformActionListener);
        // 启动分享
        oks.show(context);
    }

    public void onClickCopy(String msg) {
        // The older android.text.ClipboardManager replaces the clipboard with plain text, and a
        // toast confirms it.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(msg);
        DialogUtils.showToast(context, "复制成功");
    }

    /**
     * Wired to dismiss_btn in initView.
     */
    OnClickListener onClick = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    };

    /**
     * Passed as the report entry's handler in showShare.
     */
    OnClickListener reportListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    private void configPopuAttribute(View parent) {
        // A fully transparent background, focus, and MATCH_PARENT in both directions cover the
        // screen, so only the inflated layout is seen. The popup is shown centered on the parent,
        // and update applies the attributes.
        ColorDrawable mColorDrawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(mColorDrawable);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setContentView(view);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
        update();
    }

    private void initView() {
        btn_vip = (Button) view.findViewById(R.id.btn_vip);
        // The VIP button is made visible for user levels 2 and 3 and otherwise keeps its layout
        // visibility.
        if (SharedPreferencesUtil.gettUserLeve(context) == 2 || SharedPreferencesUtil.gettUserLeve(context) == 3) {
            btn_vip.setVisibility(View.VISIBLE);
        }
        btn_delete = (Button) view.findViewById(R.id.btn_delete);
        red_sina = view.findViewById(R.id.red_sina);
        red_wechat = view.findViewById(R.id.red_wechat);
        red_qq = view.findViewById(R.id.red_qq);
        // The three red views start hidden; setInVisible shows them.
        red_qq.setVisibility(View.GONE);
        red_sina.setVisibility(View.GONE);
        red_wechat.setVisibility(View.GONE);
        v_line = view.findViewById(R.id.v_line);
        ll_red = (LinearLayout) view.findViewById(R.id.ll_red);
        r_sina_btn = (RadioButton) view.findViewById(R.id.r_sina_btn);
        r_moment_rbtn = (RadioButton) view.findViewById(R.id.r_moment_rbtn);
        r_qzone_rbtn = (RadioButton) view.findViewById(R.id.r_qzone_rbtn);
        scrollView1 = (HorizontalScrollView) view.findViewById(R.id.scrollView1);
        scrollView2 = (HorizontalScrollView) view.findViewById(R.id.scrollView2);
        day_night_tbtn = (Button) view.findViewById(R.id.day_night_tbtn);
        sina_Rbtn = (RadioButton) view.findViewById(R.id.sina_rbtn);
        moment_Rbtn = (RadioButton) view.findViewById(R.id.moment_rbtn);
        qzone_Rbtn = (RadioButton) view.findViewById(R.id.qzone_rbtn);
        wechat_Rbtn = (RadioButton) view.findViewById(R.id.wechat_rbtn);
        qq_Rbtn = (RadioButton) view.findViewById(R.id.qq_rbtn);
        copy_Rbtn = (RadioButton) view.findViewById(R.id.copy_rbtn);
        font_Rbtn = (RadioButton) view.findViewById(R.id.font_rbtn);
        report_Rbtn = (RadioButton) view.findViewById(R.id.report_rbtn);
        dismiss_Btn = (Button) view.findViewById(R.id.dismiss_btn);
        if (flag == 1) {
            report_Rbtn.setVisibility(View.INVISIBLE);
            font_Rbtn.setVisibility(View.INVISIBLE);
        }
        dismiss_Btn.setOnClickListener(onClick);
        if (SharedPreferencesUtil.isNightModel(context)) {
            day_night_tbtn.setText("日间模式");
        } else {
            day_night_tbtn.setText("夜间模式");
        }
        // A deletable post shows the delete button and removes report, overriding the flag rule
        // above.
        if (shareModel.isDelete()) {
            btn_delete.setVisibility(View.VISIBLE);
            report_Rbtn.setVisibility(View.GONE);
        }
        initListener();
        // The day-night button ends up hidden whatever text it was given.
        day_night_tbtn.setVisibility(View.GONE);
    }

    private void initListener() {
        // All buttons route to onClick, except that initNightModelAndListener later replaces the
        // day-night button's listener.
        view.findViewById(R.id.view_dissmiss).setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_vip.setOnClickListener(this);
        day_night_tbtn.setOnClickListener(this);
        sina_Rbtn.setOnClickListener(this);
        moment_Rbtn.setOnClickListener(this);
        qzone_Rbtn.setOnClickListener(this);
        wechat_Rbtn.setOnClickListener(this);
        qq_Rbtn.setOnClickListener(this);
        copy_Rbtn.setOnClickListener(this);
        font_Rbtn.setOnClickListener(this);
        report_Rbtn.setOnClickListener(this);
        r_sina_btn.setOnClickListener(this);
        r_moment_rbtn.setOnClickListener(this);
        r_qzone_rbtn.setOnClickListener(this);
    }

    public void setInVisible() {
        // Uses views found by initView, so showPopu must be called first; the same holds for
        // setGoneSupper and visibleTag.
        red_qq.setVisibility(View.VISIBLE);
        red_sina.setVisibility(View.VISIBLE);
        red_wechat.setVisibility(View.VISIBLE);
    }

    public void setGoneSupper() {
        btn_vip.setVisibility(View.GONE);
    }

    public void visibleTag() {
        view.findViewById(R.id.tv_hint).setVisibility(View.VISIBLE);
    }

    public interface ShareListener {
        /**
         * Called with a string action key from onClick.
         */
        void onShare(Object object);
    }

    private void notifyMainActivityNightModle() {
        // Broadcasts the action "nightmodel" to whatever receivers are registered for it.
        Intent intent = new Intent("nightmodel");
        context.sendBroadcast(intent);
    }

    public void updateTheme(Activity activity, boolean isNight) {
        // Broadcasts, stores the mode, relaunches the current Activity with its own intent using
        // fade animations, then finishes it; the new start is requested before finish.
        notifyMainActivityNightModle();
        SharedPreferencesUtil.setNightMode(activity, isNight);
        Intent intent = context.getIntent();
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.enteralpha,
                R.anim.exitalpha);
        context.finish();
    }

}
