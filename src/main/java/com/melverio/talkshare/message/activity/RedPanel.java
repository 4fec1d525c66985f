/*
 * Fills the header of a red packet record screen from a RedPacketInfo. load decides which amount,
 * balance link and status line to show, based on the packet rule, the viewer's own grab, the claim
 * counts and whether the viewer sent the packet. load calls loadBuddyAvatar, which reads the type
 * and isGetTheRed fields that load has just set, so loadBuddyAvatar depends on load running first.
 * The last four characters of the balance link become a clickable span that opens the balance
 * screen.
 */
package com.melverio.talkshare.message.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.melverio.talkshare.base.BaseApplication;
import com.melverio.talkshare.R;
import com.melverio.talkshare.message.bean.RedPacketInfo;
import com.melverio.talkshare.mine.activity.BalancePaymentsActivity;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.util.blur.StringUtil;

public class RedPanel {

  private Context context;

  @BindView(R.id.img_head)
  SimpleDraweeView img_head;
  @BindView(R.id.tv_tip)
  TextView tv_tip;
  @BindView(R.id.tv_blessing)
  TextView tv_blessing;
  @BindView(R.id.tv_money)
  TextView tv_money;
  @BindView(R.id.tv_to_balance)
  TextView tv_to_balance;
  @BindView(R.id.tv_red_count)
  TextView tv_red_count;
  @BindView(R.id.rl_money)
  RelativeLayout rl_money;
  @BindView(R.id.v_line_first)
  View v_line_first;

  private View view;
  private String type;
  private String account;
  private boolean isGetTheRed;
  RedPacketInfo redInfo;

  /**
   * Binds the annotated fields against the given header view, so that view must contain every
   * listed id.
   */
  public RedPanel(View view, Context context){
    this.view = view;
    this.context = context;
    ButterKnife.bind(this, view);
  }

  public void load(RedPacketInfo redInfo, String account, int size){
    this.redInfo = redInfo;
    this.account = account;
    type = redInfo.getRule();
    // A non-empty getMyGrab means the viewer has opened this packet; it holds the amount in
    // hundredths of the displayed unit.
    isGetTheRed = !TextUtils.isEmpty(redInfo.getMyGrab());
    //设置头像拼手气字体
    if (!TextUtils.isEmpty(account)){
      loadBuddyAvatar(account);
    }
    rl_money.setVisibility(isGetTheRed? View.VISIBLE : View.GONE);
    //设置拆开的红包金额数字
    if (isGetTheRed) {
      // A grab of "250" shows as 2.5.
      Float money = Float.parseFloat(redInfo.getMyGrab());
      tv_money.setText(String.valueOf(money / 100));
    }
    //设置查看红包余额额
    if (!isBelong(account) && isGetTheRed && !redInfo.getMyGrab().equals("0") && !redInfo.getMyGrab().equals("0.0")) {
      rl_money.setVisibility(View.VISIBLE);
      tv_to_balance.setVisibility(View.VISIBLE);
    } else {
      rl_money.setVisibility(View.GONE);
      tv_to_balance.setVisibility(View.GONE);
    }
    //设置红包寄语
    tv_blessing.setText(redInfo.getBlessing());
    int totalCount = Integer.parseInt(redInfo.getRedTotal());
    int redlast = Integer.parseInt(redInfo.getRedLast());
    String after = "";
    // Marked expired when none are left yet fewer than the total were claimed, e.g. total 5, last
    // 0, size 3; this label takes precedence over the other statuses below.
    if (redlast == 0 && size < totalCount) {
      after = "已过期";
    }

    // Rules "2" and "3" show a claimed/total line, and only the sender sees a remaining-amount
    // suffix. Example for the sender: total "5", last 2, size 3, moneyLast "300" gives "领取3/5
    // 剩余3.0元".
    if (type.equals("2") || type.equals("3")) {
      int getRedCount = size;
      float lastMoney = Float.parseFloat(redInfo.getMoneyLast()) / 100;
      if (TextUtils.isEmpty(after)) {
        if (!isBelong(account)) {
          after = "";
        } else if (redlast == 0  && size != 0) {
          after = "已领完";
        } else {
          after = "剩余" + lastMoney + "元";
        }
      }
      tv_red_count.setText("领取" + getRedCount + "/" + redInfo.getRedTotal() + "   " + after);
      tv_red_count.setVisibility(View.VISIBLE);
      v_line_first.setVisibility(View.VISIBLE);
    } else if (isBelong(account)) {
      if (TextUtils.isEmpty(after)) {
        if (size == 0) {
          after = "未领取";
        } else {
          after = "已领取";
        }
      }
      float moneyTotal = Float.parseFloat(redInfo.getMoneyTotal());
      tv_red_count.setText("一个红包，共"+ moneyTotal/100+"元，"+after);
      tv_red_count.setVisibility(View.VISIBLE);
      v_line_first.setVisibility(View.VISIBLE);
    } else {
      tv_red_count.setVisibility(View.GONE);
      v_line_first.setVisibility(View.GONE);
    }

  }

  public void loadBuddyAvatar(String account) {
    UserInfoProvider.UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
    String url;
    if (userInfo != null) {
      url = userInfo.getAvatar();
    } else {
      url = "";
    }
    if (!TextUtils.isEmpty(url)){
      FrescoUtil.getInstance()
              .setDefultImgType(R.mipmap.user_place_holder)
              .loadNetImage(img_head, StringUtil.urlHandle(url));
    }else {
      img_head.setImageResource(R.mipmap.user_place_holder);
    }
    //设置红包标题
    String text;
    // With no user info the title starts with an empty name.
    String name = userInfo != null ? userInfo.getName() : "";
    if (type.equals("1") || type.equals("3")) {
      text = name + "发了一个红包";
    } else {
      text = name + "的拼手气红包，金额随机";
    }

    tv_tip.setText(text);
    tv_to_balance.setVisibility(isGetTheRed ? View.VISIBLE : View.GONE);
    // The balance text needs at least four characters, since the span covers its last four; a
    // length of 10 gives a span from 6 to 10.
    int length = tv_to_balance.getText().toString().trim().length();
    setSpannableText(tv_to_balance.getText().toString().trim(), length - 4, length);
  }

  private void  setSpannableText(String content, int start, int end) {
    SpannableString tSS = new SpannableString(content);
    RpDetailClickableSpan clickableSpan = new RpDetailClickableSpan();
    tSS.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // LinkMovementMethod lets the TextView deliver taps to the span.
    tv_to_balance.setMovementMethod(LinkMovementMethod.getInstance());
    tv_to_balance.setText(tSS);
  }

  /**
   * 是否是这个红包的发送者
   */
  private boolean isBelong(String account){
    return account.equals(BaseApplication.getInstance().getNimAccid(SharedPreferencesUtil.getInstance().getIntData("userId")));
  }

  private class RpDetailClickableSpan extends ClickableSpan {

    @Override
    public void onClick(View widget) {
      context.startActivity(new Intent(context,
              BalancePaymentsActivity.class));
    }
    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      // Colors the link text and removes the default underline.
      ds.setColor(context.getResources().getColor(R.color.light_green));
      ds.setUnderlineText(false);
    }
  }
}
