/*
 * Stand-in for the NetEase IM UI kit's recent contacts list (an IM service, not served here): header rows
 * for comments, groups and system messages, then the logged-in account's conversations from the SDK stand-in,
 * latest first (a user's or a team's name, last message or the app's digest of it, else the kit's [位置] for a place,
 * unread count), kept current by the SDK's recent-list observer. A tap opens the conversation through the callback.
 */
package com.netease.nim.uikit.recent;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.recent.listener.RecentContactsListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

public class RecentContactsFragment extends Fragment {

    private RecentContactsListener recentContactsListener;
    private RecentContactsCallback callback;
    private int containerId;
    private int systemCount;
    private int commentCount;
    private TextView commentRow;
    private TextView systemRow;
    private ArrayAdapter<String> rows;
    private final List<RecentContact> recents = new ArrayList<>();

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> changed) {
            show(changed);
            if (callback != null) {
                callback.onUnreadCountChange(NIMClient.getService(MsgService.class).getTotalUnreadCount());
            }
        }
    };

    public void setRecentContactsListener(RecentContactsListener recentContactsListener) {
        this.recentContactsListener = recentContactsListener;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    /** 头部未读数：系统消息、评论 */
    public void refreshHeadView(int system, int comment) {
        systemCount = system;
        commentCount = comment;
        if (commentRow != null) {
            commentRow.setText(label("评论", commentCount));
            systemRow.setText(label("系统消息", systemCount));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        commentRow = addRow(root, label("评论", commentCount), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recentContactsListener != null) {
                    recentContactsListener.toComment();
                }
            }
        });
        addRow(root, "群组", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recentContactsListener != null) {
                    recentContactsListener.toGroupList();
                }
            }
        });
        systemRow = addRow(root, label("系统消息", systemCount), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recentContactsListener != null) {
                    recentContactsListener.toSystem();
                }
            }
        });

        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        rows = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(rows);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    callback.onItemClick(recents.get(position));
                }
            }
        });
        TextView empty = new TextView(getActivity());
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(empty, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setEmptyView(empty);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        show(NIMClient.getService(MsgService.class).queryRecentContactsBlock());
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        // 最近联系人加载完毕
        if (callback != null) {
            callback.onRecentContactsLoaded();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        commentRow = null;
        systemRow = null;
    }

    private void show(List<RecentContact> changed) {
        recents.clear();
        recents.addAll(changed);
        rows.clear();
        for (RecentContact r : recents) {
            String digest = r.getAttachment() != null && callback != null
                    ? callback.getDigestOfAttachment(r, r.getAttachment()) : r.getContent();
            if (digest == null) {
                digest = r.getAttachment() instanceof LocationAttachment ? "[位置]" : r.getContent();
            }
            String name = r.getSessionType() == SessionTypeEnum.Team
                    ? TeamDataCache.getInstance().getTeamName(r.getContactId()) : NimUIKit.nameOf(r.getContactId());
            rows.add(name + "\n" + digest + (r.getUnreadCount() > 0 ? "  (" + r.getUnreadCount() + ")" : ""));
        }
    }

    private static String label(String name, int count) {
        return count > 0 ? name + " (" + count + ")" : name;
    }

    private TextView addRow(LinearLayout root, String text, View.OnClickListener onClick) {
        TextView row = new TextView(getActivity());
        row.setText(text);
        row.setTextSize(16);
        row.setPadding(32, 32, 32, 32);
        row.setOnClickListener(onClick);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
