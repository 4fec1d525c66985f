/*
 * Stand-in for the RongCloud IM kit (not served here): the chat of the conversation named by the hosting
 * activity's "rong://.../conversation/<type>?targetId=.." intent. It lists the messages kept by
 * io.rong.imlib.RongIMClient ("name: text", names as RongIM gives them) and sends what is typed as a text
 * message.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private Conversation.ConversationType type;
    private String targetId;
    private ArrayAdapter<String> adapter;
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        type = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase(Locale.US));
        targetId = uri.getQueryParameter("targetId");

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        LinearLayout bar = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        bar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        Button send = new Button(getActivity());
        send.setText("发送");
        bar.addView(send);
        root.addView(bar);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (text.trim().isEmpty()) return;
                RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null,
                        new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                            }

                            @Override
                            public void onSuccess(Message message) {
                                input.setText("");
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
                            }
                        });
            }
        });
        RongIMClient.getInstance().observe(refresh);
        show();
        return root;
    }

    private void show() {
        adapter.clear();
        Conversation c = RongIMClient.getInstance().getConversation(type, targetId);
        if (c == null) return;
        for (Message m : c.messages) {
            adapter.add(nameOf(m.getSenderUserId()) + ": " + m.getContent().summary());
        }
    }

    private String nameOf(String userId) {
        if (type == Conversation.ConversationType.GROUP) {
            GroupUserInfo member = RongIM.getInstance().getGroupUserInfo(targetId, userId);
            if (member != null && member.getNickname() != null && !member.getNickname().isEmpty()) return member.getNickname();
        }
        UserInfo user = RongIM.getInstance().getUserInfo(userId);
        return user != null ? user.getName() : userId;
    }

    /** True when the chat itself took the back press (it never has anything open to close). */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().unobserve(refresh);
        super.onDestroyView();
    }
}
