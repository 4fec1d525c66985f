/*
 * Lets the user edit their profile and change their avatar. obtainData takes the user info from
 * the intent and posts message 0, whose handler fills the name, birthday, city, sex, signature and
 * avatar fields. Pickers, a popup and a city screen update those fields, and saving posts them to
 * /user. Changing the avatar runs a chain: the picture picker callback, an upload token from the
 * cache or from /qiniu/token, the file upload, and finally /user/head with the returned key.
 * Server replies arrive in onResponse, told apart by request ids 9013, 9014 and 90010, and both
 * the avatar and profile success paths set result 1002 for the caller.
 */
package com.melverio.talkshare.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.luck.picture.lib.model.FunctionConfig;
import com.luck.picture.lib.model.PictureConfig;
import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.R;
import com.melverio.talkshare.home.activity.HomeCheckCityActivity;
import com.melverio.talkshare.home.been.CityBeen;
import com.melverio.talkshare.mine.been.QiNiuTokenBean;
import com.melverio.talkshare.mine.popupwindow.MineEditSelectSexPop;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.TimePickerUtil;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.UpLoadToQiNiuUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.view.TimePickerView;
import com.melverio.talkshare.view.titlelayout.TitleLayout;
import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.apache.commons.lang3.StringEscapeUtils;
import org.litepal.crud.DataSupport;

/***
 * 编辑个人资料界面
 */
public class MineEditActivity extends BaseActivity implements HandlerUtils.OnReceiveMessageListener, MineEditSelectSexPop.SelectSexListener, UpLoadToQiNiuUtil.UpLoadResultListener, XTOkHttpUtils.ResponseCallback {

    @BindView(R.id.mineEditSelfTitle)
    TitleLayout mineEditSelfTitle;
    @BindView(R.id.mineEditHead)
    SimpleDraweeView mineEditHead;
    @BindView(R.id.mineEditUserName)
    EditText mineEditUserName;
    @BindView(R.id.mineEditUserSex)
    TextView mineEditUserSex;
    @BindView(R.id.mineEditUserBirth)
    TextView mineEditUserBirth;
    @BindView(R.id.mineEditUserLocation)
    TextView mineEditUserLocation;
    @BindView(R.id.mineEditUserSignature)
    EditText mineEditUserSignature;
    @BindView(R.id.mineEditUserComment)
    TextView mineEditUserComment;

    /***
     * 用户信息实体
     */
    private BaseUserInfo baseUserInfo;
    /***
     * 当前所在城市
     */
    private String cityName;

    /**
     * Sex code: 0 means not set and leaves the sex label as laid out, 1 shows 男 and any other
     * value shows 女; it is sent as text in editUserMsg.
     */
    private int sex = 0;

    /***
     * 用户选择的图片
     */
    private List<LocalMedia> resultLisUser;

    @Override
    public int getContentViewId() {
        return R.layout.mine_edit_main;
    }

    @Override
    public void initView() {
        mineEditSelfTitle.hideLine();
        mineEditSelfTitle.setTitleSize(17);
    }

    /***
     * 初始化handlerMessage
     */
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * 上传到七牛云后的头像地址
     */
    private String headUrl;

    @Override
    protected void obtainData() {
        baseUserInfo = (BaseUserInfo) getIntent().getSerializableExtra("baseUserInfo");
        // When only "userInfo" is present, it is written to JSON and read back as BaseUserInfo, so
        // only fields whose JSON names match carry over.
        if (baseUserInfo == null && getIntent().getSerializableExtra("userInfo") != null) {
            // the older user centre (frag/UserCenterFrag) hands its UserModel as "userInfo"
            baseUserInfo = GsonUtil.json2bean(new com.google.gson.Gson().toJson(getIntent().getSerializableExtra("userInfo")), BaseUserInfo.class);
        }
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        handlerHolder.sendEmptyMessage(0);
        // Sets the placeholder at once; the real avatar is loaded in handlerMessage case 0 only
        // when user info exists, so with none the placeholder remains.
        FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(mineEditHead, "");
    }

    @Override
    protected void initEvent() {

    }

