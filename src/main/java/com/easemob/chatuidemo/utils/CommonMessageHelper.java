/*
 * Builds single-chat messages and sends them through EMChatManager. Each public send method first
 * drops the call when either id is empty, then creates the message with createSendMessage and adds
 * a body and any card attributes. It then hands the message to sendMessage, which attaches both
 * sides' nick and avatar attributes from the local contact store and sends with a logging
 * callback. Cards are text messages with an empty body: their kind sits in the extMsgType
 * attribute and their payload is JSON in a second attribute. sendFirstLocalSystemMessage instead
 * imports a received-looking message locally.
 */
package com.easemob.chatuidemo.utils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.kakao.topkber.model.bean.Chater;
import com.kakao.topkber.model.easemobmodel.EngageInfo;
import com.kakao.topkber.model.easemobmodel.HouseInfo;
import com.kakao.topkber.utils.ChaterDbUtils;
import com.kakao.util.JsonUtils;
import com.kakao.util.StringUtils;

import java.io.File;

/**
 * 发给经纪人的各类聊天消息（文字、图片、房源卡片、预约卡片、本地系统消息）
 */
public class CommonMessageHelper {

    /**
     * Log tag for send results.
     */
    private static final String TAG = "AppChat";

    /**
     * 扩展字段：消息类型，没有时是普通消息
     */
    public static final String ATTR_EXT_MSG_TYPE = "extMsgType";
    /**
     * Values written under ATTR_EXT_MSG_TYPE; in this class only HOUSE and ENGAGE are ever sent.
     */
    public static final int EXT_MSG_TYPE_HOUSE = 102;//房源卡片
    public static final int EXT_MSG_TYPE_SEE_HOUSE = 103;//看房卡片
    public static final int EXT_MSG_TYPE_DEMAND = 104;//需求卡片
    public static final int EXT_MSG_TYPE_ENGAGE = 105;//预约卡片
    /**
     * Attribute keys holding the JSON payloads of the house and engagement cards.
     */
    public static final String ATTR_HOUSE_INFO = "houseInfo";
    public static final String ATTR_ENGAGE_INFO = "engageInfo";

    /**
     * 扩展字段：消息身份，系统消息为 3
     */
    public static final String ATTR_MESSAGE_IDENTITY = "messageIdentity";
    /**
     * Written under ATTR_MESSAGE_IDENTITY by sendFirstLocalSystemMessage.
     */
    public static final int MESSAGE_IDENTITY_SYSTEM = 3;

    /**
     * 扩展字段：收发双方的昵称和头像，取自本地聊天联系人
     */
    public static final String ATTR_FROM_NICK = "fromNick";
    public static final String ATTR_FROM_AVATAR = "fromAvatar";
    public static final String ATTR_TO_NICK = "toNick";
    public static final String ATTR_TO_AVATAR = "toAvatar";

    /**
     * 任一环信id为空时返回 true，调用方就不发消息
     */
    public static boolean checkIdIsNull(String ownUserId, String toChatUsername) {
        // Returns true as soon as either id is empty.
        return StringUtils.isEmpty(ownUserId) || StringUtils.isEmpty(toChatUsername);
    }

    /**
     * 加上收发双方的昵称和头像，对方的应用不查库也能显示；消息的发送方须已设置
     */
    public static void addCommonMessageAttribute(EMMessage message, String toChatUsername) {
        // The sender is read from message.getFrom(), so setFrom must have run first;
        // createSendMessage does that. Each side is looked up separately, and when a lookup
        // returns null that side's two attributes are not set.
        Chater from = ChaterDbUtils.getChaterByHxId(message.getFrom());
        if (from != null) {
            message.setAttribute(ATTR_FROM_NICK, StringUtils.nullToEmpty(from.getName()));
            message.setAttribute(ATTR_FROM_AVATAR, StringUtils.nullToEmpty(from.getPic()));
        }
        Chater to = ChaterDbUtils.getChaterByHxId(toChatUsername);
        if (to != null) {
            message.setAttribute(ATTR_TO_NICK, StringUtils.nullToEmpty(to.getName()));
            message.setAttribute(ATTR_TO_AVATAR, StringUtils.nullToEmpty(to.getPic()));
        }
    }

    /**
     * The text goes in unchanged; unlike the image path, it is not checked for emptiness.
     */
    public static void sendTextMessage(String ownUserId, String toChatUsername, String text) {
        if (checkIdIsNull(ownUserId, toChatUsername)) {
            return;
        }
        EMMessage message = createSendMessage(EMMessage.Type.TXT, ownUserId, toChatUsername);
        message.addBody(new TextMessageBody(text));
        sendMessage(message, toChatUsername);
    }

