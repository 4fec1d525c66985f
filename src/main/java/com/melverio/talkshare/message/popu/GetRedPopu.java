/*
 * Full-screen popup that lets the user open a chat red packet. The constructor inflates and binds
 * the layout and dims the host activity to half brightness. load then fills in the sender, the
 * greeting and the expiry state, and show displays the popup. Tapping the open button sends a grab
 * request (id 1059) and starts a flip animation, which keeps cycling until onResponse or onError
 * sets isEnd. The animation end handler then shows the amount or a failure message. The button's
 * tag, isEnd, backCode and money are the state shared between the network callbacks and the
 * animation, and dismissing restores full brightness.
 */
package com.melverio.talkshare.message.popu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.activity.RedRecordActivity;
import com.melverio.talkshare.message.listener.RedWarsListener;
import com.melverio.talkshare.message.viewholder.NIMOpenRpCallback;
import com.melverio.talkshare.mine.activity.BalancePaymentsActivity;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.HandlerUtils;
import com.melverio.talkshare.util.ScreenUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.util.blur.StringUtil;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class GetRedPopu extends PopupWindow implements PopupWindow.OnDismissListener, HandlerUtils.OnReceiveMessageListener, XTOkHttpUtils.ResponseCallback {
    /**
     * Depth passed to both rotation phases; duration is the length of each phase in ms, so one
     * full flip takes 600 ms.
     */
    private int depthZ = 400;
    private int duration = 300;


    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    @BindView(R.id.img_head_war)
    SimpleDraweeView img_head_war;
    @BindView(R.id.tv_handle_tip_wars)
    TextView tv_handle_tip_wars;
    @BindView(R.id.tv_handle_banlance_war)
    TextView tv_handle_banlance_war;
    @BindView(R.id.tv_handle_money_war)
    TextView tv_handle_money_war;
    @BindView(R.id.tv_greeting_war)
    TextView tv_greeting_war;
    @BindView(R.id.tv_overoutOrGone_war)
    TextView tv_overoutOrGone_war;
    @BindView(R.id.img_open_war)
    ImageView img_open_war;
    @BindView(R.id.img_close_war)
    ImageView img_close_war;
    @BindView(R.id.tv_detial_war)
    TextView tv_detial_war;
    @BindView(R.id.rl_money)
    RelativeLayout rl_money;
    private RedWarsListener listener;
    private String type;
    /**
     * Read only when a grab succeeds; nothing here changes it from 1, so the flag passed to
     * sendMessage is false.
     */
    private int rpStatus = 1;
    private String redPackageId;
    private String account;
    /**
     * Pivot for the flip, taken from the open button's size in onClickView.
     */
    private int centerX;
    private int centerY;
    /**
     * Set by either network callback; the end of each flip checks it to decide whether to stop and
     * show the result.
     */
    private boolean isEnd = false;
    private Context context;
    /**
     * Result code of the grab; it stays "0" when onError fires, which sends the result display to
     * getRedFailure.
     */
    private String backCode = "0";
    private Rotate3dAnimation openAnimation;
    private NIMOpenRpCallback callback;
    private HandlerUtils.HandlerHolder handlerHolder;
    /**
     * Grabbed amount as the server's string, divided by 100 for display in getRedSuccess.
     */
    String money;

    public GetRedPopu(Context c, String redPackageId, String account, NIMOpenRpCallback callback) {
        this.context = c;
        this.redPackageId = redPackageId;
        this.account = account;
        this.callback = callback;
        // Color 0 is fully transparent, so only the layout's own background shows.
        ColorDrawable mColorDrawable = new ColorDrawable(0);
        this.setBackgroundDrawable(mColorDrawable);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation); //设置动画
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View mView = View.inflate(c, R.layout.popu_red_wars, null);
        setContentView(mView);
        ButterKnife.bind(this, mView);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dims the host activity to 0.5; context must be an Activity, and onDismiss restores 1.
        ScreenUtils.setScreenTran((Activity) context, 0.5f);
        this.setOnDismissListener(this);
        handlerHolder = new HandlerUtils.HandlerHolder(this);
        handlerHolder.sendEmptyMessage(0);
    }


    public void setListener(RedWarsListener listener) {
        this.listener = listener;
    }

    /**
     * @param overdue 是否已经过期  true 已过期，flase，未过期
     * @param type    红包类型
     * @param message 祝福语
     */
    public void load(boolean overdue, String type, String message) {
        // Expected before show. Tag 0 arms the open button, isYear picks the theme and loadInfo
        // the header. An expired packet shows only the expired state and the detail link.
        // Otherwise the detail link appears only when the sender is the current user, and the
        // greeting only when it is non-empty.
        this.type = type;
        img_open_war.setTag(0);
        isYear();
        loadInfo(type);
        if (overdue) {
            isOverOur();
        } else {
            if (isBelong(account)) {
                tv_detial_war.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(message)) {
                tv_greeting_war.setText(message);
                tv_greeting_war.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载发红包用户的头像和昵称
     *
     * @param type
     */
    public void loadInfo(String type) {
        // Looks the sender up through the NIM user info provider. A missing user or an empty
        // avatar falls back to the placeholder image, and a missing name to a generic line. Types
        // "1" and "3" read as a packet sent to you, and any other type reads as a random-amount
        // lucky packet.
        String headImg = "", nick;
        UserInfoProvider.UserInfo info = NimUIKit.getUserInfoProvider().getUserInfo(account);
        if (info != null) {
            headImg = NimUIKit.getUserInfoProvider().getUserInfo(account).getAvatar();
        }
        if (!TextUtils.isEmpty(headImg)) {
            FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(img_head_war, StringUtil.urlHandle(headImg));
        } else {
            img_head_war.setImageResource(R.mipmap.user_place_holder);
        }
        tv_handle_tip_wars.setVisibility(View.VISIBLE);
        if (info != null && !TextUtils.isEmpty(info.getName())) {
            nick = (type.equals("1") || type.equals("3")) ? info.getName() + "给你发了一个红包" : info.getName() + "的拼手气红包，金额随机";
            tv_handle_tip_wars.setText(nick);
        } else {
            tv_handle_tip_wars.setText("您领到了一个红包");
        }
    }

    /**
     * 设置红包已过期
     */

    private void isOverOur() {
        // Hides the open button so an expired packet offers no grab, while the detail link stays
        // reachable.
        img_open_war.setVisibility(View.GONE);
        tv_detial_war.setVisibility(View.VISIBLE);
        tv_greeting_war.setVisibility(View.GONE);
        tv_overoutOrGone_war.setText("红包已过期");
        tv_overoutOrGone_war.setVisibility(View.VISIBLE);
    }

    /**
     * 显示背景
     */
    private void isYear() {
        // Reads the stored isYear flag; when it is true, both the popup background and the close
        // icon switch to the year variants.
        boolean year = SharedPreferencesUtil.getInstance().getBooleanData("isYear");
        rl_container.setBackgroundResource(year ? R.drawable.bg_red_year : R.drawable.bg_red_wars);
        img_close_war.setImageResource(year ? R.mipmap.red_close_w : R.mipmap.art_close_red);
        img_close_war.setVisibility(View.VISIBLE);
    }


    /**
     * 显示popuWindow
     *
     * @param view view
     */

    public void show(View view) {
        // The popup is match_parent both ways, so bottom gravity with zero offsets covers the
        // whole window.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        update();
    }

    /**
     * Decides whether the detail link appears for an unexpired packet, so only the sender sees it.
     */
    private boolean isBelong(String account) {
        // Compares against the NIM account of the stored userId. account must be non-null.
        return account.equals(BaseApplication.getInstance().getNimAccid(SharedPreferencesUtil.getInstance().getIntData("userId")));
    }


    @OnClick({R.id.img_close_war, R.id.tv_detial_war, R.id.img_open_war, R.id.tv_handle_banlance_war})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.img_open_war:
                // Tag 0 means idle; setting 1 ignores repeat taps until the animation end handler
                // resets it after showing a result.
                int tag = (int) img_open_war.getTag();
                if (tag == 0) {
                    img_open_war.setTag(1);
                    getRed();
                    // The grab request goes out first, and the flip starts 100 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onClickView(null);
                        }
                    }, 100);
                }
                break;
            case R.id.img_close_war:
                dismiss();
                break;
            case R.id.tv_detial_war:
                // Opens the record list for this packet and sender, then closes the popup; the
                // balance link likewise closes after launching its activity.
                RedRecordActivity.start(context, redPackageId, account);
                dismiss();
                break;
            case R.id.tv_handle_banlance_war:
                context.startActivity(new Intent(context, BalancePaymentsActivity.class));
                dismiss();
                break;
        }
    }

    private void getRed() {
        // rid is the packet id and rule is the type given to load; 1059 is the request id that
        // onResponse switches on.
        HashMap<String, Object> map = new HashMap<>();
        map.put("rid", redPackageId);
        map.put("rule", type);
        XTOkHttpUtils.XTOKHttpUtils(map, 1059, 2, "/grabRedPacket", this);
    }

    @Override
    public void onDismiss() {
        // Undoes the 0.5 dim from the constructor, however the popup was closed.
        ScreenUtils.setScreenTran((Activity) context, 1f);
    }


    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
        }
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // Marks the attempt finished with backCode still "0", so the next flip end shows the
        // generic failure state instead of an amount.
        ToastUtil.show("网络错误");
        isEnd = true;
    }

    @Override
    public void onResponse(BaseMode back, int id) {
        switch (id) {
            case 1059:
                try {
                    // Hides the open button and marks isEnd whatever the code. The listener is
                    // told about every answer, success or not. If back is null, the exception from
                    // back.getBackcode() is caught and backCode keeps its previous value.
                    img_open_war.setVisibility(View.GONE);
                    isEnd = true;
                    if (back != null && back.getBackcode().equals("200")) {
                        // The last argument is true only when rpStatus is 0.
                        callback.sendMessage(BaseApplication.getInstance().getNimAccid(SharedPreferencesUtil.getInstance().getIntData("userId")), redPackageId, rpStatus != 0 ? false : true);
                        try {
                            JSONObject object = new JSONObject(back.getBackdata());//拆开抢到的红包数据
                            // optString yields an empty string when grabMoney is absent, and
                            // getRedSuccess treats that as no amount to show.
                            money = object.optString("grabMoney");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (listener != null) {
                        listener.notifyOpenStatus();
                    }
                    // Stored after the listener call; the flip end handler reads it to choose
                    // success or failure.
                    backCode = back.getBackcode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void getRedSuccess() {
        // Swaps the tip for the balance link and the amount; with no amount, the money row stays
        // hidden.
        img_open_war.setVisibility(View.GONE);
        tv_handle_tip_wars.setVisibility(View.GONE);
        tv_handle_banlance_war.setVisibility(View.VISIBLE);
        tv_handle_money_war.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(money)) {
            rl_money.setVisibility(View.VISIBLE);
            // The server value is divided by 100, so "150" is parsed to 150.0 and shown as 1.5.
            float money = Float.parseFloat(this.money) / 100.0f;
            // String concatenation prints the float form, so "100" shows as 1.0.
            tv_handle_money_war.setText("" + money);
        }
    }

    private void getRedFailure(String backCode) {
        tv_handle_tip_wars.setVisibility(View.VISIBLE);
        // Only 50014 (all claimed) and 50033 (already claimed by you) get a message. Any other
        // code, including "0" after a network error, only shows the tip line again.
        if ("50014".equals(backCode) || "50033".equals(backCode)) {
            tv_greeting_war.setVisibility(View.GONE);
            tv_overoutOrGone_war.setText("50014".equals(backCode) ? "红包已领完" : "您已领过该红包");
            tv_overoutOrGone_war.setVisibility(View.VISIBLE);
        }
    }

    private void initOpenAnim() {
        // Built once, with the pivot from the first onClickView. The first phase turns from 0 to
        // 90 with acceleration, and fillAfter keeps its end pose.
        openAnimation = new Rotate3dAnimation(0, 90, centerX, centerY, depthZ, true);
        openAnimation.setDuration(duration);
        openAnimation.setFillAfter(true);
        openAnimation.setInterpolator(new AccelerateInterpolator());
        openAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The second phase runs from 270 to 360 with deceleration, around the current
                // pivot.
                Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(270, 360,
                        centerX, centerY, depthZ, false);
                rotateAnimation.setDuration(duration);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                img_open_war.startAnimation(rotateAnimation);
                // Once a result has arrived, this shows it, re-arms the tag and, 300 ms later,
                // clears the animation and hides the button. Otherwise it restarts the first
                // phase, so the loop continues until isEnd is set.
                if (isEnd) {
                    tv_detial_war.setVisibility(View.VISIBLE);
                    if (backCode.equals("200")) {

                        getRedSuccess();
                    } else {
                        getRedFailure(backCode);
                    }

                    img_open_war.setTag(0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            img_open_war.clearAnimation();
                            img_open_war.setVisibility(View.GONE);
                        }
                    }, 300);
                } else {
                    img_open_war.startAnimation(openAnimation);
                }

            }
        });
    }

    public void onClickView(String backCode) {
        // The pivot is the button's center at call time, for example a 120×120 px button gives
        // (60, 60); openAnimation keeps the pivot from the call that built it.
        centerX = img_open_war.getWidth() / 2;
        centerY = img_open_war.getHeight() / 2;
        if (openAnimation == null) {
            initOpenAnim();
        }
        // Starts only when the animation is not already running, so a call during a flip does
        // nothing.
        if (!openAnimation.hasStarted() || openAnimation.hasEnded()) {
            img_open_war.startAnimation(openAnimation);
        }
    }

}