    @OnClick({R.id.mineEditHead, R.id.mineEditUserBirth, R.id.mineEditUserSex, R.id.mineEditUserLocation, R.id.mineEditUserComment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mineEditHead:
                // Crop is enabled, and upLoadToQN reads each item's crop output path, so this
                // setting and the upload must agree; the picked items come back through
                // resultCallback.
                FunctionConfig config = new FunctionConfig();
                config.setType(1);
                config.setCopyMode(11);
                config.setSelectMode(2);
                config.setEnableCrop(true);
                PictureConfig.init(config);
                PictureConfig.getPictureConfig().openPhoto(getContext(), resultCallback);
                break;
            case R.id.mineEditUserBirth:
                // The picked date, formatted yyyy-MM-dd, goes straight into the label, and
                // editUserMsg sends that label text as birthday.
                TimePickerUtil.alertTimerPicker(MineEditActivity.this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new TimePickerUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String timer) {
                        mineEditUserBirth.setText(timer);
                    }
                });
                break;
            case R.id.mineEditUserSex:
                // The popup reports the choice back through selectSexListener.
                new MineEditSelectSexPop().showPopu(getContext(), getContentView()).setSelectSexListener(this);
                break;
            case R.id.mineEditUserLocation:
                Intent checkCityIntent = new Intent(getContext(), HomeCheckCityActivity.class);
                // The city screen returns a cityName extra under request 1001, which
                // onActivityResult reads.
                checkCityIntent.putExtra("isEditMine", true);
                startActivityForResult(checkCityIntent, 1001);
                break;
            case R.id.mineEditUserComment:
                // Only the nickname is required; the other fields are sent even when blank.
                if (TextUtils.isEmpty(mineEditUserName.getText().toString())) {
                    ToastUtil.show("请输入昵称");
                    return;
                }
                editUserMsg();
                break;
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // 为编辑界面控件填充数据
                if (baseUserInfo != null) {
                    mineEditUserName.setText(baseUserInfo.getUname());
                    mineEditUserBirth.setText(baseUserInfo.getBirthday());
                    // The stored city id is mapped to a name through the local CityBeen table;
                    // with no match cityName keeps its previous value, which is null on the first
                    // fill.
                    List<CityBeen> cityBeenList = DataSupport.where("cityId = ?", baseUserInfo.getCityId() + "").find(CityBeen.class);
                    if (cityBeenList != null && cityBeenList.size() != 0) {
                        cityName = cityBeenList.get(0).getCityName();
                    }
                    mineEditUserLocation.setText(cityName);
                    sex = baseUserInfo.getSex();
                    // A sex of 0 leaves the label unchanged, but sex is still copied, so saving an
                    // unchanged profile resends 0.
                    if (baseUserInfo.getSex() != 0) {
                        mineEditUserSex.setText(1 == baseUserInfo.getSex() ? "男" : "女");
                    }
                    mineEditUserSignature.setText(baseUserInfo.getSignature());
                    // This local headUrl shadows the field; the field only ever holds a key
                    // returned by an upload.
                    String headUrl = baseUserInfo.getHead() == null ? "" : baseUserInfo.getHead();
                    if (!headUrl.contains("http://") && !headUrl.contains("https://")) {
                        headUrl = ConstantDescUtils.SEVEN_PATH + headUrl;
                    }
                    FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(mineEditHead, headUrl);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 获取选择的城市名称
        if (data != null && 1001 == requestCode) {
            cityName = data.getStringExtra("cityName");
            mineEditUserLocation.setText(cityName);
        }
    }

    private void editUserMsg() {
        HashMap<String, String> params = new HashMap<>();
        // 昵称
        params.put("uname", mineEditUserName.getText().toString());
        // 个性签名
        params.put("signature", mineEditUserSignature.getText().toString());
        // 性别
        params.put("sex", sex + "");
        // The city id is found again by name; since cityName + "" turns null into "null", an unset
        // city finds no row and cityId "0" is sent.
        List<CityBeen> cityBeenList = DataSupport.where("cityName = ?", cityName + "").find(CityBeen.class);
        if (cityBeenList != null && cityBeenList.size() != 0) {
            params.put("cityId", cityBeenList.get(0).getCityId() + "");
        } else {
            params.put("cityId", 0 + "");
        }
        params.put("birthday", mineEditUserBirth.getText().toString());
        // Request id 90010 routes the reply to the profile branch of onResponse.
        XTOkHttpUtils.XTOKHttpUtils(params, 90010, 2, "/user", this);
    }

    /***
     * 图片选择器回调接口
     */
    private PictureConfig.OnSelectResultCallback resultCallback = new PictureConfig.OnSelectResultCallback() {
        @Override
        public void onSelectSuccess(List<LocalMedia> resultList) {
            // A null or empty selection stops the chain here, before any token request or upload.
            if (resultList == null || resultList.size() == 0) {
                ToastUtil.show("未找到图片，请重新选择");
            } else {
                resultLisUser = resultList;
                // 获取七牛云token信息
                getQiNiuToken();
            }
        }
    };

    /***
     * 获取七牛云token
     */
    private void getQiNiuToken() {
        // 获取七牛云token
        if (TextUtils.isEmpty(BaseApplication.getInstance().getQiNiuToken())) {
            XTOkHttpUtils.XTOKHttpUtils(null, 9013, 1, "/qiniu/token", MineEditActivity.this);
        } else {
            upLoadToQN();
        }
    }

