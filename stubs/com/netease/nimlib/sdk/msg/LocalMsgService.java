/*
 * Part of the NetEase IM SDK stand-in: the messages of this one device, kept in memory from the SDK's start. A sent
 * message is kept and handed to the message and recent-list observers; the recent list and the unread counts are
 * worked out for the logged-in account from the kept messages (messages from others count as unread until the chat
 * is read). A team's messages reach its members (as LocalTeamService keeps them), those sent after each joined, and
 * their sender. No IM server exists, so nothing arrives from other devices.
 */
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.LocalFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.LocalTeamService;
import com.netease.nimlib.sdk.team.TeamService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LocalMsgService implements MsgService, MsgServiceObserve {

    private final List<Message> messages = new ArrayList<>();
    private final Map<String, Long> readUntil = new HashMap<>();  // account|chat -> time read up to
    private final Map<String, Long> deletedAt = new HashMap<>();  // account|chat -> time the recent entry was deleted
    private final Map<String, Long> joinedAt = new HashMap<>();  // account|chat -> time the account joined the team
    private final List<Observer<List<RecentContact>>> recentObservers = new ArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new ArrayList<>();
    private long clock;

    /** A message of this device; the sender is the account logged in when it was built. */
    public static class Message implements IMMessage {
        private final String uuid = UUID.randomUUID().toString();
        private final String from = NIMClient.getCurrentAccount();
        private final String to;
        private final SessionTypeEnum type;
        private final String content;
        private final MsgAttachment attachment;
        private long time;
        private Map<String, Object> localExtension;

        public Message(String to, SessionTypeEnum type, String content, MsgAttachment attachment) {
            this.to = to;
            this.type = type;
            this.content = content;
            this.attachment = attachment;
        }

        boolean seenBy(String account) {
            return account.equals(from) || (type == SessionTypeEnum.Team
                    ? ((LocalTeamService) NIMClient.getService(TeamService.class)).hasMember(to, account) : account.equals(to));
        }

        String chatOf(String account) {
            return type + ":" + (type == SessionTypeEnum.Team || account.equals(from) ? to : from);
        }

        @Override public String getUuid() { return uuid; }
        @Override public String getSessionId() { return chatOf(String.valueOf(NIMClient.getCurrentAccount())).substring(type.name().length() + 1); }
        @Override public SessionTypeEnum getSessionType() { return type; }
        @Override public String getFromAccount() { return from; }
        @Override public String getContent() { return content; }
        @Override public long getTime() { return time; }
        @Override public MsgAttachment getAttachment() { return attachment; }
        @Override public Map<String, Object> getRemoteExtension() { return null; }
        @Override public Map<String, Object> getLocalExtension() { return localExtension; }
        @Override public void setLocalExtension(Map<String, Object> localExtension) { this.localExtension = localExtension; }
    }

    private static class Recent implements RecentContact {
        final Message last;
        final int unread;

        Recent(Message last, int unread) {
            this.last = last;
            this.unread = unread;
        }

        @Override public String getContactId() { return last.getSessionId(); }
        @Override public SessionTypeEnum getSessionType() { return last.type; }
        @Override public String getRecentMessageId() { return last.uuid; }
        @Override public String getFromAccount() { return last.from; }
        @Override public String getContent() { return last.content; }
        @Override public MsgAttachment getAttachment() { return last.attachment; }
        @Override public long getTime() { return last.time; }
        @Override public int getUnreadCount() { return unread; }
    }

    @Override
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        final Message m = (Message) message;
        if (m.from == null) {
            return LocalFuture.failed(LocalFuture.NO_CONNECTION);
        }
        if (!messages.contains(m)) {
            m.time = clock = Math.max(clock + 1, System.currentTimeMillis());
            messages.add(m);
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<IMMessage> o : new ArrayList<>(statusObservers)) {
                    o.onEvent(m);
                }
            }
        });
        recentChanged();
        return LocalFuture.ok(null);
    }

    /** The message is kept as it is (its local extension included); the chats showing it are told. */
    @Override
    public void updateIMMessage(final IMMessage message) {
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<IMMessage> o : new ArrayList<>(statusObservers)) {
                    o.onEvent(message);
                }
            }
        });
    }

    @Override
    public List<IMMessage> querySessionMessages(String sessionId, SessionTypeEnum sessionType) {
        List<IMMessage> found = new ArrayList<>();
        String me = NIMClient.getCurrentAccount();
        for (Message m : messages) {
            if (me != null && seen(m, me) && m.chatOf(me).equals(sessionType + ":" + sessionId)) {
                found.add(m);
            }
        }
        return found;
    }

    @Override
    public List<RecentContact> queryRecentContactsBlock() {
        String me = NIMClient.getCurrentAccount();
        Map<String, Message> last = new LinkedHashMap<>();
        Map<String, Integer> unread = new HashMap<>();
        for (Message m : me == null ? new ArrayList<Message>() : messages) {
            String chat = m.chatOf(me), key = me + "|" + chat;
            Long deleted = deletedAt.get(key), read = readUntil.get(key);
            if (!seen(m, me) || (deleted != null && m.time <= deleted)) {
                continue;
            }
            last.remove(chat);
            last.put(chat, m);
            int count = unread.containsKey(chat) ? unread.get(chat) : 0;
            unread.put(chat, count + (!me.equals(m.from) && (read == null || m.time > read) ? 1 : 0));
        }
        List<RecentContact> recents = new ArrayList<>();
        for (Map.Entry<String, Message> e : last.entrySet()) {
            recents.add(0, new Recent(e.getValue(), unread.get(e.getKey())));
        }
        return recents;
    }

    private boolean seen(Message m, String account) {
        Long joined = joinedAt.get(account + "|" + m.chatOf(account));
        return m.seenBy(account) && (joined == null || m.time > joined);
    }

    /** The account joins the team now: it sees the messages sent from here on; the recent list is told. */
    public void joined(String account, String teamId) {
        joinedAt.put(account + "|" + SessionTypeEnum.Team + ":" + teamId, clock);
        recentChanged();
    }

    @Override
    public int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact r : queryRecentContactsBlock()) {
            total += r.getUnreadCount();
        }
        return total;
    }

    @Override
    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (Message m : messages) {
            if (uuids.contains(m.uuid)) {
                found.add(m);
            }
        }
        return found;
    }

    @Override
    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        mark(readUntil, account, sessionType);
    }

    @Override
    public void deleteRecentContact2(String account, SessionTypeEnum sessionType) {
        mark(deletedAt, account, sessionType);
    }

    private void mark(Map<String, Long> marks, String account, SessionTypeEnum sessionType) {
        if (NIMClient.getCurrentAccount() != null) {
            marks.put(NIMClient.getCurrentAccount() + "|" + sessionType + ":" + account, clock);
            recentChanged();
        }
    }

    @Override
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        register(recentObservers, observer, register);
    }

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        register(statusObservers, observer, register);
    }

    private static <T> void register(List<T> observers, T observer, boolean register) {
        observers.remove(observer);
        if (register) {
            observers.add(observer);
        }
    }

    /** Tells the recent-list observers the logged-in account's list as it now is. */
    public void recentChanged() {
        post(new Runnable() {
            @Override
            public void run() {
                List<RecentContact> recents = queryRecentContactsBlock();
                for (Observer<List<RecentContact>> o : new ArrayList<>(recentObservers)) {
                    o.onEvent(recents);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
