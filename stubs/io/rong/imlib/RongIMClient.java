/*
 * Stand-in for the RongCloud IM library (not served here). No IM server exists: this plays it for the one
 * device. It keeps the conversations (with the messages sent into them), the blacklist and the discussions
 * it created. A token names the user it was issued for (the app's server hands the user's id out as the IM
 * token); an empty token is refused. Nothing arrives from other devices, so the receive listener only hears
 * what a test hands to {@link #receive}.
 */
package io.rong.imlib;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    public enum ErrorCode {
        NOT_CONNECTED("not connected"), PARAMETER_ERROR("parameter error");

        private final String message;

        ErrorCode(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class CreateDiscussionCallback {
        public abstract void onSuccess(String discussionId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    private String userId;
    private OnReceiveMessageListener receiveListener;
    /** Conversations by "type/targetId", in the order of their latest message (last = newest). */
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Set<String> blacklist = new LinkedHashSet<>();
    private final Map<String, List<String>> discussions = new LinkedHashMap<>();
    private final List<Runnable> observers = new ArrayList<>();

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        INSTANCE.userId = token;
        callback.onSuccess(token);
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        INSTANCE.receiveListener = listener;
    }

    /** The connected user's id, null when not connected. */
    public String getCurrentUserId() {
        return userId;
    }

    public void disconnect() {
        userId = null;
    }

    public void logout() {
        userId = null;
    }

    public void sendMessage(Message message, IRongCallback.ISendMessageCallback callback) {
        if (userId == null) {
            if (callback != null) callback.onError(message, ErrorCode.NOT_CONNECTED);
            return;
        }
        message.setSenderUserId(userId);
        store(message);
        if (callback != null) {
            callback.onAttached(message);
            callback.onSuccess(message);
        }
    }

    /** A message from another user reaching this device (a test plays the other side). */
    public void receive(Message message) {
        store(message);
        if (receiveListener != null) receiveListener.onReceived(message, 0);
    }

    private void store(Message message) {
        message.setSentTime(System.currentTimeMillis());
        String key = message.getConversationType() + "/" + message.getTargetId();
        Conversation c = conversations.remove(key);
        if (c == null) c = new Conversation(message.getConversationType(), message.getTargetId());
        c.messages.add(message);
        conversations.put(key, c);
        changed();
    }

    public Conversation getConversation(Conversation.ConversationType type, String targetId) {
        return conversations.get(type + "/" + targetId);
    }

    /** Newest first. */
    public List<Conversation> conversations() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        java.util.Collections.reverse(list);
        return list;
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        if (userId == null) callback.onError(ErrorCode.NOT_CONNECTED);
        else callback.onSuccess(conversations());
    }

    public boolean removeConversation(Conversation.ConversationType type, String targetId) {
        boolean removed = conversations.remove(type + "/" + targetId) != null;
        changed();
        return removed;
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
            Conversation.ConversationNotificationStatus status, ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        String key = type + "/" + targetId;
        Conversation c = conversations.get(key);
        if (c == null) conversations.put(key, c = new Conversation(type, targetId));
        c.notificationStatus = status;
        if (callback != null) callback.onSuccess(status);
    }

    public void addToBlacklist(String id, OperationCallback callback) {
        blacklist.add(id);
        if (callback != null) callback.onSuccess();
    }

    public void removeFromBlacklist(String id, OperationCallback callback) {
        blacklist.remove(id);
        if (callback != null) callback.onSuccess();
    }

    public boolean isInBlacklist(String id) {
        return blacklist.contains(id);
    }

    public void createDiscussion(String name, List<String> members, CreateDiscussionCallback callback) {
        if (userId == null) {
            callback.onError(ErrorCode.NOT_CONNECTED);
            return;
        }
        String id = "discussion" + (discussions.size() + 1);
        List<String> all = new ArrayList<>(members);
        if (!all.contains(userId)) all.add(0, userId);
        discussions.put(id, all);
        callback.onSuccess(id);
    }

    /** Screens showing conversations hear of each change here. */
    public void observe(Runnable observer) {
        observers.add(observer);
    }

    public void unobserve(Runnable observer) {
        observers.remove(observer);
    }

    public void changed() {
        for (Runnable r : new ArrayList<>(observers)) r.run();
    }

    /** Back to a fresh device (tests). */
    public static void reset() {
        INSTANCE.userId = null;
        INSTANCE.receiveListener = null;
        INSTANCE.conversations.clear();
        INSTANCE.blacklist.clear();
        INSTANCE.discussions.clear();
        INSTANCE.observers.clear();
    }
}
