/*
 * Shows the signed-in user's profile page and routes taps to the follow, fans, dynamic, balance,
 * points, settings and edit screens. The profile comes from "/user" (response id 90010) and is
 * drawn when handler message 1 arrives. Changing the background runs as a chain: the popup, the
 * photo picker, getting a Qiniu token (cached in BaseApplication or fetched as id 9013), the file
 * upload, then saving the returned key to "/user/option" as id 9012. onResponse uses the request
 * id to pick the step, and the shared fields baseUserInfo, resultLisUser and background carry
 * state between these async steps.
 */
package com.melverio.talkshare.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.activity.FansAndFollowAty;
import com.melverio.talkshare.mine.activity.MineBalanceActivity;
import com.melverio.talkshare.mine.activity.MineEditActivity;
import com.melverio.talkshare.mine.activity.MineEditSignatureActivity;
import com.melverio.talkshare.mine.activity.SelfDynamicActivity;
import com.melverio.talkshare.mine.activity.WebActivity;
import com.melverio.talkshare.mine.been.QiNiuTokenBean;
import com.melverio.talkshare.mine.popupwindow.MineChangeBgPop;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.setting.activity.SettingActivity;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.UpLoadToQiNiuUtil;
import com.melverio.talkshare.view.DanmuView;
import com.melverio.talkshare.view.ZoomHeardScrollView;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.lang3.StringEscapeUtils;

public class MineFragment extends BaseFragment implements HandlerUtils.OnReceiveMessageListener, DanmuView.OnDanmuClickListener, MineChangeBgPop.ChangeBgListener, UpLoadToQiNiuUtil.UpLoadResultListener, XTOkHttpUtils.ResponseCallback, ZoomHeardScrollView.RefreshListener {
    // 选中的图片
    private List<LocalMedia> resultLisUser;
    /**
     * Created in obtainData. Message 0 starts the profile fetch and message 1 redraws the views
     * from baseUserInfo, so it has to exist before any response or activity result arrives.
     */
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * Null until the first 90010 response. After that, a refetch or the object returned from the
     * edit screen replaces it.
     */
    private BaseUserInfo baseUserInfo;
    @BindView(R.id.mineUserBackGround)
    SimpleDraweeView mineUserBackGround;
    @BindView(R.id.mineUserBackGroundRel)
    RelativeLayout mineUserBackGroundRel;
    @BindView(R.id.mineZoomHeardScrollView)
    ZoomHeardScrollView mineZoomHeardScrollView;
    @BindView(R.id.mineUserHead)
    SimpleDraweeView mineUserHead;
    @BindView(R.id.mineUserName)
    TextView mineUserName;
    @BindView(R.id.mineUserSex)
    ImageView mineUserSex;
    @BindView(R.id.mineUserDynamicCount)
    TextView mineUserDynamicCount;
    @BindView(R.id.mineUserFollowCount)
    TextView mineUserFollowCount;
    @BindView(R.id.mineUserFansCount)
    TextView mineUserFansCount;
    @BindView(R.id.mineUserId)
    TextView mineUserId;
    @BindView(R.id.mineUserLevel)
    TextView mineUserLevel;
    @BindView(R.id.mineUserSignature)
    DanmuView mineUserSignature;
    /**
     * Holds the uploaded file key between upLoadResult and the 9012 response, which stores and
     * displays it.
     */
    private String background;

    /**
     * A null bundle leaves the fragment without arguments.
     */
    public static MineFragment newInstance(Bundle bundle) {
        MineFragment fragment = new MineFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.mine_main;
    }

    @Override
    protected void initView() {
        // Sets the background container as the header that the scroll view zooms and uses for
        // pull-to-refresh.
        mineZoomHeardScrollView.setHeaderView(mineUserBackGroundRel);
        mineUserSignature.setOnDanmuClickListener(this);
    }

