/*
 * Shows another user's profile (name, note, ID, level, sex, city, birthday, signature) in
 * read-only text views. obtainData takes the profile from the intent's serialized "userMsg" extra
 * or, when that is absent, asks the server for it by "mid". Both paths end by posting handler
 * message 0, and handlerMessage then fills every view from baseUserInfo. So baseUserInfo must be
 * set before that message is sent. The city name is not part of the profile: it is looked up by
 * cityId in the local LitePal table of CityBeen rows.
 */
package com.melverio.talkshare.othercenter.activity;

import android.os.Message;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melverio.talkshare.BaseActivity;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.BaseUserInfo;
import com.melverio.talkshare.R;
import com.melverio.talkshare.home.been.CityBeen;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ToastUtil;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.litepal.crud.DataSupport;

/**
 * 个人下的个人资料界面
 */

public class OtherCenterMsg extends BaseActivity implements XTOkHttpUtils.ResponseCallback, HandlerUtils.OnReceiveMessageListener {
    @BindView(R.id.otherCenterMsgF)
    LinearLayout otherCenterMsgF;
    @BindView(R.id.otherCenterUserMsgName)
    TextView otherCenterUserMsgName;
    @BindView(R.id.otherCenterUserMsgNote)
    TextView otherCenterUserMsgNote;
    @BindView(R.id.otherCenterUserMsgID)
    TextView otherCenterUserMsgID;
    @BindView(R.id.otherCenterUserMsgLevel)
    TextView otherCenterUserMsgLevel;
    @BindView(R.id.otherCenterUserMsgSex)
    TextView otherCenterUserMsgSex;
    @BindView(R.id.otherCenterUserMsgLocation)
    TextView otherCenterUserMsgLocation;
    @BindView(R.id.otherCenterUserMsgBirthday)
    TextView otherCenterUserMsgBirthday;
    @BindView(R.id.otherCenterUserMsgSignature)
    TextView otherCenterUserMsgSignature;
    /**
     * Created in obtainData before any message can be posted; it delivers message 0 to
     * handlerMessage.
     */
    private HandlerUtils.HandlerHolder handlerHolder;
    private BaseUserInfo baseUserInfo;
    /**
     * Left at 0 when the profile comes from the intent; otherwise it is the "mid" extra, or -1 if
     * that extra is missing.
     */
    private int mid;

    @Override
    public int getContentViewId() {
        return R.layout.other_center_msg;
    }

    /**
     * 背景透明度
     */
    @Override
    public void initView() {
        // Alpha runs from 0 to 255, so 255 makes the layout background fully opaque.
        otherCenterMsgF.getBackground().setAlpha(255);
    }

    @Override
    protected void obtainData() {
        baseUserInfo = (BaseUserInfo) getIntent().getSerializableExtra("userMsg");
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        if (baseUserInfo == null) {
            // With no "mid" extra the value is -1, and getUserInfo then sends no "mid" parameter
            // at all.
            mid = getIntent().getIntExtra("mid", -1);
            getUserInfo();
        } else {
//            展示正确能拿到的数据
            handlerHolder.sendEmptyMessage(0);
        }
    }

    @Override
    protected void initEvent() {

    }

    /**
     * 获取用户的信息
     */
    private void getUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        // Skips the parameter for the -1 sentinel, so the request goes out with an empty map.
        if (-1 != mid) {
            params.put("mid", mid + "");
        }
//        获取用户的身份
        if (isLogin()) {//没有登录的时候，直接发起获取他人信息
            // Sent only when isLogin() returns true. A successful reply (id 1051) is not handled
            // in onResponse; only a non-200 reply shows its message.
            XTOkHttpUtils.XTOKHttpUtils(null, 1051, 1, "/user/role", this);
        }
//        获取某个用户的信息
        XTOkHttpUtils.XTOKHttpUtils(params, 90010, 1, "/user/other", this);
    }

    /**
     * Network failures do nothing here, so the views keep their layout defaults.
     */
    @Override
    public void onError(Call call, int backCode, Exception e, int id) {

    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // A non-200 reply shows the server's backmsg; a null reply is dropped silently.
        if (baseMode == null || !"200".equals(baseMode.getBackcode())) {
            if (baseMode != null) {
                ToastUtil.show(baseMode.getBackmsg());
            }
        } else if (id == 90010) {
            String json = baseMode.getBackdata();
            // The parsed profile replaces any earlier one, then message 0 redraws the views
            // through the handler.
            baseUserInfo = GsonUtil.json2bean(json, BaseUserInfo.class);
            handlerHolder.sendEmptyMessage(0);
        }
    }

    @Override
    public void handlerMessage(Message msg) {
        // Any msg.what is treated the same, and baseUserInfo is read without a null check.
        otherCenterUserMsgName.setText(baseUserInfo.getUname());
        otherCenterUserMsgNote.setText(TextUtils.isEmpty(baseUserInfo.getRemark())?"未填写":baseUserInfo.getRemark());
        // Appending "" turns the value into a String, so setText shows it as text.
        otherCenterUserMsgID.setText(baseUserInfo.getMid() + "");
        otherCenterUserMsgLevel.setText(baseUserInfo.getLevel() + "");
        // Sex code 1 shows 男, 2 shows 女, and any other value (e.g. 0) shows 未填写.
        otherCenterUserMsgSex.setText(1 == baseUserInfo.getSex() ? "男" : 2 == baseUserInfo.getSex() ? "女" : "未填写");
//        根据cityId查询城市名
        List<CityBeen> cityBeenList = DataSupport.where("cityId = ?", baseUserInfo.getCityId() + "").find(CityBeen.class);
        // Stays 未填写 when the query finds no row.
        String cityName = "未填写";
        if (cityBeenList != null && cityBeenList.size() != 0) {
            cityName = cityBeenList.get(0).getCityName();
        }
        otherCenterUserMsgLocation.setText(cityName);
        otherCenterUserMsgBirthday.setText(TextUtils.isEmpty(baseUserInfo.getBirthday())?"未填写":baseUserInfo.getBirthday());
        otherCenterUserMsgSignature.setText(TextUtils.isEmpty(baseUserInfo.getSignature())?"未填写":baseUserInfo.getSignature());
    }
}
