/*
 * Drives the bottom action bar of an article screen: praising and unpraising, posting a
 * first-level comment, and a reward flow with three payment ways. initView reads the article, user
 * info, role and shield setting from the fragment arguments and fills the counters and praise
 * icon. Each action sends a request through XTOkHttpUtils with an integer id, and onResponse
 * switches on that id to update artData counters, the praise icon and praiseStatus, or to start
 * the next step. The reward path runs from the amount popup to the payment-method popup. Alipay
 * and WeChat requests go out directly from there. The balance way goes through a
 * password-existence check and then the password popup before its request.
 */
package com.melverio.talkshare.articel.fragment.art;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jungly.gridpasswordview.GridPasswordView;
import com.melverio.talkshare.BaseFragment;
import com.melverio.talkshare.BaseMode;
import com.melverio.talkshare.R;
import com.melverio.talkshare.articel.activity.ArticelDetialActivity;
import com.melverio.talkshare.articel.activity.LookDetialActivity;
import com.melverio.talkshare.articel.bean.ArticlesInfo;
import com.melverio.talkshare.articel.bean.CommentRecore;
import com.melverio.talkshare.articel.bean.SorceBeen;
import com.melverio.talkshare.articel.bean.UserInfo;
import com.melverio.talkshare.articel.listener.ArticelListener;
import com.melverio.talkshare.articel.util.SorceUtil;
import com.melverio.talkshare.login.activity.LoginActivity;
import com.melverio.talkshare.login.activity.LoginStartActivity;
import com.melverio.talkshare.mine.activity.PayPassWordActivity;
import com.melverio.talkshare.network.util.GsonUtil;
import com.melverio.talkshare.network.util.XTOkHttpUtils;
import com.melverio.talkshare.pay.util.PayUtils;
import com.melverio.talkshare.release.been.WeChatPay;
import com.melverio.talkshare.util.DensityUtils;
import com.melverio.talkshare.util.ToastUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.util.blur.StringUtil;
import com.melverio.talkshare.view.PayPassWordPop;
import com.melverio.talkshare.view.promitdialog.PayMothedPopu;
import com.melverio.talkshare.view.promitdialog.PrePayPopu;
import com.melverio.talkshare.view.promitdialog.PromitDialog;
import com.melverio.talkshare.view.promitdialog.ReplyDialogFragment;

import java.util.HashMap;

import okhttp3.Call;

/**
 * Acts as its own callback for the reply dialog, the payment-method popup, HTTP responses and the
 * prompt dialog buttons, so network replies land in onResponse or onError keyed by the request id.
 */
