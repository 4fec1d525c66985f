/*
 * Shows the signed-in user's profile page (or a guest name when no member id is stored) and lets
 * the user change the header background image. onCreateView binds the views and click listeners,
 * then loadInfo either fills a guest model or asks "/User/getInfo", whose reply reaches the shared
 * handler and is drawn by setUserData. A background change runs in this order: header tap,
 * ChangeBgPop, changeBgListener opening the cropping picker, resultCallback, an optional "/Upload"
 * token request, upLoadToQiNiu, then a PUT to "/User/setUserOption" whose reply reloads the header
 * image. headFile, tokenQ and keyData carry state between these asynchronous steps, and every
 * network reply arrives as a Message in handler.
 */
package com.melverio.talkshare.frag;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;
import com.melverio.talkshare.R;
import com.melverio.talkshare.acty.ColActy;
import com.melverio.talkshare.acty.FansAndFollowAty;
import com.melverio.talkshare.acty.GoldActy;
import com.melverio.talkshare.acty.MyIdActivity;
import com.melverio.talkshare.acty.PersonalityCardActivity;
import com.melverio.talkshare.acty.PointActy;
import com.melverio.talkshare.acty.SelfUserActy;
import com.melverio.talkshare.acty.SettingsActy;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.image.PicassoLoader;
import com.melverio.talkshare.message.ModifyOthersActivity;
import com.melverio.talkshare.mine.activity.MineEditActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.model.RongUserInfo;
import com.melverio.talkshare.model.SignResModel;
import com.melverio.talkshare.model.UserModel;
import com.melverio.talkshare.usercenter.ChangeBgPop;
import com.melverio.talkshare.view.DanmuView;
import com.melverio.talkshare.view.ZoomHeardScrollView;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.DialogUtils;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.utils.UploadImgThead;
import com.melverio.talkshare.view.RoundImageView;
import com.yalantis.ucrop.entity.LocalMedia;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户主界面
 */
