/*
 * A red-envelope popup built on BasePopu that shows the sender's avatar, a random message and, on
 * success, the amount received. The three-argument constructor uses bound views right after super
 * returns, so BasePopu must have inflated the getContentViewId layout and bound the views by then.
 * The constructor also decides the thanks button's visibility and the seasonal look. isSuccess
 * then picks the message pool and hides the money views on failure, and setRedMoney fills in the
 * amount.
 */
package com.melverio.talkshare.view.promitdialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melverio.talkshare.R;
import com.melverio.talkshare.mine.activity.BalancePaymentsActivity;
import com.melverio.talkshare.util.FrescoUtil;
import com.melverio.talkshare.util.blur.SharedPreferencesUtil;
import com.melverio.talkshare.util.blur.StringUtil;

/**
 * Description :红包弹框
 */
public class RedPopu extends BasePopu {
    @BindView(R.id.btn_thanks_to)
    Button btn_thanks_to;
    @BindView(R.id.btn_to_my_money)
    Button btn_to_my_money;
    @BindView(R.id.img_red_head)
    SimpleDraweeView img_red_head;
    @BindView(R.id.tv_random_promit)
    TextView tv_random_promit;
    @BindView(R.id.tv_getMoney)
    TextView tv_getMoney;
    @BindView(R.id.tv_failuer)
    TextView tv_failuer;

    @BindView(R.id.img_close_thanks)
    ImageView img_close_thanks;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;

    String[] promitArrays;

    private String Tag="RedPopu";

    public RedPopu(Context context) {
        super(context);
    }

    public RedPopu(Context context, String url, int notReceived) {
        super(context);
        FrescoUtil.getInstance().setDefultImgType(R.mipmap.user_place_holder).loadNetImage(img_red_head, url);
        btn_to_my_money.setOnClickListener(onClick);
        img_close_thanks.setOnClickListener(onClick);
        // Only 1 shows the thanks button; any other value makes it invisible, but it still takes
        // up its space.
        if (notReceived != 1){
            btn_thanks_to.setVisibility(View.INVISIBLE);
        }else{
            btn_thanks_to.setVisibility(View.VISIBLE);
        }
        isYear();
    }


    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    private void isYear() {
        // The stored "isYear" flag picks the festive or regular background and close icon, and the
        // close button is shown either way.
        boolean isYear = SharedPreferencesUtil.getInstance().getBooleanData("isYear");
        rl_container.setBackgroundResource(isYear ? R.drawable.bg_red_year : R.mipmap.bg_art_red);
        img_close_thanks.setImageResource(isYear ? R.mipmap.red_close_w : R.mipmap.art_close_red);
        img_close_thanks.setVisibility(View.VISIBLE);
    }

    @Override
    public int getContentViewId() {
        return R.layout.popu_red;
    }

    @Override
    public void initView() {
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void obtainData() {
    }


    /**
     * Handles only the wallet and close buttons; the thanks button gets its handler from
     * setThankClick.
     */
    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 跳转到我的钱包
                case R.id.btn_to_my_money:
                    context.startActivity(new Intent(context,BalancePaymentsActivity.class));
                   dismiss();
                    break;

                case R.id.img_close_thanks:
                    dismiss();
                    break;
            }
        }
    };

    public void isSuccess(boolean isSuccess) {
        if (isSuccess) {
            // Success draws from get_red_list; failure draws from encourage_list and hides the
            // wallet button, thanks button and amount.
            promitArrays = context.getResources().getStringArray(R.array.get_red_list);
        } else {
            promitArrays = context.getResources().getStringArray(R.array.encourage_list);
            btn_to_my_money.setVisibility(View.GONE);
            btn_thanks_to.setVisibility(View.GONE);
            tv_getMoney.setVisibility(View.GONE);
        }
        String promit = getPromitTips();
        tv_random_promit.setText(StringUtil.emptyHandle(promit));
    }

    public void setRedMoney(String money) {
            // Appends the yuan sign, so "8.88" becomes "8.88元".
            tv_getMoney.setText(money + "元");
    }

    private String getPromitTips() {
        // Math.random() is in [0, 1), so the index runs from 0 to length-1: with 5 tips, 0.73
        // gives 3.65, which is cast down to 3. An empty array makes this throw.
        int id = (int) (Math.random() * promitArrays.length);
        return promitArrays[id];
    }

    /**
     * 感谢
     */
    public void setThankClick(View.OnClickListener onclick) {
        // This click does not dismiss the popup by itself.
        btn_thanks_to.setOnClickListener(onclick);
    }
}