public class ArticelBottomFragment extends BaseFragment implements ReplyDialogFragment.OnReplyListener, PayMothedPopu.PayListener, XTOkHttpUtils.ResponseCallback, PromitDialog.RightBtnListner, PromitDialog.LeftBtnListner {
    /**
     * Request ids for the two /artlike calls; onResponse uses them to tell a praise reply from an
     * unpraise reply.
     */
    private static final int PARISE_ART_FLAG = 1001;
    private static final int CANCLE_PARISE_ART_FLAG = 1002;
    private static final String TAG = "okHttp";
    private ArticlesInfo articlesInfo;
    private UserInfo userInfo;
    private ArticelListener articelListener;//回调
    /**
     * Looked up by tag in obtainData; the comment click reads its listview and the 1010 reply
     * calls refreshFirstCommentList on it.
     */
    private CommentListFragment commentFragment;
    /**
     * Rebuilt on every reward tap.
     */
    PrePayPopu prePayPopu;
    private int role;
    @BindView(R.id.rb_praise)
    RadioButton rb_praise;
    @BindView(R.id.rb_comment)
    RadioButton rb_comment;
    @BindView(R.id.rb_play)
    RadioButton rb_play;
    @BindView(R.id.rl_praise)
    RelativeLayout rl_praise;
    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;
    @BindView(R.id.rl_play)
    RelativeLayout rl_play;
    //回复dialog
    ReplyDialogFragment replyDialog;
    private PayMothedPopu payMothedPopu;
    //支付密码popu
    private PayPassWordPop payPassWordPop;
    //余额
    private String banlanceMoney = "0";
    /**
     * Copied from userInfo in initView; sent as postMid for rewards and comments, and compared
     * with the stored userId to refuse rewarding one's own article.
     */
    private int artUserId;
    /**
     * Shared counters for likes, comments and rewards; response handlers change them and then
     * rewrite the matching button label.
     */
    private ArticlesInfo.ArtData artData;
    private int homeIndex = -1;
    private boolean isPraise = false;
    /**
     * 1 means the current user has praised; any other value is treated as not praised. It starts
     * from userInfo and is changed only by server replies, not by the tap itself.
     */
    private int praiseStatus = 0;
    private int shield_set = 0;  //1、3表示不能评论、点赞或者打赏

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails when the host does not implement ArticelListener; the exception is
        // printed and articelListener stays null, which later paths check before calling it.
        try {
            articelListener = (ArticelListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_articel_bottom;
    }

    @Override
    protected void initView() {
        // getInt returns 0 when role or shieldSet is absent; a missing articelInfo or userInfo
        // leaves null values that the following getMid and getArtData calls dereference.
        articlesInfo = (ArticlesInfo) getArguments().getSerializable("articelInfo");
        userInfo = (UserInfo) getArguments().getSerializable("userInfo");
        role = getArguments().getInt("role");
        shield_set = getArguments().getInt("shieldSet");
        artUserId = userInfo.getMid();
        praiseStatus = userInfo.getPraiseStatus();


        Log.e("okHttp", "artID :" + articlesInfo.getArtId());
        artData = articlesInfo.getArtData();
        if (praiseStatus == 1) {
            chanageUi(rb_praise, R.mipmap.articel_bottom_praise_light);
        } else {
            chanageUi(rb_praise, R.mipmap.articel_bottom_praise_drak);
        }
        // A count of zero leaves the label as the layout set it, so no "0" is shown.
        if (artData.getLikeSum() > 0) {
            rb_praise.setText(artData.getLikeSum() + "");
        }
        if (artData.getCommentSum() > 0) {
            rb_comment.setText(artData.getCommentSum() + "");
        }
        if (artData.getExceSum() > 0) {
            rb_play.setText(artData.getExceSum() + "");
        }
    }

    @Override
    protected void obtainData() {
        // findFragmentByTag returns null when no fragment was added under that tag.
        commentFragment = (CommentListFragment) getActivity().getSupportFragmentManager().findFragmentByTag("fragment_commentlist");
    }

    @Override
    protected void initEvent() {
        // Play button and its container share one listener set by hand, while praise and comment
        // are wired through @OnClick.
        rl_play.setOnClickListener(playOnclick);
        rb_play.setOnClickListener(playOnclick);
    }

    @OnClick({R.id.rb_praise, R.id.rb_comment, R.id.rl_praise, R.id.rl_comment})
    void OnClick(View v) {
        // An empty stored UserToken is taken as logged out, so the tap opens the login start
        // screen instead of acting.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken"))) {
            startActivity(new Intent(getActivity(), LoginStartActivity.class));
        } else {
            switch (v.getId()) {
                case R.id.rb_praise:
                case R.id.rl_praise:
                    if (shield_set == 1 || shield_set == 3) {
                        ToastUtil.show("对方设置了权限，暂时无法点赞");
                    } else {
                        HashMap map = new HashMap();
                        map.put("artId", articlesInfo.getArtId() + "");
                        // Unpraise sends only artId, while praise also adds postMid; the third
                        // argument is forwarded unchanged to XTOkHttpUtils.
                        if (praiseStatus == 1) {
                            //已被点赞
                            parise(map, CANCLE_PARISE_ART_FLAG, 3);
                        } else {
                            map.put("postMid", userInfo.getMid() + "");
                            parise(map, PARISE_ART_FLAG, 4);
                        }
                    }
                    break;
                case R.id.rb_comment:
                case R.id.rl_comment:
                    if (shield_set == 1 || shield_set == 3) {
                        ToastUtil.show("对方设置了权限，暂时无法评论");
                    } else {
                        if (articelListener != null) {
                            //判断评论列表是否完全可见
                            if (isVisibleLocal(commentFragment.listview)) {
                                Log.e("commmmm", "commentFragment.listview 可见");
                                // The host scrolls to the comments only when the list's top edge
                                // is unclipped; in both cases the reply dialog opens next.
                                articelListener.scrollToComment();
                            } else {
                                Log.e("commmmm", "commentFragment.listview 不可见");
                            }
                        }

                        replayPopu();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * getLocalVisibleRect fills rect with the visible part of target in its own coordinates, so
     * top 0 means the top edge is not clipped. Example: a list whose first 50 px are scrolled off
     * gives top 50 and returns false.
     */
    public boolean isVisibleLocal(View target) {
        Rect rect = new Rect();
        target.getLocalVisibleRect(rect);
        return rect.top == 0;    //完全可见
    }


    View.OnClickListener playOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (articlesInfo != null) {
                if (shield_set == 1 || shield_set == 3) {
                    ToastUtil.show("对方设置了权限，暂时无法打赏");
                } else {
                    // Shows the author's head image after StringUtil.headHandle, anchored to the
                    // activity's articel_parent view.
                    prePayPopu = new PrePayPopu(getActivity(), StringUtil.headHandle(userInfo.getHead()));
                    prePayPopu.setPrePayListener(prePayListener);
                    prePayPopu.showDialog(getActivity().findViewById(R.id.articel_parent));
                }
            }

        }
    };

    /**
     * Keeps the last submitted reply so the 1010 response can insert it into the comment list with
     * its new id.
     */
    private String replayContent = "";

    //打赏弹窗回调
    PrePayPopu.PrePayListener prePayListener = new PrePayPopu.PrePayListener() {
        @Override
        public void prePay(String money) {

            // Login is checked only once an amount is chosen, so the amount popup opens for
            // logged-out users too; the prompt's right button opens LoginActivity.
            if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getStringData("UserToken"))) {
                new PromitDialog(getActivity()).showDialog(R.string.no_login, R.string.promit_cacle, R.string.promit_sure).setRightBtnListner(new PromitDialog.RightBtnListner() {
                    @Override
                    public void rightBtnListener() {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                }).setIsAutomaticDismiss(true);
            } else if (artUserId == SharedPreferencesUtil.getInstance().getIntData("userId")) {
                // Reached when the author's id equals the stored userId.
                ToastUtil.show(getResourceString(R.string.pay_can_not));
            } else {
                if (role == 3 && role == 1) {
                    showPayMothedDialog(money);
                } else {
                    // parseFloat throws on non-numeric text; an amount over 100 is refused with a
                    // toast, so "100" passes and "100.5" does not.
                    if (Float.parseFloat(money) > 100)
                        ToastUtil.show("打赏金额不能超过100");
                    else
                        showPayMothedDialog(money);
                }


            }

        }

        @Override
        public void toPlayListAction() {
            // Opens LookDetialActivity for this article with type 4 as an extra.
            Intent intent = new Intent(getActivity(), LookDetialActivity.class);
            intent.putExtra("artId", articlesInfo.getArtId());
            intent.putExtra("type", 4);
            startActivity(intent);
        }
    };

    /**
     * Given to both the WeChat and Alipay tasks. A payId of 9002 adds one to the reward count and
     * refreshes rb_play; any other payId only shows a toast.
     */
    PayUtils.PayResultListener payResultListener = new PayUtils.PayResultListener() {
        @Override
        public void payResult(int payId, String orderNumber) {
            if (9002 == payId) {
                artData.setExceSum(artData.getExceSum() + 1);
                rb_play.setText(artData.getExceSum() + "");
            } else {
                ToastUtil.show("支付宝成功");
            }
        }
    };

    private void replayPopu() {
        // A fresh dialog per call, registered with this fragment so onReply receives the text.
        replyDialog = new ReplyDialogFragment();
        replyDialog.setOnReplyListener(this);
        replyDialog.show(getActivity().getSupportFragmentManager(), "tag");
    }


    private void showPayMothedDialog(String money) {
        payMothedPopu = new PayMothedPopu(getActivity(), money);
        payMothedPopu.setPayListener(this);
        payMothedPopu.showDialog(getActivity().findViewById(R.id.articel_parent));
    }

    private void setPayPassWordPop() {
        // The listener's onInputFinish submits the balance payment once the password is entered.
        payPassWordPop = new PayPassWordPop().payPopu(getActivity(), getActivity().findViewById(R.id.articel_parent), banlanceMoney).setPassWordEditListener(onPasswordChangedListener);
    }

    /**
     * 改变drawableLeft的图标
     *
     * @param radioButton
     * @param drawable
     */
    private void chanageUi(RadioButton radioButton, int drawable) {
        Resources res = getResources();
        Drawable myImage = res.getDrawable(drawable);
        // Bounds run from (1,1) to 22x20 dp in pixels; setCompoundDrawables draws using these
        // bounds rather than the image's intrinsic size.
        myImage.setBounds(1, 1, DensityUtils.dip2px(getActivity(), 22), DensityUtils.dip2px(getActivity(), 20));
        radioButton.setCompoundDrawables(myImage, null, null, null);
    }


    @Override
    public void onReply(Object replay) {
        // The dialog is dismissed before the payload is cast to String; empty text is dropped
        // without a request.
        replyDialog.dismiss();
        replayContent = (String) replay;
        if (!TextUtils.isEmpty(replayContent)) {
            replayComment(replayContent);
        }

    }

    @Override
    public void balancePay(String money) {
        // Balance does not pay yet: it saves the amount and asks whether a pay password exists,
        // continuing in the 9048 response.
        banlanceMoney = money;
        isSetPayPassWord();

    }

    @Override
    public void apliayPay(String money) {
        banlanceMoney = money;
        // Alipay and WeChat send no password and go straight to the request with payWay 1 or 2,
        // answered as id 1025 or 1024.
        requestBanlancePay(banlanceMoney, "", "1");
    }

    @Override
    public void wechatPay(String money) {
        banlanceMoney = money;
        requestBanlancePay(banlanceMoney, "", "2");
    }

    @Override
    public void onError(Call call, int backCode, Exception e, int id) {
        // A failed balance payment closes the password popup; a failed password check shows a toast.
        switch (id) {
            case 1023:
                // payPassWordPop exists here because id 1023 is only sent from its own input
                // listener.
                payPassWordPop.dismiss();
                break;
            case 9048:
                ToastUtil.show("网络错误");
                break;
        }
    }

    @Override
    public void onResponse(BaseMode baseMode, int id) {
        // A null result is ignored for every id.
        if (baseMode != null) {
            switch (id) {

                case PARISE_ART_FLAG:
                    //点赞
                    if (!TextUtils.isEmpty(baseMode.getBackdata()) && baseMode.getBackcode().equals("200")) {
                        chanageUi(rb_praise, R.mipmap.articel_bottom_praise_light);
                        praiseStatus = 1;
                        artData.setLikeSum(artData.getLikeSum() + 1);
                        rb_praise.setText(artData.getLikeSum() + "");
                        ArticelDetialActivity articelDetialActivity = (ArticelDetialActivity) getActivity();
                        articelDetialActivity.addPariseList();
                        SorceUtil sorceUtil = new SorceUtil(baseMode.getBackdata());
                        sorceUtil.getSorce();
                    } else if (baseMode.getBackcode().equals("50025")) {
                        chanageUi(rb_praise, R.mipmap.articel_bottom_praise_light);
                        ToastUtil.show("该文章已点赞");
                        praiseStatus = 1;
                    }
                    // The host receives praiseStatus even when the reply matched neither branch,
                    // in which case the value is unchanged.
                    if (articelListener != null) {
                        articelListener.praiseCallback(praiseStatus);
                    }
                    break;
                case CANCLE_PARISE_ART_FLAG:
                    //取消点赞
                    if (!TextUtils.isEmpty(baseMode.getBackdata()) && baseMode.getBackcode().equals("200")) {
                        chanageUi(rb_praise, R.mipmap.articel_bottom_praise_drak);
                        praiseStatus = 0;
                        // Example: likeSum 1 drops to 0 and the label is cleared rather than
                        // showing 0, as in initView.
                        artData.setLikeSum(artData.getLikeSum() - 1);
                        if (artData.getLikeSum() > 0) {
                            rb_praise.setText(artData.getLikeSum() + "");
                        } else {
                            rb_praise.setText("");
                        }
                        // getActivity() is cast to ArticelDetialActivity, so this fragment must be
                        // hosted by that activity.
                        ArticelDetialActivity activity = (ArticelDetialActivity) getActivity();
                        activity.removePariseList();
                    } else if (baseMode.getBackcode().equals("50026")) {
                        chanageUi(rb_praise, R.mipmap.articel_bottom_praise_drak);
                        ToastUtil.show("该文章未被点赞");
                        praiseStatus = 0;
                    }
                    if (articelListener != null) {
                        articelListener.praiseCallback(praiseStatus);
                    }
                    break;
                case 1010:
                    //一级评论
                    if (baseMode.getBackcode().equals("200")) {
                        try {
                            // The count is raised before parsing, so if parsing throws, the
                            // exception is printed and the raised count stays.
                            artData.setCommentSum(artData.getCommentSum() + 1);
                            rb_comment.setText(artData.getCommentSum() + "");
                            CommentRecore commentRecore = GsonUtil.json2bean(baseMode.getBackdata(), CommentRecore.class);
                            commentRecore.showSorce();
                            String commentId = commentRecore.getComId().get$oid();
                            // The new comment is inserted only when the server returned a comment
                            // id.
                            if (!TextUtils.isEmpty(commentId)) {
                                commentFragment.refreshFirstCommentList(replayContent, commentId);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case 1023:
                    //余额支付
                    payPassWordPop.dismiss();
                    // The password popup closes on any reply, but the method popup closes only on
                    // 200, so after 50002 the user can choose again.
                    if (baseMode.getBackcode().equals("50021")) {
                        ToastUtil.show("不能给自己打赏");
                    } else if (baseMode.getBackcode().equals("200")) {
                        SorceBeen sorceBeen = GsonUtil.json2bean(baseMode.getBackdata(), SorceBeen.class);
                        // A null parsed score is reported as the score cap being reached.
                        if (sorceBeen == null) {
                            ToastUtil.show("积分已达到上限");
                        } else {
                            ToastUtil.show("打赏成功，恭喜您获得" + sorceBeen.getScore() + "积分");
                        }


                        payMothedPopu.dismiss();
                    } else if (baseMode.getBackcode().equals("50002")) {
                        ToastUtil.show("支付密码错误");
                    }
                    break;
                case 1024: {
                    //微信支付
                    if (baseMode.getBackcode().equals("200")) {
                        WeChatPay weChatPay = GsonUtil.json2bean(baseMode.getBackdata(), WeChatPay.class);
                        // The parsed WeChatPay order goes to PayUtils, and the outcome returns
                        // through payResultListener.
                        PayUtils.getPay().weChatPayTask(getContext(), weChatPay).setPayResultListener(payResultListener);
                    }
                    break;
                }
                case 1025: {
                    //支付宝支付
                    if (baseMode.getBackcode().equals("200")) {
                        String orderInfo = baseMode.getStrBackdata();
                        // Alipay takes the raw string backdata as order info, with 1025 passed
                        // along as its request code.
                        PayUtils.getPay().aLiPayTask(getActivity(), orderInfo, 1025).setPayResultListener(payResultListener);
                    }
                    break;
                }
                case 9048: {
                    //是否设置过支付密码
                    String hasSet = baseMode.getBackdata();
                    // "false" shows a prompt whose right button calls rightBtnListener to open
                    // PayPassWordActivity; "true" opens the password popup; any other value does
                    // nothing.
                    if ("false".equals(hasSet))
                        new PromitDialog(getActivity()).showDialog(R.string.red_bag_dialog_content, R.string.promit_cacle, R.string.red_bag_dialog_set_password).setRightBtnListner(this).setIsAutomaticDismiss(true).setLeftBtnListner(this);
                    else if ("true".equals(hasSet))
                        setPayPassWordPop();
                }
                break;
            }

        }
    }

    @Override
    public void rightBtnListener() {
        Intent setIntent = new Intent(getActivity(), PayPassWordActivity.class);
        startActivity(setIntent);
    }

    @Override
    public void leftBtnListener() {

    }

    GridPasswordView.OnPasswordChangedListener onPasswordChangedListener = new GridPasswordView.OnPasswordChangedListener() {
        @Override
        public void onTextChanged(String psw) {

        }

        @Override
        public void onInputFinish(String psw) {
            // Fires once every password cell is filled; sends the saved amount with the password
            // as payWay 3, answered as id 1023.
            requestBanlancePay(banlanceMoney, psw, "3");
        }
    };

    /**
     * 打赏支付请求（1支付宝，2微信，3余额）
     *
     * @param payWay
     */
    private void requestBanlancePay(String money, String pass, String payWay) {
        // Amount is sent in hundredths rounded to the nearest int, e.g. "12.5" becomes "1250". A
        // non-numeric string throws NumberFormatException.
        Float f_money = Float.parseFloat(money);
        float resultMoney = f_money * 100;
        HashMap map = new HashMap();
        map.put("postMid", artUserId + "");
        map.put("artId", articlesInfo.getArtId() + "");
        map.put("payWay", payWay);
        map.put("money", Math.round(resultMoney) + "");
        // passwd is sent only for balance payments.
        if (payWay.equals("3")) {
            map.put("passwd", pass);
        }
        map.put("exec", "add_play");

        // Defaults to 1023 for balance and switches to 1024 for WeChat or 1025 for Alipay so
        // onResponse can route the reply.
        int id = 1023;

        if (payWay.equals("2")) {
            id = 1024;
        } else if (payWay.equals("1")) {
            id = 1025;
        }

        XTOkHttpUtils.XTOKHttpUtils(map, id, 1, "/pay", this);
    }

    /**
     * 点赞和取消点赞
     *
     * @param para
     * @param flag
     * @param mothed
     */
    private void parise(HashMap para, int flag, int mothed) {
        // flag becomes the response id that onResponse switches on; mothed is XTOkHttpUtils' third
        // argument.
        XTOkHttpUtils.XTOKHttpUtils(para, flag, mothed, "/artlike", this);
    }

    /**
     * 判断是否设置支付密码
     */
    private void isSetPayPassWord() {
        // Sends no parameters; the answer arrives as id 9048 and decides between the set-password
        // prompt and the password popup.
        XTOkHttpUtils.XTOKHttpUtils(null, 9048, 1, "/hasPayPassword", this);
    }

    /**
     * 评论文章
     */
    private void replayComment(String content) {
        HashMap map = new HashMap();
        map.put("artId", articlesInfo.getArtId() + "");
        map.put("content", content);
        map.put("postMid", artUserId + "");
        // The reply arrives as id 1010, where the comment count rises and the list is refreshed
        // with replayContent.
        XTOkHttpUtils.XTOKHttpUtils(map, 1010, 4, "/firstComment", this);
    }
}