public class UserCenterFrag extends BaseUtilFrag implements View.OnClickListener,
        ChangeBgPop.ChangeBgListener, ZoomHeardScrollView.ZoomListener, DanmuView.OnDanmuClickListener {

    private LinearLayout col_User_Llyt, point_User_Llyt, money_User_Llyt, ll_my_id, ll_user_card;
    private TextView user_Name_Tv, post_Tv, center_Tv, textView11, fans_Tv, tv_level, leve_tag;
    private DanmuView id_Tv;
    private ImageView sex_Flag_Iv, icon_Turn_Iv;
    private RoundImageView user_Icon_Iv;
    private ImageView top_llyt;
    private ZoomHeardScrollView zoomInScrollView;
    private File headFile;
    private View homeView;
    private UserModel userModel;
    /**
     * Stays true until the first user-info reply reaches the handler, so onResume skips the reload
     * that onCreateView already started.
     */
    private boolean isfirst = true;

    @Override
    protected void lazyLoad() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.frag_user_center, container, false);
        initView(homeView);
        initListener();
        // The first load passes true so the request shows a progress dialog; reloads from onResume
        // pass false and refresh silently.
        loadInfo(true);
        return homeView;
    }

    public void loadInfo(boolean isShow) {
        // No stored member id means guest mode: a local model with a random name is drawn and no
        // request is made.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getMid(getContext()))) {
            userModel = new UserModel();
            String strRand = "";
            // Appends five random digits 0–9, so the guest name is "游客" plus a string like
            // "04719"; leading zeros are kept because the digits are joined as text.
            for (int i = 0; i < 5; i++) {
                strRand = strRand + String.valueOf((int) (Math.random() * 10));
            }
            userModel.setUname("游客" + strRand);
            setUserData(userModel);
        } else {
            gainUserInfo(isShow);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click handled here is gated: when isLogin() returns true, the prompt dialog is
        // shown and the switch is never reached.
        if (BaseApplication.getInstance().isLogin()) {
            DialogUtils.getInstans().showPromitDialog(getActivity());
            return;
        }
        switch (v.getId()) {
            case R.id.user_icon_iv://用户头像
                if (userModel != null) {
                    Intent intentInfo = new Intent(getActivity(), MineEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userInfo", userModel);
                    intentInfo.putExtras(bundle);
                    getActivity().startActivity(intentInfo);
                }
                break;
            case R.id.top_llyt://背景整个
                // The upload manager is built on the first header tap only, before the picker
                // opens; upLoadToQiNiu relies on it, and this is the only path that leads there.
                if (uploadManager == null) {
                    Configuration config = new Configuration.Builder()
                            .zone(FixedZone.zone0)
                            .build();
                    uploadManager = new UploadManager(config);
                }
                new ChangeBgPop().showPopu(getActivity(), homeView)
                        .setChangeBgListener(this);
                break;
            case R.id.icon_turn_iv://设置按钮
                Intent settingIntent = new Intent(getActivity(), SettingsActy.class);
                // Private messages count as allowed when the option is empty or "ON"; for example
                // null gives true and "OFF" gives false. The result comes back through
                // onActivityResult under request code 1001.
                settingIntent.putExtra("CanChat", TextUtils.isEmpty(userModel.getALLOW_PRIVATE_LETTER())
                        || "ON".equals(userModel.getALLOW_PRIVATE_LETTER()) ? true : false);
                startActivityForResult(settingIntent, 1001);
                break;
            case R.id.myPost://我的帖子
            case R.id.post_tv://帖子
                Intent intentOther = new Intent(getActivity(), SelfUserActy.class);
                // An empty "mid" extra is what this screen passes to open the user's own posts.
                intentOther.putExtra("mid", "");
                startActivity(intentOther);
                break;
            case R.id.followLayout://关注
                goToFansOrFollow(false);
                break;
            case R.id.fans_Layout://粉丝
                goToFansOrFollow(true);
                break;
            case R.id.ll_my_id://ID
                startActivity(new Intent(getActivity(), MyIdActivity.class));
                break;
            case R.id.money_user_llyt://金币
                if (userModel != null) {
                    Intent intent2 = new Intent(getActivity(), GoldActy.class);
                    intent2.putExtra("head", userModel.getHead());
                    intent2.putExtra("BackGround", userModel.getBACKGROUP());
                    startActivity(intent2);
                }
                break;
            case R.id.point_user_llyt://积分
                if (userModel != null) {
                    Intent intent = new Intent(getActivity(), PointActy.class);
                    intent.putExtra("score", userModel.getScore());
                    intent.putExtra("head", userModel.getHead());
                    intent.putExtra("BackGround", userModel.getBACKGROUP());
                    startActivity(intent);
                }
                break;
            case R.id.col_user_llyt:
                startActivity(new Intent(getActivity(), ColActy.class));
                break;
            case R.id.ll_user_card://个性名片
                if (userModel != null) {
                    Intent intentCard = new Intent(getActivity(), PersonalityCardActivity.class);
                    intentCard.putExtra("userInfo", userModel);
                    startActivity(intentCard);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isfirst) {
            loadInfo(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Maps the settings screen's boolean back onto the model as "ON"/"OFF", defaulting to true
        // when the extra is absent; a null data intent leaves the model unchanged.
        if (1001 == requestCode) {
            if (data != null) {
                boolean canChat = data.getBooleanExtra("CanChat", true);
                userModel.setALLOW_PRIVATE_LETTER(canChat ? "ON" : "OFF");
            }
        }
    }

    /**
     * 转跳
     *
     * @param isFans 跳转的类型 粉丝 true 关注 false
     */
    private void goToFansOrFollow(boolean isFans) {
        Intent intent = new Intent(getActivity(), FansAndFollowAty.class);
        intent.putExtra("isFans", isFans);
        startActivity(intent);
    }

    /**
     * 获取自己信息
     */
    public void gainUserInfo(boolean isShow) {
        // The reply is posted to handler with GAIN_USERINFO_FLAG; the request has no parameters
        // and uses GET.
        HttpGetUtils httpGetUtils = new HttpGetUtils("/User/getInfo", null, handler, "GET", ConstantDescUtils.GAIN_USERINFO_FLAG);
        if (isShow) {
            httpGetUtils.showProgress(getActivity());
        }
        httpGetUtils.start();
    }

    /**
     * 设置用户数据
     *
     * @param userModel 用户数据对象
     */
    private void setUserData(UserModel userModel) {

        // A null model leaves every view as it was.
        if (userModel != null) {
            user_Name_Tv.setText(userModel.getUname());
            tv_level.setText("LV：" + userModel.getLevel());
            post_Tv.setText(userModel.getSum_arts());
            center_Tv.setText(userModel.getSum_attention());
            fans_Tv.setText(userModel.getSum_fans());
            textView11.setText("ID：" + userModel.getMid());
            leve_tag.setText("活跃天数 " + userModel.getSum_active() + "  剩余升级经验 " + userModel.getNext_exp());
            String content;
            // A blank or whitespace-only signature is replaced by the default string resource.
            if (!TextUtils.isEmpty(userModel.getSignature().trim())) {
                content = userModel.getSignature();
            } else {
                content = getResources().getString(R.string.strg_gay);
            }
            // The scrolling text view is set up and started only once; after that just its first
            // item's text is replaced, so repeated reloads do not restart it.
            if (!id_Tv.isWorking()) {
                id_Tv.initDanmuItemViews(content);
                id_Tv.start();
            } else {
                id_Tv.setText(0, content);
            }

            // Sex code 1 shows the male icon and 2 the female icon; any other value keeps whatever
            // icon was there before.
            if (1 == userModel.getSex()) {
                sex_Flag_Iv.setImageResource(R.drawable.man);
            } else if (2 == userModel.getSex()) {
                sex_Flag_Iv.setImageResource(R.drawable.women);
            }
            if (!TextUtils.isEmpty(userModel.getHead())) {
                String old = SharedPreferencesUtil.getStringData(getActivity(), "headBitmap", "");
                // A URL that differs from the one saved under "headBitmap" is saved. The avatar is
                // loaded into this view either way.
                if (!old.equals(userModel.getHead())) {
                    SharedPreferencesUtil.saveStringData(getActivity(), "headBitmap", userModel.getHead());
                }
                PicassoLoader.createLoader(user_Icon_Iv, userModel.getHead())
                        .defaultD(R.drawable.icon_replace_user)
                        .attach();
            }
            if (!TextUtils.isEmpty(userModel.getBACKGROUP())) {
                // The query suffix asks the image service for a 350-pixel-wide, interlaced
                // rendition instead of the full-size background.
                Picasso.with(getActivity())
                        .load(userModel.getBACKGROUP() + "?imageView2/2/w/350/interlace/1")
                        .placeholder(R.drawable.usercenter_bg)
                        .into(top_llyt);
            }
        }
    }

    public void initView(View view) {
        zoomInScrollView = (ZoomHeardScrollView) view.findViewById(R.id.zoomInScrollView);
        ll_user_card = (LinearLayout) view.findViewById(R.id.ll_user_card);
        top_llyt = (ImageView) view.findViewById(R.id.top_llyt);
        // The top block is registered as the zooming header; zoom changes are reported back
        // through zoomListener.
        zoomInScrollView.setHeaderView(view.findViewById(R.id.ll_top));
        col_User_Llyt = (LinearLayout) view.findViewById(R.id.col_user_llyt);
        point_User_Llyt = (LinearLayout) view.findViewById(R.id.point_user_llyt);
        money_User_Llyt = (LinearLayout) view.findViewById(R.id.money_user_llyt);
        ll_my_id = (LinearLayout) view.findViewById(R.id.ll_my_id);
        user_Icon_Iv = (RoundImageView) view.findViewById(R.id.user_icon_iv);
        user_Icon_Iv.setBigImg(true);
        user_Name_Tv = (TextView) view.findViewById(R.id.user_account);
        id_Tv = (DanmuView) view.findViewById(R.id.user_id);
        icon_Turn_Iv = (ImageView) view.findViewById(R.id.icon_turn_iv);
        post_Tv = (TextView) view.findViewById(R.id.post_tv);
        center_Tv = (TextView) view.findViewById(R.id.center_tv);
        fans_Tv = (TextView) view.findViewById(R.id.fans_tv);
        sex_Flag_Iv = (ImageView) view.findViewById(R.id.sex_flag_iv);
        tv_level = (TextView) view.findViewById(R.id.tv_level);
        textView11 = (TextView) view.findViewById(R.id.textView11);
        leve_tag = (TextView) view.findViewById(R.id.leve_tag);
        // These three containers have no fields and are only wired for clicks; their ids are
        // handled in onClick.
        view.findViewById(R.id.followLayout).setOnClickListener(this);
        view.findViewById(R.id.fans_Layout).setOnClickListener(this);
        view.findViewById(R.id.myPost).setOnClickListener(this);
        user_Icon_Iv.setOnClickListener(this);
        zoomInScrollView.setZoomListener(this);
        id_Tv.setOnDanmuClickListener(this);

    }

    @TargetApi(23)
    public void initListener() {

        post_Tv.setOnClickListener(this);
        col_User_Llyt.setOnClickListener(this);
        point_User_Llyt.setOnClickListener(this);
        money_User_Llyt.setOnClickListener(this);
        icon_Turn_Iv.setOnClickListener(this);
        ll_my_id.setOnClickListener(this);
        ll_user_card.setOnClickListener(this);
        user_Icon_Iv.setOnClickListener(this);
        top_llyt.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void changeBgListener() {
        // Configures the picker for single selection with cropping enabled, so resultCallback can
        // read the cropped path of the first item.
        FunctionConfig config = new FunctionConfig();
        config.setType(1);
        config.setCopyMode(32);
        config.setSelectMode(2);
        config.setEnableCrop(true);
        PictureConfig.init(config);
        PictureConfig.getPictureConfig().openPhoto(getActivity(), resultCallback);
    }

    /**
     * Routes network replies by message type: upload token, user info, or the background-save
     * result (36).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ConstantDescUtils.SEVEN_FLAG:
                    // The token reply is used only if the selected file still exists and arg1 is
                    // not the error marker; otherwise the user is told to retry and the progress
                    // dialog opened in resultCallback is closed.
                    if (headFile.exists() && ConstantDescUtils.ERROR_GLAG != msg.arg1) {
                        BaseMode baseModeToken = (BaseMode) msg.obj;
                        SignResModel token = GsonUtil.json2bean(baseModeToken.getBackdata(), SignResModel.class);
                        // The token is cached in tokenQ, so later picks skip the "/Upload" request
                        // and upload straight away.
                        tokenQ = token.getToken();
                        upLoadToQiNiu(headFile);
                    } else {
                        ToastUtil.setToast(getActivity(), "上传失败，请稍候再试");
                        progressDialog.dismiss();
                    }
                    break;
                case ConstantDescUtils.GAIN_USERINFO_FLAG:
                    // Any user-info reply, successful or not, ends first-load mode so later
                    // resumes reload the profile.
                    isfirst = false;
                    BaseMode baseMode = (BaseMode) msg.obj;
                    // Only backcode "1001" counts as success; other codes leave the current model
                    // and views untouched.
                    if (baseMode.getBackcode().equals("1001")) {
                        userModel = GsonUtil.json2bean(baseMode.getBackdata(), UserModel.class);
                        // Phone and name are stored locally only when the reply carries a
                        // non-empty phone.
                        if (!TextUtils.isEmpty(userModel.getPhone())) {
                            SharedPreferencesUtil.setPhone(getActivity(), userModel.getPhone());
                            SharedPreferencesUtil.setUName(getActivity(), userModel.getUname());
                        }
                        // The provider answers every id with this user's member id, name and
                        // avatar, reading userModel at call time, so it reflects whichever model
                        // was loaded last; it also stores the same data on the application object.
                        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                            @Override
                            public UserInfo getUserInfo(String s) {
                                BaseApplication.getInstance().setRongUserInfo(new RongUserInfo(SharedPreferencesUtil.getMid(getActivity()), userModel.getUname(), userModel.getHead()));
                                return new UserInfo(SharedPreferencesUtil.getMid(getActivity()), userModel.getUname(), Uri.parse(userModel.getHead()));
                            }
                        }, true);
                        setUserData(userModel);
                    }
                    // If nothing has ever loaded, a guest model is created so click handlers that
                    // read userModel have an object; unlike loadInfo, it is not drawn.
                    if (userModel == null) {
                        userModel = new UserModel();
                        String strRand = "";
                        for (int i = 0; i < 5; i++) {
                            strRand = strRand + String.valueOf((int) (Math.random() * 10));
                        }
                        userModel.setUname("游客" + strRand);
                    }
                    break;
                case 36:
                    // The progress dialog is closed here whatever the outcome; on success the
                    // header shows the URL saved in keyData by the upload listener.
                    progressDialog.dismiss();
                    BaseMode baseModeBJ = (BaseMode) msg.obj;
                    if (baseModeBJ.getBackcode().equals("1001")) {
                        Picasso.with(getActivity())
                                .load(keyData)
                                .placeholder(R.drawable.usercenter_bg)
                                .into(top_llyt);
                    } else {
                        ToastUtil.setToast(getActivity(), "修改失败，请稍候再试");
                    }
                    break;
            }
        }
    };

    /**
     * Empty means no upload token has been fetched yet; resultCallback checks this to decide
     * between requesting one and uploading directly.
     */
    private String tokenQ = "";
    /**
     * 上传图片入口
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // Only the first selected item's cropped file is used; it is kept in headFile so the
            // token reply in handler can upload it.
            headFile = new File(resultList.get(0).getCutPath());
            progressDialog.show();
            if (tokenQ.isEmpty()) {
                HttpGetUtils httpGetUtils = new HttpGetUtils("/Upload", null, handler, "GET", ConstantDescUtils.SEVEN_FLAG);
                httpGetUtils.start();
            } else {
                // When a token is already cached, a missing cropped file ends the flow with a
                // prompt to choose the picture again.
                if (!headFile.exists()) {
                    progressDialog.dismiss();
                    ToastUtil.setToast(getActivity(), "未找到图片，请重新选择");
                } else {
                    upLoadToQiNiu(headFile);
                }
            }
        }

    };
    private UploadManager uploadManager;
    /**
     * Full URL of the last uploaded background, written by the upload listener and read when the
     * save reply (36) arrives.
     */
    private String keyData;

    /**
     * 上传七牛
     *
     * @param file 图片文件
     */
    private void upLoadToQiNiu(File file) {
        // The object key is the day (yyyyMMdd), member id, "_", device brand and time (HHmmss);
        // for example member id 42 and brand B at 09:30:15 give "<day>42_B093015".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String key = sdf.format(new Date()) + SharedPreferencesUtil.getMid(getActivity()) + "_" + Build.BRAND;
        sdf = new SimpleDateFormat("HHmmss");
        String keyName = key + sdf.format(new Date());
        UploadImgThead upLoad = new UploadImgThead(uploadManager, file, keyName, tokenQ, "");
        upLoad.setUploadListener(new UploadImgThead.UploadListener() {

            @Override
            public void upLoadListener(Object object, int isSucess, JSONObject jsonData) {
                // On success the returned key is prefixed with the storage base path and saved as
                // the user's BACKGROUP option; the reply comes back to handler as message 36.
                if (1 == isSucess) {
                    try {
                        //七牛路径
                        keyData = ConstantDescUtils.SEVEN_PATH + jsonData.getString("key");
                        Map<String, String> map = new HashMap<>();
                        map.put("u_key", "BACKGROUP");
                        map.put("u_value", keyData);
                        HttpGetUtils httpGetUtils = new HttpGetUtils("/User/setUserOption", map, handler, "PUT", 36);
                        httpGetUtils.start();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A "file exists" failure retries with a key rebuilt from the current time;
                    // any other failure closes the progress dialog and shows an error.
                    if (jsonData.toString().contains("file exists")) {
                        upLoadToQiNiu(file);
                    } else {
                        progressDialog.dismiss();
                        ToastUtil.setToast(getActivity(), "图片上传失败，请稍候重试！");
                    }
                }
            }
        });
        upLoad.start();
    }

    @Override
    public void zoomListener(boolean isZoom) {
        // While the header is zoomed, the text settings label replaces the gear icon; otherwise
        // the label is removed from layout (GONE) and the icon returns.
        if (isZoom) {
            homeView.findViewById(R.id.icon_turn_tv).setVisibility(View.VISIBLE);
            icon_Turn_Iv.setVisibility(View.INVISIBLE);
        } else {
            homeView.findViewById(R.id.icon_turn_tv).setVisibility(View.GONE);
            icon_Turn_Iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickListener() {
        // Tapping the scrolling signature uses the same isLogin() gate as onClick, the other way
        // round: the editor opens only when isLogin() returns false.
        if (!BaseApplication.getInstance().isLogin()) {
            Intent intent = new Intent(getActivity(), ModifyOthersActivity.class);
            intent.putExtra("Type", ConstantDescUtils.MODIFY_SIGNATURE);
            // The editor is seeded with the current signature, or the default string when it is
            // empty.
            intent.putExtra("Content", TextUtils.isEmpty(userModel.getSignature()) ? getResources().getString(R.string.strg_gay)
                    : userModel.getSignature());
            getActivity().startActivity(intent);
        } else {
            DialogUtils.getInstans().showPromitDialog(getActivity());
        }
    }
}
