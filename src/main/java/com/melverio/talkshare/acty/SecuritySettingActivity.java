/*
 * Runs the account binding settings screen: it shows whether phone, WeChat, QQ and Weibo are bound
 * and lets the user bind the three social platforms through ShareSDK. onResume requests
 * /User/getBind, and handler marks each listed platform bound by setting its is_* flag and status
 * text. Tapping an unbound social row starts authorization, and platformActionListener passes the
 * platform user id to bindPlatform, which posts it to /User/bindPlat. A bind reply with code
 * "1001" triggers getBind again so the screen updates; the flags shared by handler and onClick
 * stop an already bound platform from being authorized again.
 */
package com.melverio.talkshare.acty;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.melverio.talkshare.R;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.utils.ConstantDescUtils;
import com.melverio.talkshare.utils.HttpGetUtils;
import com.melverio.talkshare.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @desc 安全设置界面
 */
public class SecuritySettingActivity extends BaseThemeActy implements View.OnClickListener {

    TextView tv_phone, tv_qq, tv_wechat, tv_sina;
    RelativeLayout rl_phone, rl_qq, rl_wechat, rl_sina;
    /**
     * Start false for each instance, and the shown code only ever sets them to true, so a platform
     * shown as bound stays bound until the activity is recreated.
     */
    boolean is_qq = false, is_wechat = false, is_sina = false, is_phone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_setting);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queried on every resume, so returning from a platform's authorization screen refreshes
        // the status.
        gainBindInfo();
    }

    private void initView() {
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        rl_qq = (RelativeLayout) findViewById(R.id.rl_qq);
        rl_wechat = (RelativeLayout) findViewById(R.id.rl_wechat);
        rl_sina = (RelativeLayout) findViewById(R.id.rl_sina);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_qq = (TextView) findViewById(R.id.tv_qq);
        tv_wechat = (TextView) findViewById(R.id.tv_wechat);
        tv_sina = (TextView) findViewById(R.id.tv_sina);
        rl_phone.setOnClickListener(this);
        rl_qq.setOnClickListener(this);
        rl_wechat.setOnClickListener(this);
        rl_sina.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_phone:
                // The phone row has no action.
                break;
            case R.id.rl_qq:
                if (!is_qq)
                    loginQQ();
                break;
            case R.id.rl_wechat:
                if (!is_wechat)
                    loginWeChat();
                break;
            case R.id.rl_sina:
                if (!is_sina)
                    loginSina();
                break;
            default:
                break;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message is cast to BaseMode, and both cases act only when its backcode equals
            // "1001".
            BaseMode baseVo = (BaseMode) msg.obj;
            String code = baseVo.getBackcode();
            switch (msg.what) {
                // USER_GET_BIND_FLAG is the request code used in gainBindInfo. Each entry is a platform id: "0"
                // phone, "1" WeChat, "2" QQ, "3" Weibo, the same ids that bindPlatform sends.
                // Listed platforms are marked bound, and absent ones keep their current text.
                case ConstantDescUtils.USER_GET_BIND_FLAG:
                    if ("1001".equals(code)) {
                        String data = baseVo.getBackdata();
                        // Example: backdata ["0","2"] marks phone and QQ bound and sets their
                        // text; the WeChat and Weibo rows keep what they showed before.
                        ArrayList<String> boundPlatforms = GsonUtil.jsonToArrayList(data, String.class);
                        for (String info : boundPlatforms) {
                            if ("0".equals(info)) {
                                is_phone = true;
                                tv_phone.setText(getString(R.string.security_status_yes));
                            } else if ("1".equals(info)) {
                                is_wechat = true;
                                tv_wechat.setText(getString(R.string.security_status_yes));
                            } else if ("2".equals(info)) {
                                is_qq = true;
                                tv_qq.setText(getString(R.string.security_status_yes));
                            } else if ("3".equals(info)) {
                                is_sina = true;
                                tv_sina.setText(getString(R.string.security_status_yes));
                            }
                        }
                    }
                    break;
                case ConstantDescUtils.BIND_PLAT_FLAG:
                    //绑定成功之后，查询明细信息
                    if ("1001".equals(code)) {
                        gainBindInfo();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void gainBindInfo() {
        // A GET with no parameters whose reply reaches handler tagged with USER_GET_BIND_FLAG.
        HttpGetUtils httpGetUtils = new HttpGetUtils("/User/getBind", null, handler, "GET", ConstantDescUtils.USER_GET_BIND_FLAG);
        httpGetUtils.start();
    }

    /**
     * Authorization is requested first and then user info; onComplete needs the ACTION_USER_INFOR
     * result for Weibo and WeChat before it binds.
     */
    private void loginSina() {
        Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
        weibo.setPlatformActionListener(platformActionListener);
        // 授权
        weibo.authorize();
        // 获取用户资料
        weibo.showUser(null);
    }

    private void loginQQ() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformActionListener);
        qq.authorize();
        qq.showUser(null);
    }

    private void loginWeChat() {
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(platformActionListener);
        wechat.authorize();
        wechat.showUser(null);
    }

    /**
     * One listener serves all three platforms and tells them apart by platform name.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            LogUtils.e("8888", "授权完成:-->" + platform.getName());
            PlatformDb platDB;
            String openid;
            // QQ takes this branch whatever the action code i is and without checking openid for
            // emptiness.
            if (platform.getName().equals(QQ.NAME)) { // qq需要单独处理
                openid = platform.getDb().getUserId();
                bindPlatform(openid, 2);
            } else if (i == Platform.ACTION_USER_INFOR) {
                platDB = platform.getDb();//获取数据库
                platDB.getToken(); //获取Token
                platDB.getUserGender(); //性别
                platDB.getUserIcon(); //头像
                // Only this user id is passed on to bindPlatform.
                openid = platDB.getUserId(); //获取用户在这个平台上的ID
                platDB.getUserName(); //昵称
                // An empty id binds nothing, so the row stays unbound.
                if (!TextUtils.isEmpty(openid)) {
                    if (platform.getName().equals(Wechat.NAME)) {
                        bindPlatform(openid, 1);
                    } else if (platform.getName().equals(SinaWeibo.NAME)) {
                        bindPlatform(openid, 3);
                    }
                }
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // Errors are only printed and a cancel is ignored; flags and row text stay as they
            // were.
            throwable.printStackTrace();
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }
    };

    /**
     * Posts the platform user id with platform_id 1 for WeChat, 2 for QQ and 3 for Weibo, the same
     * ids that getBind returns; the reply reaches handler as BIND_PLAT_FLAG.
     */
    public void bindPlatform(String openid, int platform_id) {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("openid", openid);
        paramMap.put("platform_id", platform_id);
        //发送绑定请求
        new HttpGetUtils("/User/bindPlat", paramMap, handler, "POST", ConstantDescUtils.BIND_PLAT_FLAG).start();
    }

}