    /***
     * 将用户头像保存到服务器
     *
     * @param headUrl 七牛云的头像地址
     */
    private void setUserHead(String headUrl) {
        HashMap<String, String> params = new HashMap<>();
        // 图片地址
        params.put("head", headUrl);
        // Request id 9014; its success branch in onResponse stores the key locally, updates the
        // preview and sets the result.
        XTOkHttpUtils.XTOKHttpUtils(params, 9014, 2, "/user/head", MineEditActivity.this);
    }

    /***
     * 将图片上传七牛云
     */
    private void upLoadToQN() {
        // Each selected file gets its own upload call and listener registration; a missing crop
        // file clears the list and ends the loop, though earlier items have already been handed to
        // the uploader.
        for (LocalMedia localMedia : resultLisUser) {
            if (!new File(localMedia.getCutPath()).exists()) {
                ToastUtil.show("未找到图片，请重新选择");
                resultLisUser.clear();
                break;
            }
            // The path is HTML-unescaped before the file is opened, and upLoadResult unescapes the
            // same way so that its lookup key matches.
            UpLoadToQiNiuUtil.getUpLoadToQiNiuUtil()
                    .upLoadFile(BaseApplication.getInstance().getQiNiuToken()
                            , new File(StringEscapeUtils.unescapeHtml3(localMedia.getCutPath())))
                    .setUpLoadResultListener(this);
        }
    }

    @Override
    public void upLoadResult(HashMap<String, String> fileKeyHashMap) {
        if (fileKeyHashMap != null && fileKeyHashMap.size() != 0) {
            // Only the first selected item's key is used, looked up by the absolute path of the
            // same unescaped file that was uploaded.
            headUrl = fileKeyHashMap.get(new File(StringEscapeUtils.unescapeHtml3(resultLisUser.get(0).getCutPath())).getAbsolutePath());
            setUserHead(headUrl);
        } else {
            // On a null or empty result the cached token is cleared, so the next attempt in
            // getQiNiuToken requests a fresh one instead of reusing it.
            resultLisUser.clear();
            BaseApplication.getInstance().setQiNiuToken("");
            ToastUtil.show("网络错误");
        }
    }

    @Override
    public void selectSexListener(int sex) {
        // Kept for editUserMsg; the server is not told until the profile is saved.
        this.sex = sex;
        mineEditUserSex.setText(1 == sex ? "男" : "女");
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // The same message is shown for every request id, including the token and avatar calls,
        // and no further step of the avatar chain runs after it.
        ToastUtil.show("网络错误");
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // Success is backcode "200"; other codes show backmsg, and a null reply is ignored.
        if (baseMode != null && "200".equals(baseMode.getBackcode())) {
            switch (id) {
                case 9013:
                    // 获取七牛云token信息
                    QiNiuTokenBean qiNiuTokenBean = GsonUtil.json2bean(baseMode.getBackdata(), QiNiuTokenBean.class);
                    // Cached on the application, so later avatar changes skip the token request.
                    BaseApplication.getInstance().setQiNiuToken(qiNiuTokenBean.getToken());
                    // 图片上传七牛云
                    upLoadToQN();
                    break;
                case 9014:
                    // The server is given the bare key from the upload, while the local copy and
                    // the preview add ConstantDescUtils.SEVEN_PATH in front. The activity stays open,
                    // and result 1002 carries the updated user info.
                    if (baseUserInfo != null) {
                        baseUserInfo.setHead(headUrl);
                    }
                    SharedPreferencesUtil.getInstance().saveStringData("head", ConstantDescUtils.SEVEN_PATH + headUrl);
                    FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(mineEditHead, ConstantDescUtils.SEVEN_PATH + headUrl);
                    ToastUtil.show(baseMode.getBackdata());
                    Intent intentHead = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("baseUserInfo", baseUserInfo);
                    intentHead.putExtras(bundle);
                    setResult(1002, intentHead);
                    break;
                case 90010:
                    // 成功刷新本地SharedPreferencesUtil
                    SharedPreferencesUtil.getInstance().saveStringData("nikeName", mineEditUserName.getText().toString());
                    ToastUtil.show("设置成功");
                    Intent intent = new Intent();
                    intent.putExtra("isRefresh", true);
                    // This result replaces any 1002 result set earlier by an avatar change, so the
                    // caller then receives isRefresh rather than the updated baseUserInfo.
                    setResult(1002, intent);
                    finish();
                    break;
            }
        } else if (baseMode != null) {
            ToastUtil.show(baseMode.getBackmsg());
        }
    }
}
