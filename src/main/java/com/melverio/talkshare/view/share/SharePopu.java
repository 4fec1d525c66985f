package com.melverio.talkshare.view.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.melverio.talkshare.R;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.promitdialog.BasePopu;
import com.melverio.talkshare.view.share.bean.ShareSdkParam;
import com.melverio.talkshare.view.share.util.ShareSdkUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * 底部分享弹窗：上排分享到微信、朋友圈、QQ、QQ空间、微博；下排复制链接、举报、删除、下架、红包。
 * 下排按钮和红包标记默认都显示，调用者按需隐藏。
 */
public class SharePopu extends BasePopu {

    private View img_red_flag, share_report, share_delete, share_down, share_red;
    private ShareSdkParam shareSdkParam;
    private PlatformActionListener paListener;
    private ShareClickListener shareClickListener;
    private ShareSdkUtil shareSdkUtil;

    public SharePopu(Context context) {
        super(context);
    }

    @Override
    public int getContentViewId() {
        return R.layout.popu_share_sdk;
    }

    @Override
    public void initView() {
        img_red_flag = getView(R.id.img_red_flag);
        share_report = getView(R.id.share_report);
        share_delete = getView(R.id.share_delete);
        share_down = getView(R.id.share_down);
        share_red = getView(R.id.share_red);
    }

    @Override
    protected void obtainData() {
        // Shows the outcome of a share, then passes it on to the caller's listener. (The hooks run
        // inside BasePopu's constructor, before field initializers, so listeners are made here.)
        shareSdkUtil = new ShareSdkUtil();
        shareSdkUtil.setPaListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                ToastUtil.show("分享成功");
                if (paListener != null) paListener.onComplete(platform, action, res);
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                ToastUtil.show("分享失败");
                if (paListener != null) paListener.onError(platform, action, t);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.show("取消分享");
                if (paListener != null) paListener.onCancel(platform, action);
            }
        });
    }

    @Override
    protected void initEvent() {
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.share_wechat:
                        shareSdkUtil.shareWechat(shareSdkParam);
                        break;
                    case R.id.share_moment:
                        shareSdkUtil.shareMoment(shareSdkParam);
                        break;
                    case R.id.share_qq:
                        shareSdkUtil.shareQQ(shareSdkParam);
                        break;
                    case R.id.share_qzone:
                        shareSdkUtil.shareQZone(shareSdkParam);
                        break;
                    case R.id.share_sina:
                        shareSdkUtil.shareSina(shareSdkParam);
                        break;
                    case R.id.share_copy:
                        copyLink();
                        break;
                    case R.id.share_report:
                        if (shareClickListener != null) shareClickListener.report();
                        break;
                    case R.id.share_delete:
                        if (shareClickListener != null) shareClickListener.deleteArticel();
                        break;
                    case R.id.share_down:
                        if (shareClickListener != null) shareClickListener.soldOut();
                        break;
                    case R.id.share_red:
                        if (shareClickListener != null) shareClickListener.toRedDetial();
                        break;
                    case R.id.share_cancle:
                    default:
                        break;
                }
                dismiss();
            }
        };
        int[] ids = {R.id.share_wechat, R.id.share_moment, R.id.share_qq, R.id.share_qzone, R.id.share_sina,
                R.id.share_copy, R.id.share_report, R.id.share_delete, R.id.share_down, R.id.share_red, R.id.share_cancle};
        for (int id : ids) {
            getView(id).setOnClickListener(onClick);
        }
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * The listener copies its own link; without one the share link is copied.
     */
    private void copyLink() {
        if (shareClickListener != null) {
            shareClickListener.copyLink();
        } else {
            if (shareSdkParam == null || shareSdkParam.getTitleUrl() == null) {
                return;
            }
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("text", shareSdkParam.getTitleUrl()));
        }
        ToastUtil.show("复制成功");
    }

    public void setShareSdkParam(ShareSdkParam shareSdkParam) {
        this.shareSdkParam = shareSdkParam;
    }

    public void setPaListener(PlatformActionListener paListener) {
        this.paListener = paListener;
    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    /** 分享领红包的标记 */
    public void setDisplayRedFlag(boolean display) {
        img_red_flag.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    public void isDisplayReportButton(boolean display) {
        share_report.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    public void isSDisplayDeleteButton(boolean display) {
        share_delete.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    /** 下架按钮（管理员） */
    public void isDisplayDownBtton(boolean display) {
        share_down.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    /** 红包详情按钮 */
    public void isSDisplayRedButton(boolean display) {
        share_red.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    public interface ShareClickListener {
        /** 下架 */
        void soldOut();

        void deleteArticel();

        void report();

        void copyLink();

        void toRedDetial();
    }
}
