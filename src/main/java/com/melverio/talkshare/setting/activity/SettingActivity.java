/*
 * Runs the settings screen: ButterKnife binds the views, and one click handler opens a sub-screen,
 * flips a switch or shows a confirmation dialog. Two switches keep their on/off state as the
 * string tag "0" or "1" on their ImageView, and the tag and the drawable change together. The push
 * switch is stored locally under "setNotifyState". The location switch is read from and written to
 * the server path /user/option through XTOkHttpUtils, with this activity as the callback.
 * obtainData fills the cache label and both switches, and onResponse routes each reply by its
 * request id.
 */
package com.melverio.talkshare.setting.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.login.activity.LoginStartActivity;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.DataCleanManager;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.promitdialog.PromitDialog;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Implements ResponseCallback so that both /user/option requests report back here, told apart by
 * the id passed with each call.
 */
public class SettingActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback {


    @BindView(R.id.openLocation)
    ImageView openLocation;
    @BindView(R.id.img_jpush)
    ImageView img_jpush;
    @BindView(R.id.btn_exit)
    Button btn_exit;

    @BindView(R.id.tv_cache)
    TextView tv_cache;
    @BindView(R.id.ll_feedback)
    LinearLayout ll_feedback;
    @BindView(R.id.ll_aboutUs)
    LinearLayout ll_aboutUs;
    @BindView(R.id.ll_black_list)
    LinearLayout ll_black_list;
    @BindView(R.id.ll_safety)
    LinearLayout ll_safety;
    @BindView(R.id.ll_private_set)
    LinearLayout ll_private_set;
    @BindView(R.id.ll_group_invite_set)
    LinearLayout ll_group_invite_set;
    @BindView(R.id.ll_clear_cache)
    LinearLayout ll_clear_cache;
    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }

    /**
     * All listed views share this handler, and the switch on the view id picks the action.
     */
    @OnClick({R.id.ll_feedback,R.id.ll_safety,R.id.ll_aboutUs,R.id.img_jpush,R.id.ll_black_list,
             R.id.btn_exit,R.id.openLocation,R.id.ll_private_set,R.id.ll_group_invite_set,R.id.ll_clear_cache})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.img_jpush://推送开关
                // A tag of "0" means off: clicking turns the switch on and saves 1. Any other tag
                // turns it off and saves 0.
                if ("0".equals(img_jpush.getTag().toString())) {
                    img_jpush.setImageResource(R.drawable.jpush_active);
                    img_jpush.setTag("1");
                    SharedPreferencesUtil.getInstance().saveIntData("setNotifyState",1);
                } else {
                    img_jpush.setTag("0");
                    img_jpush.setImageResource(R.drawable.jpush_nor);
                    SharedPreferencesUtil.getInstance().saveIntData("setNotifyState",0);
                }
                break;
            case R.id.ll_safety://账号安全
               startActivity(new Intent(getContext(), AccountSafetyActivity.class));
                break;
            case R.id.ll_private_set://私信设置
                // PrivateLetterActivity serves both entries; the "type" extra is 1 here and 2 for
                // group invitations below.
                startActivity(new Intent(getContext(), PrivateLetterActivity.class).putExtra("type",1));
                break;
            case R.id.ll_group_invite_set://群组邀请设置
                startActivity(new Intent(getContext(), PrivateLetterActivity.class).putExtra("type",2));
                break;
            case R.id.ll_black_list://黑名单
                startActivity(new Intent(getContext(), BlackListActivity.class));
                 break;
            case R.id.openLocation:
                // The tag is flipped before setLocationState runs, because that method reads the
                // new tag to choose "on" or "off".
                if ("0".equals(openLocation.getTag().toString())) {
                    openLocation.setImageResource(R.drawable.jpush_active);
                    openLocation.setTag("1");
                } else {
                    openLocation.setTag("0");
                    openLocation.setImageResource(R.drawable.jpush_nor);
                }
                setLocationState();
               break;
            case R.id.ll_clear_cache://清除缓存
                showClearCacheDialog();
                break;
            case R.id.ll_feedback://意见反馈
               startActivity(new Intent(getContext(),FeedBackActivity.class));
                break;
            case R.id.ll_aboutUs://关于
                startActivity(new Intent(getContext(), AboutusActivity.class));
                break;
            case R.id.btn_exit://退出
                PromitDialog dialogLoginOut = new PromitDialog(getContext());
                dialogLoginOut.showDialog("确定要退出吗？",getResourceString(R.string.promit_cacle),getResourceString(R.string.promit_sure)).setIsAutomaticDismiss(true);
                dialogLoginOut.setRightBtnListner(new PromitDialog.RightBtnListner() {
                    @Override
                    public void rightBtnListener() {
                        //清除登录信息
                        SharedPreferencesUtil.getInstance().saveStringData("UserToken","");
                        // The saved UserToken was emptied just above. The login screen is started
                        // from the application context, which is not an Activity, so
                        // FLAG_ACTIVITY_NEW_TASK is required.
                        Intent intent = new Intent(BaseApplication.getContext(),LoginStartActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        BaseApplication.getContext().startActivity(intent);
                        // The logout callback is optional; when one is registered, it is told of
                        // the logout before this screen finishes.
                        if (BaseApplication.getInstance().getLoginOutGoHome()!= null){
                            BaseApplication.getInstance().getLoginOutGoHome().loginOut();
                        }
                        finish();
                    }
                });
                break;
        }
    }

    @Override
    public void initView() {
        BaseApplication.getInstance().addActivity(this);
    }

    @Override
    protected void obtainData() {
        // Shows the cache size and sends the location query, whose reply later sets the location
        // switch. It then restores the push switch from local storage.
        setCache();
        getLocationState();
        // A stored 0 shows the push switch off; any other value shows it on.
        if (SharedPreferencesUtil.getInstance().getIntData("setNotifyState") == 0){
            img_jpush.setTag("0");
            img_jpush.setImageResource(R.drawable.jpush_nor);
        }else {
            img_jpush.setTag("1");
            img_jpush.setImageResource(R.drawable.jpush_active);
        }
    }

    @Override
    protected void initEvent() {

    }
    /**
     * 获取用户是否同意位置共享
     */
    private void getLocationState(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uKey", "position");
        // Request id 9012 marks the reply as the location query in onResponse.
        XTOkHttpUtils.XTOKHttpUtils(params, 9012, 1, "/user/option", this);
    }

    /**
     * 设置位置共享
     */
    private void setLocationState(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uKey", "position");
        // The tag here is the one already flipped by the click, so "0" sends "off" and "1" sends
        // "on".
        if ("0".equals(openLocation.getTag().toString())){
            params.put("uValue","off");
        }else{
            params.put("uValue","on");
        }
        // Id 9046 has no case in onResponse, so a successful save changes nothing on screen. A
        // failure only shows the error toast, and the switch keeps its new state.
        XTOkHttpUtils.XTOKHttpUtils(params, 9046, 2, "/user/option", this);
    }


    /**
     * 设置缓存
     */
    private void setCache(){
        // If the size cannot be read, the exception is printed and the label keeps its current
        // text.
        try {
            String cacheStrg = DataCleanManager.getTotalCacheSize(SettingActivity.this);
            tv_cache.setText(cacheStrg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache(){
        // The cache is cleared first and then measured again, so the label shows what remains
        // after clearing.
        DataCleanManager.clearAllCache(getContext());
        try {
            String cacheStrg = DataCleanManager.getTotalCacheSize(getContext());
            tv_cache.setText(cacheStrg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示清除缓存提示
     */
    private void showClearCacheDialog(){
        final PromitDialog dialogClear = new PromitDialog(getContext());
        dialogClear.showDialog(getString(R.string.promit_cache),getString(R.string.promit_cacle),getString(R.string.promit_sure));
        dialogClear.setCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClear.dismiss();
            }
        });
        // Only the confirm button clears the cache; both buttons dismiss the dialog.
        dialogClear.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCache();
                dialogClear.dismiss();
            }
        });

    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // Both request ids pass through this check, so a null reply or any backcode other than
        // "200" only shows the toast.
        if (baseMode==null || !"200".equals(baseMode.getBackcode())){
            ToastUtil.show("网络错误");
            return;
        }
        switch (id){
            case 9012://查询
                // The switch shows off only when the data is non-empty and has no "on" in it. For
                // example, "off" gives off, while "on" or an empty string gives on.
                if (!TextUtils.isEmpty(baseMode.getBackdata()) && !baseMode.getBackdata().contains("on")){
                    openLocation.setTag("0");
                    openLocation.setImageResource(R.drawable.jpush_nor);
                }else {
                    openLocation.setImageResource(R.drawable.jpush_active);
                    openLocation.setTag("1");
                }
                break;
            default:
                break;
        }
    }
}
