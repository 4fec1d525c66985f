/*
 * Stand-in for the NetEase IM UI kit's MsgAdapter: a chat's messages, oldest first. A message whose attachment has a
 * row registered with NimUIKit is drawn by that row; any other as "name: text". Each item reads as that text. A
 * location message's row opens its place on the map of the location provider.
 */
package com.netease.nim.uikit.session.module.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.module.Container;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends BaseMultiItemFetchLoadAdapter {
    private final Container container;
    private final List<IMMessage> messages = new ArrayList<>();

    public MsgAdapter(Container container) {
        this.container = container;
    }

    public Container getContainer() { return container; }

    public void setMessages(List<IMMessage> list) {
        messages.clear();
        messages.addAll(list);
        notifyDataSetChanged();
    }

    @Override public int getCount() { return messages.size(); }

    @Override public String getItem(int position) {
        IMMessage m = messages.get(position);
        boolean mine = m.getFromAccount().equals(NIMClient.getCurrentAccount());
        return (mine ? "我" : NimUIKit.nameOf(m.getFromAccount())) + ": " + m.getContent();
    }

    @Override public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IMMessage m = messages.get(position);
        Class<? extends MsgViewHolderBase> row = m.getAttachment() == null ? null : NimUIKit.viewHolderOf(m.getAttachment().getClass());
        if (row != null) {
            try {
                return row.getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this).getView(container.activity, m, parent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        TextView text = new TextView(container.activity);
        text.setPadding(32, 16, 32, 16);
        text.setText(getItem(position));
        if (m.getAttachment() instanceof LocationAttachment) {
            final LocationAttachment place = (LocationAttachment) m.getAttachment();
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NimUIKit.getLocationProvider().openMap(container.activity, place.getLongitude(), place.getLatitude(), place.getAddress());
                }
            });
        }
        return text;
    }
}
