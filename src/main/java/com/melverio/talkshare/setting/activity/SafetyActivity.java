/*
 * Shows which login methods are bound to the account and lets the user bind WeChat, QQ or Weibo
 * through ShareSDK authorization. obtainData requests the current state with request 9049; its
 * reply fills the phone and platform labels, sets the isBind flags and reveals the pull layout. A
 * tap on an unbound platform stores its number in platformType and starts authorization;
 * onComplete then sends the platform user id with platformType as request 9050, and a reply with
 * data marks that platform bound. isLoad blocks new taps from the start of authorization until one
 * of the three platform callbacks runs.
 */
package com.melverio.talkshare.setting.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.view.pulllayout.pullableView.PullableLinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 账号安全
 */
public class SafetyActivity extends BaseActivity implements XTOkHttpUtils.ResponseCallback,PlatformActionListener{
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_wechat)
    TextView tvWechat;
    @BindView(R.id.tv_qq)
    TextView tvQq;
    @BindView(R.id.tv_sina)
    TextView tvSina;
    @BindView(R.id.pullableView)
    PullableLinearLayout pullableView;


    /**
     * Set from the 9049 reply and from a successful 9050 bind. A platform marked bound ignores further taps.
     */
    private boolean isBindWeBo,isBindWeChat,isBindQQ;
    // 1: 微信, 2: QQ, 3: 微博
    private int platformType=0;
    /**
     * Set when authorization starts and cleared by onComplete, onError(Platform...) or onCancel;
     * while true, taps on all three rows are ignored.
     */
    private boolean isLoad;
    @Override
    public int getContentViewId() {
        return R.layout.activity_safety;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void obtainData() {
        getBindState();
    }

    @Override
    protected void initEvent() {

    }
    @OnClick({R.id.rl_qq,R.id.rl_wechat,R.id.rl_sina})
    void onClick(View view){
        switch (view.getId()){
            case R.id.rl_qq:
                // Both checks must pass: a bound platform or an authorization in progress makes
                // the tap do nothing.
                if(!isBindQQ&&!isLoad){
                    // The number matches the platformId values read from the 9049 reply: 1 WeChat,
                    // 2 QQ, 3 Weibo.
                    platformType=2;
                    loginPlatform(QQ.NAME);
                }
                break;
            case R.id.rl_wechat:
                if(!isBindWeChat&&!isLoad){
                    platformType=1;
                    loginPlatform(Wechat.NAME);
                }
                break;
            case R.id.rl_sina:
                if(!isBindWeBo&&!isLoad){
                    platformType=3;
                    loginPlatform(SinaWeibo.NAME);
                }

                break;
        }
    }
    /**
     * 获取账号绑定状态
     */
    private void getBindState() {
        // No parameters are sent; the reply alone decides the labels and flags.
        XTOkHttpUtils.XTOKHttpUtils(null,9049,1,"/user/safe",this);
    }

    /**
     * 绑定三方平台
     */
    private void bindOtherPlat(String openId) {
        Map<String,String> params=new HashMap<>();
        params.put("openId",openId);
        // Concatenating with "" turns the int into its decimal string, so 2 becomes "2".
        params.put("platformId",platformType+"");
        XTOkHttpUtils.XTOKHttpUtils(params,9050,2,"/platform/binding",this);
    }
    private void loginPlatform(String platformName) {
        // Raised before authorize so a second tap during authorization is ignored.
        isLoad = true;
        Platform platform = ShareSDK.getPlatform(platformName);
        // This activity receives the onComplete, onError or onCancel callback for this request.
        platform.setPlatformActionListener(this);
        platform.authorize();
        platform.removeAccount(true);

    }
    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode result, int id) {
        // Empty data also returns here, so a 9050 reply must carry data for the platform to be
        // marked bound.
        if(null==result||TextUtils.isEmpty(result.getBackdata())){
            if(null!=result){
                ToastUtil.show(result.getBackmsg());
            }
            return;
        }
        switch (id){
            case 9049:
                SafeData safeData = GsonUtil.json2bean(result.getBackdata(), SafeData.class);
                if(null!=safeData){
                    if(TextUtils.isEmpty(safeData.getPhone())){
                        tvPhone.setText("未绑定");
                    }else{
                        tvPhone.setText("已绑定");
                    }
                    // The reply must include a plat list, since its size is read directly; ids
                    // other than 1, 2 or 3 leave every label unchanged.
                    for(int i=0;i<safeData.getPlat().size();i++){
                        if(1==(safeData.getPlat().get(i)).getPlatformId()){
                            tvWechat.setText("已绑定");
                            isBindWeChat=true;
                        }else if(2==safeData.getPlat().get(i).getPlatformId()){
                            tvQq.setText("已绑定");
                            isBindQQ=true;
                        }else if(3==(safeData.getPlat().get(i)).getPlatformId()){
                            tvSina.setText("已绑定");
                            isBindWeBo=true;
                        }
                    }
                    // Shown only after a parsed reply, so a failed or empty load keeps the layout
                    // hidden.
                    pullableView.setVisibility(View.VISIBLE);
                }
                break;
            case 9050:
                // Uses platformType from the last tap; with 0 no label changes, but the success
                // toast still shows.
                if(1==platformType){
                    tvWechat.setText("已绑定");
                    isBindWeChat=true;
                }else if(2==platformType){
                    tvQq.setText("已绑定");
                    isBindQQ=true;
                }else if(3==platformType){
                    tvSina.setText("已绑定");
                    isBindWeBo=true;
                }
                ToastUtil.show("绑定成功");
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Cleared first so the rows accept taps again whether or not a bind request follows.
        isLoad = false;
        if (platform != null && platform.getDb() != null) {
            // The platform's user id is sent as openId together with the tapped platform's number.
            bindOtherPlat(platform.getDb().getUserId());
            String userNickName = platform.getDb().getUserName();
            String avatar = platform.getDb().getUserIcon();
        } else {
            ToastUtil.show("授权失败");
        }
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        isLoad = false;
        ToastUtil.show("授权失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        isLoad = false;
        ToastUtil.show("取消登录");
    }
    /**
     * Parse target for the 9049 data: a non-empty phone gives the bound phone label, and plat
     * lists the bound platforms.
     */
    class SafeData{
        private String phone;
        private List<PlatmSafeData> plat;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public List<PlatmSafeData> getPlat() {
            return plat;
        }

        public void setPlat(List<PlatmSafeData> plat) {
            this.plat = plat;
        }
    }
    /**
     * One bound platform; platformId 1, 2 or 3 selects the WeChat, QQ or Weibo label.
     */
    class PlatmSafeData{
        private int platformId;

        public int getPlatformId() {
            return platformId;
        }

        public void setPlatformId(int platformId) {
            this.platformId = platformId;
        }
    }

}