    @Override
    protected void obtainData() {
        // The first fetch goes through message 0 rather than being called directly.
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        handlerHolder.sendEmptyMessage(0);

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // The id 90010 is how onResponse recognises this reply.
        XTOkHttpUtils.XTOKHttpUtils(null, 90010, 1, "/user", this);
    }

    /**
     * 获取七牛云token
     */
    private void getQiNiuToken() {
        //  七牛token若为空，则从服务器请求获取
        if (TextUtils.isEmpty(BaseApplication.getInstance().getQiNiuToken())) {
            // An empty cached token triggers a fetch whose reply (id 9013) goes on to upLoadToQN.
            XTOkHttpUtils.XTOKHttpUtils(null, 9013, 1, "/qiniu/token", this);
        } else {
            //  有token的话，就不再重复接口请求，直接进入上传到七牛阶段
            upLoadToQN();
        }
    }

    /**
     * Saves the uploaded key as the user option "background". The reply arrives as id 9012.
     */
    private void setUserBackground(String background) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uKey","background");
        params.put("uValue",background);
        XTOkHttpUtils.XTOKHttpUtils(params,9012,2,"/user/option",this);
    }

    @Override
    protected void initEvent() {
        // A pull refresh calls refreshListener, which repeats the profile fetch.
        mineZoomHeardScrollView.setRefreshListener(this);

    }

    @OnClick({R.id.mineUserBackGround, R.id.mineUserHead, R.id.mineUserFollow, R.id.mineUserDynamic, R.id.mineUserFans, R.id.mineUserIdItem, R.id.mineUserBalance, R.id.mineUserIntegral, R.id.mineUserSetting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //个人背景模块
            case R.id.mineUserBackGround:
                //更换封面功能
                new MineChangeBgPop().showPopu(getContext(), getmContentView()).setChangeBgListener(this);
                break;
            case R.id.mineUserHead:
                //编辑个人信息功能
                Intent mineEidtIntent = new Intent(getContext(), MineEditActivity.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("baseUserInfo", baseUserInfo);
                mineEidtIntent.putExtras(bundle);

                // Request code 1002 lets onActivityResult either refetch or take the returned
                // profile.
                startActivityForResult(mineEidtIntent, 1002);
                break;
            //关注模块
            case R.id.mineUserFollow:
                //用戶关注列表
                startActivity(new Intent(getContext(), FansAndFollowAty.class));
                break;
            //动态模块
            case R.id.mineUserDynamic:
                //个人的动态列表
                startActivity(new Intent(getContext(), SelfDynamicActivity.class));
                break;
            //粉丝模块
            case R.id.mineUserFans:
                //用戶粉丝列表
                Intent fansIntent = new Intent(getContext(), FansAndFollowAty.class);
                // Opens the same screen as the follow tap; only the extra isFans=true differs.
                fansIntent.putExtra("isFans",true);
                startActivity(fansIntent);
                break;
            case R.id.mineUserIdItem:
                // The ID row opens WebActivity with type 2, while the points row uses type 1.
                startActivity(new Intent(getContext(),WebActivity.class).putExtra("type",2));
                break;
            case R.id.mineUserBalance:
                //我的余额界面
                if (baseUserInfo == null) {
                    break;
                }
                Intent mineBalanceIntent = new Intent(getContext(), MineBalanceActivity.class);

                Bundle bundleBalance = new Bundle();
                bundleBalance.putSerializable("baseUserInfo", baseUserInfo);
                mineBalanceIntent.putExtras(bundleBalance);

                startActivity(mineBalanceIntent);
                break;
            case R.id.mineUserIntegral:
                //我的积分界面
                startActivity(new Intent(getContext(),WebActivity.class).putExtra("type",1));
                break;
            case R.id.mineUserSetting:
                //设置功能
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        // Only codes 0 and 1 are handled; any other code is ignored.
        switch (msg.what) {
            case 0:
                //获取个人信息
                getUserInfo();
                break;
            case 1:
                if (baseUserInfo != null) {
                    mineUserName.setText(baseUserInfo.getUname());
                    mineUserDynamicCount.setText(baseUserInfo.getDynamicCount() + "");
                    mineUserFollowCount.setText(baseUserInfo.getAttentionCount() + "");
                    mineUserFansCount.setText(baseUserInfo.getFansCount() + "");
                    mineUserId.setText("ID:" + baseUserInfo.getMid());
                    mineUserLevel.setText("LV:" + baseUserInfo.getLevel());
                    String signStr = baseUserInfo.getSignature();
                    mineUserSignature.setText(signStr);
                    // Sex 1 shows the man icon and 2 the woman icon. Any other value hides the
                    // icon with INVISIBLE, which keeps its space in the layout.
                    if (1 == baseUserInfo.getSex()) {
                        mineUserSex.setImageResource(R.mipmap.mine_user_man);
                        mineUserSex.setVisibility(View.VISIBLE);
                    } else if (2 == baseUserInfo.getSex()) {
                        mineUserSex.setImageResource(R.mipmap.mine_user_women);
                        mineUserSex.setVisibility(View.VISIBLE);
                    } else {
                        mineUserSex.setVisibility(View.INVISIBLE);
                    }
                    String picUrl = baseUserInfo.getHead();
                    if (!TextUtils.isEmpty(picUrl)) {
                        if (!picUrl.contains("http://") && !picUrl.contains("https://")) {
                            picUrl = ConstantDescUtils.SEVEN_PATH + picUrl;
                        }
                        FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(mineUserHead, picUrl);
                    }else {
                        mineUserHead.setImageResource(R.mipmap.user_place_holder);
                    }
                    // The background follows the same prefix rule. Missing options or an empty
                    // background falls back to the default usercenter_bg image.
                    if (baseUserInfo.getOptions() != null && !TextUtils.isEmpty(baseUserInfo.getOptions().getBackground())) {
                        FrescoUtil.getInstance().setDefultImgType(R.mipmap.usercenter_bg).loadNetImage(mineUserBackGround, (baseUserInfo.getOptions().getBackground().contains("http://") || baseUserInfo.getOptions().getBackground().contains("https://")) ? baseUserInfo.getOptions().getBackground() : ConstantDescUtils.SEVEN_PATH + baseUserInfo.getOptions().getBackground());
                    } else {
                        mineUserBackGround.setImageResource(R.mipmap.usercenter_bg);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no Intent are ignored for both request codes.
        if (data != null) {
            if (1001 == requestCode) {
                //签名标识
                String signStr = data.getStringExtra("signature");
                // Request 1001 is only started from onClickListener once baseUserInfo is loaded,
                // so it is non-null here.
                baseUserInfo.setSignature(signStr);
                mineUserSignature.setText(signStr);
            } else if (1002 == requestCode) {
                // isRefresh true refetches from the server. Otherwise the returned object replaces
                // baseUserInfo and is redrawn through message 1.
                boolean isRefresh = data.getBooleanExtra("isRefresh", false);
                if (isRefresh) {
                    getUserInfo();
                } else {
                    baseUserInfo = (BaseUserInfo) data.getSerializableExtra("baseUserInfo");
                    handlerHolder.sendEmptyMessage(1);

                }
            }
        }
    }

    @Override
    public void onClickListener() {
        // A signature tap before the profile loads does nothing.
        if (baseUserInfo == null) {
            return;
        }
        Intent intent = new Intent(getContext(), MineEditSignatureActivity.class);
        intent.putExtra("signature", baseUserInfo.getSignature());
        startActivityForResult(intent, 1001);
    }

    @Override
    public void changeBgListener() {
        // 本地选取背景图片
        FunctionConfig config = new FunctionConfig();
        // 1 图片
        config.setType(1);
        // Cropping is enabled below, and upLoadToQN reads each item's cut path.
        config.setCopyMode(32);
        // 单选
        config.setSelectMode(2);
        // 编辑功能是否开启
        config.setEnableCrop(true);
        // 初始化config
        PictureConfig.init(config);

        // 打开相册
        PictureConfig.getPictureConfig().openPhoto(getActivity(), resultCallback);
    }

    //   拍照或相册选取照片后的回调
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // An empty or null selection shows a toast and stops the chain before any token
            // request.
            if (resultList == null || resultList.size() == 0) {
                ToastUtil.show("未找到图片，请重新选择");
                return;
            }
            // Stored so that upLoadToQN and upLoadResult can read it after the token fetch
            // returns.
            resultLisUser = resultList;
            getQiNiuToken();
        }
    };

    private void upLoadToQN() {
        // If an item's cut file is missing, the list is cleared and the loop stops, but uploads
        // for earlier items have already started. The existence check uses the raw path, while the
        // upload uses the HTML-unescaped path.
        for (LocalMedia item : resultLisUser) {
            if (!new File(item.getCutPath()).exists()) {
                ToastUtil.show("未找到图片，请重新选择");
                resultLisUser.clear();
                break;
            }
            // The result listener is attached to the object that upLoadFile returns.
            UpLoadToQiNiuUtil.getUpLoadToQiNiuUtil().upLoadFile(BaseApplication.getInstance().getQiNiuToken(), new File(StringEscapeUtils.unescapeHtml3(item.getCutPath()))).setUpLoadResultListener(this);
        }
    }

    @Override
    public void upLoadResult(HashMap<String, String> fileKeyHashMap) {
        // A null or empty result clears the selection and the cached token, so the next attempt
        // fetches a new token.
        if (fileKeyHashMap == null || fileKeyHashMap.size() == 0) {
            resultLisUser.clear();
            BaseApplication.getInstance().setQiNiuToken("");
            ToastUtil.show("网络错误");
            return;
        }
        // The map is keyed by the uploaded file's absolute path. For example, if the first item's
        // cut file is /x/crop.jpg, the key stored under "/x/crop.jpg" becomes the background.
        background = fileKeyHashMap.get(
                new File(StringEscapeUtils.unescapeHtml3(resultLisUser.get(0).getCutPath()))
                        .getAbsolutePath());
        setUserBackground(background);

    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // Every request id gets the same generic toast here, and nothing is retried.
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode bean, int id) {
        // Only backcode "200" is dispatched by id; any other code shows the server message.
        if (bean != null && "200".equals(bean.getBackcode())) {
            switch (id) {
                case 9013:
                    //获取七牛TOKEN成功
                    QiNiuTokenBean data = GsonUtil.json2bean(bean.getBackdata(), QiNiuTokenBean.class);
                    // Once cached, the token lets later background changes skip the 9013 request.
                    BaseApplication.getInstance().setQiNiuToken(data.getToken());
                    upLoadToQN();
                    break;
                case 90010:
                    //获取用户信息接口
                    baseUserInfo = GsonUtil.json2bean(bean.getBackdata(), BaseUserInfo.class);
                    handlerHolder.sendEmptyMessage(1);
                    break;
                case 9012:
                    if (baseUserInfo != null && baseUserInfo.getOptions() != null) {
                        baseUserInfo.getOptions().setBackground(background);
                    }
                    // background is always a key here, so it is always prefixed with SEVEN_PATH.
                    FrescoUtil.getInstance().setDefultImgType(R.mipmap.usercenter_bg).loadNetImage(mineUserBackGround, ConstantDescUtils.SEVEN_PATH + background);
                    ToastUtil.show("设置成功");
                    break;
            }

        } else {
            ToastUtil.show(bean.getBackmsg());
        }
    }

    @Override
    public void refreshListener() {
        // Runs the same fetch as the initial load, and its reply redraws the page through message
        // 1.
        getUserInfo();
    }

}