    /**
     * 没有图片（路径为空）时不发
     */
    public static void sendImageMessage(String ownUserId, String toChatUsername, String imagePath) {
        // Both ids and the path must be non-empty before anything is built.
        if (checkIdIsNull(ownUserId, toChatUsername) || StringUtils.isEmpty(imagePath)) {
            return;
        }
        EMMessage message = createSendMessage(EMMessage.Type.IMAGE, ownUserId, toChatUsername);
        // The path is wrapped in a File and used as the image body.
        message.addBody(new ImageMessageBody(new File(imagePath)));
        sendMessage(message, toChatUsername);
    }

    /**
     * 房源卡片：空文字消息，房源放在 houseInfo 扩展字段（JSON）
     */
    public static void sendKberHouseMessage(String ownUserId, String toChatUsername, HouseInfo houseInfo) {
        if (checkIdIsNull(ownUserId, toChatUsername)) {
            return;
        }
        EMMessage message = createSendMessage(EMMessage.Type.TXT, ownUserId, toChatUsername);
        // The body is empty because the card data travels in attributes. Example: a house card
        // carries extMsgType 102 and houseInfo set to the JSON of houseInfo.
        message.addBody(new TextMessageBody(""));
        message.setAttribute(ATTR_EXT_MSG_TYPE, EXT_MSG_TYPE_HOUSE);
        message.setAttribute(ATTR_HOUSE_INFO, JsonUtils.toJson(houseInfo));
        sendMessage(message, toChatUsername);
    }

    /**
     * 预约卡片：空文字消息，预约放在 engageInfo 扩展字段（JSON）
     */
    public static void sendEngageMessage(String ownUserId, String toChatUsername, EngageInfo engageInfo) {
        if (checkIdIsNull(ownUserId, toChatUsername)) {
            return;
        }
        // Same layout as the house card, with extMsgType 105 and the JSON in engageInfo.
        EMMessage message = createSendMessage(EMMessage.Type.TXT, ownUserId, toChatUsername);
        message.addBody(new TextMessageBody(""));
        message.setAttribute(ATTR_EXT_MSG_TYPE, EXT_MSG_TYPE_ENGAGE);
        message.setAttribute(ATTR_ENGAGE_INFO, JsonUtils.toJson(engageInfo));
        sendMessage(message, toChatUsername);
    }

    /**
     * 只写入本机的系统消息，显示在与经纪人的会话里，不发给对方
     */
    public static void sendFirstLocalSystemMessage(String ownUserId, String toChatUsername, String text) {
        if (checkIdIsNull(ownUserId, toChatUsername)) {
            return;
        }
        // Built as a message received from the peer, so it appears as coming from that side. Chat
        // type, time and the acked and delivered flags are set here by hand because it never goes
        // through the send path.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.Chat);
        message.addBody(new TextMessageBody(text));
        message.setFrom(toChatUsername);
        message.setTo(ownUserId);
        message.setMsgTime(System.currentTimeMillis());
        // Tags it as a system notice so it can be told apart from the peer's own messages.
        message.setAttribute(ATTR_MESSAGE_IDENTITY, MESSAGE_IDENTITY_SYSTEM);
        message.setAcked(true);
        message.setDelivered(true);
        // Stores the message locally instead of sending it.
        EMChatManager.getInstance().importMessage(message, true);
    }

    /**
     * 单聊的待发消息，还没有消息体
     */
    public static EMMessage createSendMessage(EMMessage.Type type, String ownUserId, String toChatUsername) {
        // Sets chat type, both ids and the current time; the caller adds the body before sending.
        EMMessage message = EMMessage.createSendMessage(type);
        message.setChatType(EMMessage.ChatType.Chat);
        message.setFrom(ownUserId);
        message.setTo(toChatUsername);
        message.setMsgTime(System.currentTimeMillis());
        return message;
    }

    /**
     * 发送结果只记日志；聊天界面打开时按消息状态显示
     */
    private static void sendMessage(final EMMessage message, String toChatUsername) {
        // Attributes are added just before sending, so every message sent through this class
        // carries them.
        addCommonMessageAttribute(message, toChatUsername);
        // The callbacks only log: failures are not retried or passed back to the caller.
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMLog.d(TAG, "message sent: " + message.getMsgId());
            }

            @Override
            public void onError(int code, String error) {
                EMLog.d(TAG, "message send failed: " + code + " " + error);
            }

            @Override
            public void onProgress(int progress, String status) {
                // Progress is logged as a percentage.
                EMLog.d(TAG, "message sending: " + progress + "%");
            }
        });
    }
}
