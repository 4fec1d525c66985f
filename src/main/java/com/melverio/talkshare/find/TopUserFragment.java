/*
 * Fills a weekly top-three leaderboard card from the "centerListBeen" argument, where the "type"
 * argument picks both the title and the list: 1 uses getFans, 2 uses getReward, and 3 uses
 * getBeReward. onCreateView posts message 0x10, and its handler calls initView and then initData.
 * initView must come first because initData writes into the views it finds. Ranks missing from a
 * short list get placeholder text and avatars. Tapping the card opens FindTopListActivity with an
 * rid derived from the type.
 */
package com.melverio.talkshare.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.frag.BaseUtilFrag;
import com.melverio.talkshare.image.PicassoLoader;

import java.util.ArrayList;

public class TopUserFragment extends BaseUtilFrag {
    private View view;
    /**
     * The order matters: initData sets text on fields that initView assigns, so swapping the calls
     * would dereference null views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x10:
                    initView();
                    initData();
                    break;
            }
        }
    };
    /**
     * Stays 0 until initData reads the arguments; getInt also yields 0 when "type" is absent.
     */
    private int type;
    private CenterListBeen centerListBeen;
    private ArrayList<CenterListBeen> beenList;
    private ImageView top_up;
    private ShapeImageView img_top_one;
    private ShapeImageView img_top_two;
    private ShapeImageView img_top_three;
    private TextView top_tag;
    private TextView txt_top_one;
    private TextView txt_top_two;
    private TextView txt_top_three;
    private TextView top_one_up;
    private TextView top_two_up;
    private TextView top_three_up;
    private ImageView top_one_img;
    private ImageView top_up_one;
    private ImageView top_two_img;
    private ImageView top_three_img;
    private ImageView top_up_three;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.find_top_user, container, false);
        handler.sendEmptyMessage(0x10);
        return view;
    }

    @Override
    protected void lazyLoad() {
    }

    private void initView() {
        img_top_one = (ShapeImageView) findView(R.id.img_top_one);
        img_top_two = (ShapeImageView) findView(R.id.img_top_two);
        img_top_three = (ShapeImageView) findView(R.id.img_top_three);
        top_tag = (TextView) findView(R.id.top_tag);
        txt_top_one = (TextView) findView(R.id.txt_top_one);
        txt_top_two = (TextView) findView(R.id.txt_top_two);
        txt_top_three = (TextView) findView(R.id.txt_top_three);
        top_one_up = (TextView) findView(R.id.top_one_up);
        top_two_up = (TextView) findView(R.id.top_two_up);
        top_three_up = (TextView) findView(R.id.top_three_up);
        top_one_img = (ImageView) findView(R.id.top_one_img);
        top_up_one = (ImageView) findView(R.id.top_up_one);
        top_two_img = (ImageView) findView(R.id.top_two_img);
        top_up = (ImageView) findView(R.id.top_up);
        top_three_img = (ImageView) findView(R.id.top_three_img);
        top_up_three = (ImageView) findView(R.id.top_up_three);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FindTopListActivity.class);
                int rid = 0;
                // Maps type to rid as 1 to 3, 2 to 2 and 3 to 4; any other type leaves rid at 0.
                switch (type) {
                    case 1:
                        rid = 3;
                        break;
                    case 2:
                        rid = 2;
                        break;
                    case 3:
                        rid = 4;
                        break;
                }
                // The "type" extra is always 1, whatever this fragment's own type is.
                intent.putExtra("type", 1);
                intent.putExtra("rid", rid);
                getActivity().startActivity(intent);
            }
        });

    }

    private void initData() {
        // Type must be 1, 2 or 3 and centerListBeen must be present, because beenList is only
        // assigned in those cases and is read after the switch.
        type = getArguments().getInt("type");
        centerListBeen = (CenterListBeen) getArguments().getSerializable("centerListBeen");
        switch (type) {
            case 1:

                top_tag.setText("人气周榜");
                beenList = centerListBeen.getFans();

                // The popularity card hides the three rank icons but keeps the up-arrow images,
                // which goneImg hides for the other two cards.
                top_one_img.setVisibility(View.GONE);
                top_two_img.setVisibility(View.GONE);
                top_three_img.setVisibility(View.GONE);

                // A rank beyond the list or an empty count shows "0". Otherwise the count goes
                // through formatSumUser, so "25000" becomes "2.5万" and "9999" stays "9999".
                top_one_up.setText(isNullUp(0) ? "0" : formatSumUser(beenList.get(0).getNew_count_mid()));
                top_two_up.setText(isNullUp(1) ? "0" : formatSumUser(beenList.get(1).getNew_count_mid()));
                top_three_up.setText(isNullUp(2) ? "0" : formatSumUser(beenList.get(2).getNew_count_mid()));
                break;
            case 2:

                top_tag.setText("土豪周榜");
                beenList = centerListBeen.getReward();

                // Passing true picks the find_top_send icon for the reward card; the earnings card
                // below passes false for find_top_has.
                goneImg(true);

                // The amount is in hundredths. For example, "5000" gives 50.0 and shows "50.00",
                // while "1234567" gives 12345.67, which is at least 10000, and shows "1.2万".
                top_one_up.setText(isNullMoney(0) ? "0" : formatSum(beenList.get(0).getNew_sum_money()));
                top_two_up.setText(isNullMoney(1) ? "0" : formatSum(beenList.get(1).getNew_sum_money()));
                top_three_up.setText(isNullMoney(2) ? "0" : formatSum(beenList.get(2).getNew_sum_money()));

                break;
            case 3:

                top_tag.setText("收益周榜");
                beenList = centerListBeen.getBeReward();

                goneImg(false);

                top_one_up.setText(isNullMoney(0) ? "0" : formatSum(beenList.get(0).getNew_sum_money()));
                top_two_up.setText(isNullMoney(1) ? "0" : formatSum(beenList.get(1).getNew_sum_money()));
                top_three_up.setText(isNullMoney(2) ? "0" : formatSum(beenList.get(2).getNew_sum_money()));

                break;
        }

        //昵称为空
        txt_top_one.setText(isNullName(0) ? "空" : beenList.get(0).getUname());
        txt_top_two.setText(isNullName(1) ? "空" : beenList.get(1).getUname());
        txt_top_three.setText(isNullName(2) ? "空" : beenList.get(2).getUname());
        //无头像
        if (isNull(0)) {
            img_top_one.setImageResource(R.drawable.find_user_pho);
        } else {


            PicassoLoader.createLoader(img_top_one, isNull(0) ? "" : beenList.get(0).getHead())
                    .defaultD(R.drawable.user_small_icon)
                    .attach();
        }

        if (isNull(1)) {
            img_top_two.setImageResource(R.drawable.find_user_pho);
        } else {
            PicassoLoader.createLoader(img_top_two, isNull(1) ? "" : beenList.get(1).getHead())
                    .defaultD(R.drawable.user_small_icon)
                    .attach();
        }

        if (isNull(2)) {
            img_top_three.setImageResource(R.drawable.find_user_pho);
        } else {
            PicassoLoader.createLoader(img_top_three, isNull(2) ? "" : beenList.get(2).getHead())
                    .defaultD(R.drawable.user_small_icon)
                    .attach();
        }
    }

    /**
     * Like the other isNull helpers, this treats any position at or past the list size as missing,
     * so lists with fewer than three entries never index out of range.
     */
    private boolean isNull(int pos) {
        if (pos >= beenList.size()) {
            return true;
        }
        return TextUtils.isEmpty(beenList.get(pos).getHead());
    }

    private boolean isNullMoney(int pos) {
        if (pos >= beenList.size()) {
            return true;
        }
        return TextUtils.isEmpty(beenList.get(pos).getNew_sum_money());
    }

    private boolean isNullUp(int pos) {
        if (pos >= beenList.size()) {
            return true;
        }
        return TextUtils.isEmpty(beenList.get(pos).getNew_count_mid());
    }

    private boolean isNullName(int pos) {
        if (pos >= beenList.size()) {
            return true;
        }
        return TextUtils.isEmpty(beenList.get(pos).getUname());
    }

    /**
     * Divides by 100. Below 10000 it formats two decimals; at or above 10000 it scales by 0.0001
     * and appends 万 with one decimal. Callers check for emptiness first, and a non-numeric string
     * throws NumberFormatException.
     */
    private String formatSum(String money) {
        //处理金额
        double sum = Float.parseFloat(money) * 0.01;
        if (10000 <= sum) {
            sum = sum * 0.0001;
            money = String.format("%.1f", sum) + "万";
        } else {
            money = String.format("%.2f", sum);
        }
        return money;
    }

    /**
     * Counts below 10000 return the input string unchanged rather than a reformatted number; only
     * counts of 10000 or more are rescaled, as in formatSum.
     */
    private String formatSumUser(String money) {
        //处理人数
        double sum = Float.parseFloat(money);
        if (10000 <= sum) {
            sum = sum * 0.0001;
            money = String.format("%.1f", sum) + "万";
        } else if (TextUtils.isEmpty(money)) {
            money = "0";
        }
        return money;
    }


    private View findView(int id) {
        return view.findViewById(id);
    }

    /**
     * Sets all three rank icons to find_top_has, or to find_top_send when isTuhao is true. It also
     * hides the up-arrow images top_up, top_up_one and top_up_three.
     */
    private void goneImg(boolean isTuhao) {
        int resourceId = R.drawable.find_top_has;
        if (isTuhao) {
            resourceId = R.drawable.find_top_send;
        }
        top_one_img.setImageResource(resourceId);
        top_two_img.setImageResource(resourceId);
        top_three_img.setImageResource(resourceId);

        top_up.setVisibility(View.GONE);
        top_up_one.setVisibility(View.GONE);
        top_up_three.setVisibility(View.GONE);
    }
}
