// Stand-in for com.easemob.chat.EMMessage of the Easemob chat SDK (not served): one chat message with
// its body, sender, receiver, time, state flags and extension attributes.
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class EMMessage {

    /**
     * Only four message types exist here; the SDK's enum also has VOICE, FILE and CMD, so code
     * that handles those types can't be tested with this stub.
     */
    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    private static final AtomicInteger sequence = new AtomicInteger();

    public Direct direct;
    public Status status = Status.CREATE;
    /** a read ack was sent (received message) or came back (sent message) */
    public boolean isAcked;
    /** the message reached the other side's device */
    public boolean isDelivered;

    private final Type type;
    private ChatType chatType = ChatType.Chat;
    private MessageBody body;
    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private boolean unread;
    private final Map<String, Object> attributes = new HashMap<>();

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgId = System.currentTimeMillis() + "-" + sequence.incrementAndGet();
        this.msgTime = System.currentTimeMillis();
    }

    /** A message to send, from the logged-in user. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** A message received by this device; it is unread until marked read. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.RECEIVE);
        message.unread = true;
        return message;
    }

    public Type getType() {
        return type;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public void setAcked(boolean acked) {
        this.isAcked = acked;
    }

    public void setDelivered(boolean delivered) {
        this.isDelivered = delivered;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    /**
     * Only String and int attributes can be set in this stub, while the SDK also accepts boolean,
     * long and JSON values.
     */
    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name, String defaultValue) {
        Object value = attributes.get(name);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int getIntAttribute(String name, int defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }
}
