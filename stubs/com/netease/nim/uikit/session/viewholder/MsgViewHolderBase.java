/*
 * Stand-in for the NetEase IM UI kit's MsgViewHolderBase: the row of a message of the app's own kind in a chat. The
 * chat's list builds the row from the content layout the subclass names, lets it bind the message and hands it
 * clicks; received messages take the left background, sent ones the right.
 */
package com.netease.nim.uikit.session.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public abstract class MsgViewHolderBase {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected int leftBackground() { return 0; }

    protected int rightBackground() { return 0; }

    protected void onItemClick() {}

    protected View findViewById(int id) { return view.findViewById(id); }

    protected boolean isReceivedMessage() { return !message.getFromAccount().equals(NIMClient.getCurrentAccount()); }

    public BaseMultiItemFetchLoadAdapter getAdapter() { return adapter; }

    /** The row of this message, bound and taking clicks. */
    public View getView(Context context, IMMessage message, ViewGroup parent) {
        this.context = context;
        this.message = message;
        view = LayoutInflater.from(context).inflate(getContentResId(), parent, false);
        inflateContentView();
        bindContentView();
        int background = isReceivedMessage() ? leftBackground() : rightBackground();
        if (background != 0) {
            view.setBackgroundResource(background);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        return view;
    }
}
