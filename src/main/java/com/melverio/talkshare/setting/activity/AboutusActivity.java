/*
 * Shows the About screen: the installed version, rows for the user agreement, help, business page
 * and app market, a share menu in the title bar and a manual update check. Tapping the update row
 * posts os=android to /system/update with id 1055. A 200 reply with data is parsed into
 * UpdateAppVo and its version compared with the installed one. Equal versions show a toast;
 * otherwise isUpdate is set and InstallApk starts the update, after which the back key no longer
 * closes the screen.
 */
package com.melverio.talkshare.setting.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.activity.WebActivity;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.setting.bean.UpdateAppVo;
import com.melverio.talkshare.setting.util.InstallApk;
import com.melverio.talkshare.util.PackageInfoUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.share.SharePopu;
import com.melverio.talkshare.view.share.bean.ShareSdkParam;
import com.melverio.talkshare.view.titlelayout.TitleLayout;

import java.util.HashMap;

import okhttp3.Call;

public class AboutusActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback {


    @BindView(R.id.version_code)
    TextView version_code;

    @BindView(R.id.ll_protocol)
    LinearLayout ll_protocol;

    @BindView(R.id.ll_problem)
    LinearLayout ll_problem;

    @BindView(R.id.ll_update_app)
    LinearLayout ll_update_app;

    @BindView(R.id.layout_title)
    TitleLayout layout_title;

    @BindView(R.id.ll_business)
    LinearLayout ll_business;
    /**
     * Share menu callbacks; only copyLink does anything, putting the download link on the
     * clipboard as plain text.
     */
    SharePopu.ShareClickListener onClickShare = new SharePopu.ShareClickListener() {

        @Override
        public void soldOut() {
        }

        @Override
        public void deleteArticel() {

        }

        @Override
        public void report() {

        }

        @Override
        public void copyLink() {
            ClipboardManager myClipboard;
            myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            String text = ConstantDescUtils.DOWN_APK_LINK;
            ClipData myClip = ClipData.newPlainText("text", text);
            myClipboard.setPrimaryClip(myClip);
        }

        @Override
        public void toRedDetial() {

        }
    };
    /**
     * Set when an update starts and not reset in this class, so from then on back presses stay on
     * this screen.
     */
    private boolean isUpdate = false;


    @Override
    public int getContentViewId() {
        return R.layout.activity_aboutus;
    }

    @Override
    public void initView() {
        layout_title.setRightImageDrawable(R.mipmap.icon_share);
    }

    @Override
    protected void obtainData() {
        version_code.setText(PackageInfoUtil.getVersion(getApplicationContext()));
    }

    @OnClick({R.id.ll_protocol, R.id.ll_problem, R.id.ll_update_app, R.id.ll_business, R.id.ll_market})
    void Onclick(View view) {
        switch (view.getId()) {
            case R.id.ll_business:
                startActivity(new Intent(getContext(), BusinessActivity.class));
                break;
            case R.id.ll_protocol:
                // WebActivity gets type 4 from this row and type 5 from the problem row.
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("type", 4));
                break;
            case R.id.ll_problem:
                startActivity(new Intent(getContext(), WebActivity.class).putExtra("type", 5));
                break;
            case R.id.ll_update_app:
                requestCheckVersion();
                break;
            case R.id.ll_market:
                PackageInfoUtil.toMarket(getApplicationContext());
                break;
            default:
                break;
        }
    }

    @Override
    protected void initEvent() {
        layout_title.setRightImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //分享
                ShareSdkParam param = new ShareSdkParam();
                // The share card uses the app icon, the download link and a fixed title and text;
                // the display flags below turn off the popup's extra buttons.
                param.setImageUrl(ConstantDescUtils.APP_ICON);
                param.setTitleUrl(ConstantDescUtils.DOWN_APK_LINK);
                param.setTitle("享谈");
                param.setContent("做自己，让世界发现你！点击开启享谈之旅。");
                SharePopu sharePromit = new SharePopu(getContext());
                sharePromit.setShareSdkParam(param);
                sharePromit.setDisplayRedFlag(false);
                sharePromit.isDisplayReportButton(false);
                sharePromit.isSDisplayDeleteButton(false);
                sharePromit.isSDisplayRedButton(false);
                sharePromit.isDisplayDownBtton(false);
                sharePromit.setShareClickListener(onClickShare);
                // The popup is anchored to the ll_container view of this layout.
                sharePromit.showDialog(findViewById(R.id.ll_container));
            }
        });
    }


    /**
     * 版本更新
     * ID:1055
     * 参数：os
     */
    private void requestCheckVersion() {
        // The single os parameter is fixed to android; id 1055 sends the reply to the version
        // branch of onResponse.
        HashMap map = new HashMap();
        map.put("os", "android");
        XTOkHttpUtils.XTOKHttpUtils(map, 1055, 1, "/system/update", this);
    }

    /**
     * Failures of the version check are ignored, so the user gets no message.
     */
    @Override
    public void onError(Call call, int backCode, Exception e, int id) {

    }

    @Override
    public void onResponse(BaseMode response, int id) {
        if (response == null) {
            return;
        }
        switch (id) {
            case 1055:
                // Needs both code 200 and non-empty data; otherwise the tap ends with nothing
                // shown.
                if (!TextUtils.isEmpty(response.getBackdata()) && response.getBackcode().equals("200")) {
                    UpdateAppVo updateApp = GsonUtil.json2bean(response.getBackdata(), UpdateAppVo.class);
                    updateApp(updateApp);
                }
                break;
        }
    }

    private void updateApp(UpdateAppVo updateApp) {
        // Exact string match: server "2.1.0" against installed "2.1.0" shows the toast, while
        // "2.0.9" against "2.1.0" still starts an update, since any difference counts.
        if (updateApp.getVersion().equals(PackageInfoUtil.getVersion(getApplicationContext()))) {
            ToastUtil.show("当前已是最新版本");
        } else {
            try {
                // Set before InstallApk is built, so it stays set even when construction or the
                // update throws and the exception is swallowed.
                isUpdate = true;
                InstallApk installApk = new InstallApk(getContext(), updateApp);
                installApk.doNewVersionUpdate();   //更新版本
            } catch (Exception e) {
            }
        }
    }

    /**
     * 返回键：更新中不关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: the screen finishes only while no update has started, and other
        // keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isUpdate) {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
