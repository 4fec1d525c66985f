/*
 * Shows a full-screen bottom menu of actions on a user profile, changes the host screen through
 * ScreenUtils while open, and reports the tapped action to an ItemListener as a number. showPopu
 * must be called first, because it inflates the layout and finds the views that the chained
 * methods (setIsSupper, isSelf, setIsLogin and others) hide. Called earlier, those methods would
 * hit null fields. These methods only hide rows and never show them again, so after several calls
 * every row that any of them hid stays hidden. A row tap dismisses the popup and reports the row's
 * code, and onDismiss also reports -1.
 */
package com.melverio.talkshare.othercenter.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melverio.talkshare.R;
import com.melverio.talkshare.util.ScreenUtils;

/**
 * description：更多弹窗
 *
 */

public class OtherCenterMorePop extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * Holds the code of the last tapped row and is reset to 0 on each row click. It is kept after
     * dismissal, because onDismiss reads it to decide whether to restore the screen setting.
     */
    int itemIndex = 0;
    private View view;
    private Context context;
    private TextView tv_remove;
    private TextView recommendFriend, report, changeBlack, addShareTalkBlack, uniqueCard, reviseTag;
    private ItemListener itemListener;

    public OtherCenterMorePop() {

    }

    public OtherCenterMorePop showPopu(Context context, View parent) {
        this.context = context;
        // The colour value has alpha 0, so the window background is fully transparent behind the
        // inflated layout.
        ColorDrawable mColorDrawable = new ColorDrawable(0x0000000);
        setBackgroundDrawable(mColorDrawable);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        this.view = View.inflate(context, R.layout.other_center_more_pup, null);
        setContentView(view);
        initView();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
        // context is cast to Activity here and in onDismiss, so showPopu needs an Activity
        // context. This passes 0.5f to ScreenUtils, and onDismiss passes 1f back.
        ScreenUtils.setScreenTran((Activity) context, 0.5f);
        setOnDismissListener(this);
        return this;
    }

    private void initView() {
        Button cancel_change = (Button) view.findViewById(R.id.cancel_change);
        // A tap on the root view or on the cancel button only dismisses and leaves itemIndex
        // unchanged, so those taps report nothing but the -1 from onDismiss.
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        view.setOnClickListener(dismiss);
        cancel_change.setOnClickListener(dismiss);
        uniqueCard = (TextView) view.findViewById(R.id.uniqueCard);
        reviseTag = (TextView) view.findViewById(R.id.reviseTag);
        tv_remove = (TextView) view.findViewById(R.id.tv_remove);
        changeBlack = (TextView) view.findViewById(R.id.changeBlack);
        report = (TextView) view.findViewById(R.id.report);
        recommendFriend = (TextView) view.findViewById(R.id.recommendFriend);
        addShareTalkBlack = (TextView) view.findViewById(R.id.addShareTalkBlack);

        uniqueCard.setOnClickListener(this);
        reviseTag.setOnClickListener(this);
        changeBlack.setOnClickListener(this);
        report.setOnClickListener(this);
        recommendFriend.setOnClickListener(this);
        addShareTalkBlack.setOnClickListener(this);
        tv_remove.setOnClickListener(this);
    }

    /**
     * For non-super users this hides the add-to-blacklist row and its divider; passing true leaves
     * them as they are.
     */
    public OtherCenterMorePop setIsSupper(boolean isSupper) {
        if (!isSupper) {
            addShareTalkBlack.setVisibility(View.GONE);
            view.findViewById(R.id.addShareTalkBlackLine).setVisibility(View.GONE);
        }
        return this;
    }

    public OtherCenterMorePop goneBlackAndJB(boolean isGone) {
        if (isGone) {
            changeBlack.setVisibility(View.GONE);
            view.findViewById(R.id.changeBlackLine).setVisibility(View.GONE);
            report.setVisibility(View.GONE);
            view.findViewById(R.id.reportLine).setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * On the viewer's own profile this hides the remove and card rows, then reuses
     * setIsLogin(false) to hide the block, report, add-to-blacklist and tag rows. Only recommend
     * and cancel remain.
     */
    public OtherCenterMorePop isSelf(boolean isSelf) {
        if (isSelf) {
            view.findViewById(R.id.removeLine).setVisibility(View.GONE);
            tv_remove.setVisibility(View.GONE);
            uniqueCard.setVisibility(View.GONE);
            setIsLogin(false);
        }
        return this;
    }

    /**
     * When the user is not on the shield list, the remove row and its divider are hidden.
     */
    public OtherCenterMorePop isAddShiedList(boolean isAdd) {
        if (!isAdd) {
            tv_remove.setVisibility(View.GONE);
            view.findViewById(R.id.removeLine).setVisibility(View.GONE);
        }
        return this;
    }


    /**
     * In the blacklist context this hides tag, report, recommend and add-to-blacklist. The card,
     * block and remove rows stay visible.
     */
    public OtherCenterMorePop isUseByBlackList(boolean isUse) {
        if (isUse) {
            reviseTag.setVisibility(View.GONE);
            report.setVisibility(View.GONE);
            recommendFriend.setVisibility(View.GONE);
            addShareTalkBlack.setVisibility(View.GONE);
            view.findViewById(R.id.line_recommend).setVisibility(View.GONE);
            view.findViewById(R.id.reportLine).setVisibility(View.GONE);
            view.findViewById(R.id.reviseTagLine).setVisibility(View.GONE);
        }
        return this;
    }

    public OtherCenterMorePop setIsLogin(boolean isLogin) {
        if (!isLogin) {
            changeBlack.setVisibility(View.GONE);
            view.findViewById(R.id.changeBlackLine).setVisibility(View.GONE);
            report.setVisibility(View.GONE);
            view.findViewById(R.id.reportLine).setVisibility(View.GONE);
            addShareTalkBlack.setVisibility(View.GONE);
            view.findViewById(R.id.addShareTalkBlackLine).setVisibility(View.GONE);
            reviseTag.setVisibility(View.GONE);
            view.findViewById(R.id.reviseTagLine).setVisibility(View.GONE);
        }
        return this;
    }

    public OtherCenterMorePop setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // The reset means a click on an id not listed below leaves 0, and the check after
        // dismiss() then sends nothing.
        itemIndex = 0;
        switch (view.getId()) {
            case R.id.tv_remove:
                itemIndex = 8;
                break;
            case R.id.uniqueCard:
                itemIndex = 1;
                break;
            case R.id.reviseTag:
                itemIndex = 2;
                break;
            case R.id.changeBlack:
                itemIndex = 4;
                break;
            case R.id.report:
                itemIndex = 5;
                break;
            case R.id.recommendFriend:
                itemIndex = 6;
                break;
            case R.id.addShareTalkBlack:
                itemIndex = 7;
                break;
            default:
                break;
        }
        // The listener therefore receives both this row's code and the -1 sent from onDismiss.
        dismiss();
        if (itemIndex != 0 && itemListener != null) {
            itemListener.onItemListener(itemIndex);
        }
    }

    @Override
    public void onDismiss() {
        // After a recommend-friend tap (6), this does not set the screen back to 1f. Every other
        // case does, including dismissal by cancel or by tapping outside the menu.
        if (6 != itemIndex) {
            ScreenUtils.setScreenTran((Activity) context, 1f);
        }
        // Sends -1 on every dismissal, whatever caused it, so listeners must treat -1 as "menu
        // closed", apart from the row codes.
        if (itemListener != null)
            itemListener.onItemListener(-1);
    }

    /**
     * Receives 1, 2, 4, 5, 6, 7 or 8 for the card, tag, block, report, recommend, add-to-blacklist
     * and remove rows, and -1 when the menu closes.
     */
    public interface ItemListener {
        void onItemListener(int index);
    }
}
