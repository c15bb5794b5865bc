// Stand-in for com.easemob.chat.EMConversation of the Easemob chat SDK (not served): the messages
// exchanged with one user (or group), kept in memory by EMChatManager in the order they were added.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    public enum EMConversationType {
        Chat
    }

    private final List<EMMessage> messages = new ArrayList<>();

    public synchronized List<EMMessage> getAllMessages() {
        return messages;
    }

    /** Adds the message unless one with the same id is already here. */
    public synchronized void addMessage(EMMessage message) {
        if (indexOf(message.getMsgId()) < 0) {
            messages.add(message);
        }
    }

    public synchronized void removeMessage(String msgId) {
        int index = indexOf(msgId);
        if (index >= 0) {
            messages.remove(index);
        }
    }

    /** Received messages not yet marked read. */
    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.direct == EMMessage.Direct.RECEIVE && message.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    synchronized EMMessage getMessage(String msgId) {
        int index = indexOf(msgId);
        return index < 0 ? null : messages.get(index);
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getMsgId().equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
