// Stand-in for com.easemob.chat.EMChatManager of the Easemob chat SDK (not served). No chat server is
// reached: login takes any user name and password, conversations and messages are kept in memory
// for the logged-in user, keyed by the other user's name, sends complete at once, and listeners are
// called on the calling thread. receiveMessage and raiseConnectionConflict are what the chat server
// would do; setServerReachable(false) stands for a network that doesn't reach it (sends fail).
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMError;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMChatManager {

    private static final String PREFS = "easemob_sdk";
    private static final String KEY_USER = "current_user";

    private static final EMChatManager instance = new EMChatManager();

    private SharedPreferences prefs;
    private String currentUser;
    /** user name → (other user → conversation), like the SDK's database of each account */
    private final Map<String, Map<String, EMConversation>> accounts = new HashMap<>();
    private final Map<EMEventListener, Set<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<>();
    private boolean serverReachable = true;

    public static EMChatManager getInstance() {
        return instance;
    }

    synchronized void start(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        accounts.clear();
        eventListeners.clear();
        connectionListeners.clear();
        serverReachable = true;
        currentUser = prefs.getString(KEY_USER, null);
    }

    public void login(String username, String password, EMCallBack callback) {
        synchronized (this) {
            currentUser = username;
            prefs.edit().putString(KEY_USER, username).apply();
        }
        for (EMConnectionListener listener : connectionListeners()) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            prefs.edit().remove(KEY_USER).apply();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized void addConnectionListener(EMConnectionListener listener) {
        connectionListeners.add(listener);
    }

    /** The listener gets the given events only. */
    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        eventListeners.put(listener, EnumSet.copyOf(Arrays.asList(events)));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    /** The conversation with this user, created empty if there is none. */
    public EMConversation getConversation(String username) {
        return getConversationByType(username, EMConversation.EMConversationType.Chat);
    }

    /** Conversations are kept by the other user's name only (the one type is Chat). */
    public synchronized EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
        Map<String, EMConversation> conversations = conversations();
        EMConversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    /** Deletes the conversation and its messages; false if there was none. */
    public synchronized boolean deleteConversation(String username) {
        return conversations().remove(username) != null;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized void markAllConversationsAsRead() {
        for (EMConversation conversation : conversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    /**
     * Stores a message made on this device into its conversation, without sending it. Every stored
     * message is in memory, so addToConversation changes nothing here.
     */
    public synchronized void importMessage(EMMessage message, boolean addToConversation) {
        conversationOf(message).addMessage(message);
    }

    public synchronized void importMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            conversationOf(message).addMessage(message);
        }
    }

    /** Whether this device reaches the chat server: while it doesn't, sends fail. */
    public synchronized void setServerReachable(boolean reachable) {
        serverReachable = reachable;
    }

    /**
     * Sends the message: it is added to its conversation, its file (if any) is stored, and it ends
     * with status SUCCESS; the callback hears progress 100 for a file, then onSuccess. Without the
     * server it ends with status FAIL and the callback hears onError.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        boolean reachable;
        synchronized (this) {
            message.status = EMMessage.Status.INPROGRESS;
            conversationOf(message).addMessage(message);
            reachable = serverReachable;
        }
        if (!reachable) {
            message.status = EMMessage.Status.FAIL;
            if (callback != null) {
                callback.onError(EMError.UNABLE_CONNECT_TO_SERVER, "unable to connect to the chat server");
            }
            return;
        }
        if (message.getBody() instanceof FileMessageBody) {
            storeFile((FileMessageBody) message.getBody());
            if (callback != null) {
                callback.onProgress(100, null);
            }
        }
        message.status = EMMessage.Status.SUCCESS;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Tells the sender of a received message that it was read, and marks it acked. */
    public void ackMessageRead(String username, String msgId) throws EaseMobException {
        EMMessage message;
        synchronized (this) {
            EMConversation conversation = conversations().get(username);
            message = conversation == null ? null : conversation.getMessage(msgId);
        }
        // Only the message's isAcked flag changes here, and no read ack reaches the sender,
        // whereas the SDK's call sends one to the sender through the chat server. An unknown user
        // or id is skipped without an error.
        if (message != null) {
            message.isAcked = true;
        }
    }

    /**
     * A message arrives from the chat server for the logged-in user (made with
     * EMMessage.createReceiveMessage): it is stored unread and EventNewMessage is fired.
     */
    public void receiveMessage(EMMessage message) {
        synchronized (this) {
            if (message.getBody() instanceof FileMessageBody) {
                storeFile((FileMessageBody) message.getBody());
            }
            message.status = EMMessage.Status.SUCCESS;
            conversationOf(message).addMessage(message);
        }
        fire(EMNotifierEvent.Event.EventNewMessage, message);
    }

    /**
     * The logged-in account logs in on another device: the server closes this connection and the
     * connection listeners get onDisconnected(EMError.CONNECTION_CONFLICT). Nothing happens when no
     * one is logged in.
     */
    public void raiseConnectionConflict() {
        if (getCurrentUser() == null) {
            return;
        }
        for (EMConnectionListener listener : connectionListeners()) {
            listener.onDisconnected(EMError.CONNECTION_CONFLICT);
        }
    }

    private Map<String, EMConversation> conversations() {
        String account = currentUser == null ? "" : currentUser;
        Map<String, EMConversation> conversations = accounts.get(account);
        if (conversations == null) {
            conversations = new HashMap<>();
            accounts.put(account, conversations);
        }
        return conversations;
    }

    /** A one-to-one message belongs to the conversation with the other user; a group message to the group (its to). */
    private EMConversation conversationOf(EMMessage message) {
        boolean fromOther = message.getChatType() == EMMessage.ChatType.Chat && message.direct == EMMessage.Direct.RECEIVE;
        return getConversation(fromOther ? message.getFrom() : message.getTo());
    }

    /** The server keeps the file where it is: its remote address is the local file's URI. */
    private static void storeFile(FileMessageBody body) {
        if (body.remoteUrl == null) {
            body.remoteUrl = new File(body.localUrl).toURI().toString();
        }
    }

    private synchronized List<EMConnectionListener> connectionListeners() {
        return new ArrayList<>(connectionListeners);
    }

    private void fire(EMNotifierEvent.Event event, EMMessage message) {
        List<EMEventListener> listeners = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<EMEventListener, Set<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
                if (entry.getValue().contains(event)) {
                    listeners.add(entry.getKey());
                }
            }
        }
        EMNotifierEvent notifierEvent = new EMNotifierEvent(event, message);
        for (EMEventListener listener : listeners) {
            listener.onEvent(notifierEvent);
        }
    }
}
