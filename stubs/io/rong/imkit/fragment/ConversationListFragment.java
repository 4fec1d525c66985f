/*
 * Stand-in for the RongCloud IM kit (not served here): the list of conversations kept by
 * io.rong.imlib.RongIMClient, newest first, of the types named in its "rong://.../conversationlist?private=..."
 * uri (all types without one). A row shows the user's or group's name and the latest message; tapping it
 * opens the conversation.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends Fragment {
    private Uri uri;
    private ConversationListAdapter adapter;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (uri == null) uri = getActivity().getIntent().getData();
        ListView list = new ListView(getActivity());
        adapter = new ConversationListAdapter(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UIConversation item = adapter.getItem(position);
                RongIM.getInstance().startConversation(getActivity(), item.type, item.targetId, item.title);
            }
        });
        RongIMClient.getInstance().observe(refresh);
        show();
        return list;
    }

    private void show() {
        adapter.clear();
        for (Conversation c : RongIMClient.getInstance().conversations()) {
            Message latest = c.getLatestMessage();
            if (latest == null) continue;
            if (uri != null && !uri.getQueryParameterNames().isEmpty()
                    && uri.getQueryParameter(c.getConversationType().getName()) == null) continue;
            UIConversation item = new UIConversation();
            item.type = c.getConversationType();
            item.targetId = c.getTargetId();
            item.title = c.getTargetId();
            if (item.type == Conversation.ConversationType.GROUP) {
                Group g = RongIM.getInstance().getGroupInfo(c.getTargetId());
                if (g != null) {
                    item.title = g.getName();
                    item.setIconUrl(g.getPortraitUri());
                }
            } else {
                UserInfo u = RongIM.getInstance().getUserInfo(c.getTargetId());
                if (u != null) {
                    item.title = u.getName();
                    item.setIconUrl(u.getPortraitUri());
                }
            }
            item.content = latest.getContent().summary();
            adapter.add(item);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().unobserve(refresh);
        super.onDestroyView();
    }
}
