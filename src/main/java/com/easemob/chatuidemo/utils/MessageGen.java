/*
 * Builds chat messages that look received, each carrying one card payload (house, see-house,
 * engage or demand) as JSON in message attributes, and imports them into the local chat store
 * through EMChatManager. The four gen methods follow the same steps: check both ids, create a
 * receive-type text message with an empty body, and fill in sender, recipient, time and the common
 * attributes. Each then tags the message with an extMsgType constant and a type-specific JSON
 * attribute, marks it acked and delivered, and imports it. gen_test_data feeds sample payloads
 * through these methods and through CommonMessageHelper.sendEngageMessage.
 */
package com.easemob.chatuidemo.utils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.kakao.util.JsonUtils;
import com.kakao.topkber.model.easemobmodel.EDemandInfo;
import com.kakao.topkber.model.easemobmodel.ESeeHouseInfo;
import com.kakao.topkber.model.easemobmodel.EngageInfo;
import com.kakao.topkber.model.easemobmodel.HouseInfo;

/**
 * 不同类型房聊消息写入本地的存储类
 */

public class MessageGen {

    /**
     * When CommonMessageHelper.checkIdIsNull returns true for the two ids, nothing is built or
     * imported and the call quietly does nothing.
     */
    public static void genReceivedHouseMessage(String toChatUsername, String loginAccount, HouseInfo houseInfo) {
        if (CommonMessageHelper.checkIdIsNull(toChatUsername, loginAccount)) {
            return;
        }
        // The body text is empty; the card's content travels only in the attributes set below,
        // identified by extMsgType.
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.Chat);
        TextMessageBody body = new TextMessageBody("");
        message.addBody(body);
        // The sender field takes loginAccount, the second parameter, and the recipient takes
        // toChatUsername, the first, so callers must pass them in that order.
        message.setFrom(loginAccount);
        message.setTo(toChatUsername);
        // Stamped with the device clock at the moment of the call, so cards imported one after
        // another carry times in call order.
        message.setMsgTime(System.currentTimeMillis());
        CommonMessageHelper.addCommonMessageAttribute(message, toChatUsername);
        message.setAttribute("extMsgType", CommonMessageHelper.EXT_MSG_TYPE_HOUSE);//房源卡片类型
        // The HouseInfo is stored as a JSON string, so a reader of the message has to parse the
        // houseInfo attribute back into the same model type.
        message.setAttribute("houseInfo", JsonUtils.toJson(houseInfo));
        // Both flags are set before importMessage so the stored copy already carries them.
        message.setAcked(true);
        message.setDelivered(true);
        //收信息方
        EMChatManager.getInstance().importMessage(message, true);
    }

    /**
     * Same steps as genReceivedHouseMessage; only the extMsgType constant and the seeHouseInfo
     * attribute key differ.
     */
    public static void genReceivedSeeHouseMessage(String toChatUsername, String loginAccount, ESeeHouseInfo seeHouseInfo) {
        if (CommonMessageHelper.checkIdIsNull(toChatUsername, loginAccount)) {
            return;
        }
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.Chat);
        TextMessageBody body = new TextMessageBody("");
        message.addBody(body);
        message.setFrom(loginAccount);
        message.setTo(toChatUsername);
        message.setMsgTime(System.currentTimeMillis());
        CommonMessageHelper.addCommonMessageAttribute(message, toChatUsername);
        message.setAttribute("extMsgType", CommonMessageHelper.EXT_MSG_TYPE_SEE_HOUSE);//看房卡片类型
        message.setAttribute("seeHouseInfo", JsonUtils.toJson(seeHouseInfo));
        message.setAcked(true);
        message.setDelivered(true);
        //收信息方
        EMChatManager.getInstance().importMessage(message, true);
    }

    /**
     * Same steps again, with EXT_MSG_TYPE_ENGAGE and the engageInfo key.
     */
    public static void genReceivedEngageMessage(String toChatUsername, String loginAccount, EngageInfo engageInfo) {
        if (CommonMessageHelper.checkIdIsNull(toChatUsername, loginAccount)) {
            return;
        }
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.Chat);
        TextMessageBody body = new TextMessageBody("");
        message.addBody(body);
        message.setFrom(loginAccount);
        message.setTo(toChatUsername);
        message.setMsgTime(System.currentTimeMillis());
        CommonMessageHelper.addCommonMessageAttribute(message, toChatUsername);
        message.setAttribute("extMsgType", CommonMessageHelper.EXT_MSG_TYPE_ENGAGE);//预约卡片类型
        message.setAttribute("engageInfo", JsonUtils.toJson(engageInfo));
        message.setAcked(true);
        message.setDelivered(true);
        //收信息方
        EMChatManager.getInstance().importMessage(message, true);
    }

    /**
     * Same steps again, with EXT_MSG_TYPE_DEMAND and the demandInfo key.
     */
    public static void genReceivedDemandMessage(String toChatUsername, String loginAccount, EDemandInfo eDemandInfo) {
        if (CommonMessageHelper.checkIdIsNull(toChatUsername, loginAccount)) {
            return;
        }
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setChatType(EMMessage.ChatType.Chat);
        TextMessageBody body = new TextMessageBody("");
        message.addBody(body);
        message.setFrom(loginAccount);
        message.setTo(toChatUsername);
        message.setMsgTime(System.currentTimeMillis());
        CommonMessageHelper.addCommonMessageAttribute(message, toChatUsername);
        message.setAttribute("extMsgType", CommonMessageHelper.EXT_MSG_TYPE_DEMAND);//需求卡片类型
        message.setAttribute("demandInfo", JsonUtils.toJson(eDemandInfo));
        message.setAcked(true);
        message.setDelivered(true);
        //收信息方
        EMChatManager.getInstance().importMessage(message, true);
    }


    /**
     * Imports four sample cards as received: a house, a see-house, an engage in INITAL_STATE and a
     * demand. It also hands two more engage infos, one AGREE and one CANCEL, to
     * CommonMessageHelper.sendEngageMessage. All three engage infos share id "22", and every step
     * uses the same two ids, so each gen call skips its work if either id fails the null check.
     */
    public static void gen_test_data(String toChatUsername, String loginAccount) {
        HouseInfo houseInfo = new HouseInfo();
        houseInfo.setHouseName("");
        houseInfo.setHouseAreas("");
        houseInfo.setHouseClass(HouseInfo.HOUSE_TYPE_NEW_HOUSE);
        houseInfo.setHouseId("222");
        houseInfo.setHousePicture("");
        houseInfo.setHousePrice("1000");
        houseInfo.setSimpleDescribe("太贵了太贵了太贵了");
        genReceivedHouseMessage(toChatUsername, loginAccount, houseInfo);

        ESeeHouseInfo seeHouseInfo = new ESeeHouseInfo();
        seeHouseInfo.setHouseName("");
        seeHouseInfo.setAddress("");
        seeHouseInfo.setSeeTime("");
        genReceivedSeeHouseMessage(toChatUsername, loginAccount, seeHouseInfo);

        EngageInfo engageReceivedInfo = new EngageInfo();
        engageReceivedInfo.setEngageId("22");
        engageReceivedInfo.setEngageStatus(EngageInfo.INITAL_STATE);
        genReceivedEngageMessage(toChatUsername, loginAccount, engageReceivedInfo);

        EngageInfo engageSendInfo = new EngageInfo();
        engageSendInfo.setEngageId("22");
        engageSendInfo.setEngageStatus(EngageInfo.AGREE);
        CommonMessageHelper.sendEngageMessage(toChatUsername, loginAccount, engageSendInfo);

        EngageInfo engageOtherInfo = new EngageInfo();
        engageOtherInfo.setEngageId("22");
        engageOtherInfo.setEngageStatus(EngageInfo.CANCEL);
        CommonMessageHelper.sendEngageMessage(toChatUsername, loginAccount, engageOtherInfo);


        EDemandInfo eDemandInfo = new EDemandInfo();
        eDemandInfo.setDemandId("2222");
        eDemandInfo.setDemandStatus(11);
        eDemandInfo.setTransactionType(1);
        genReceivedDemandMessage(toChatUsername, loginAccount, eDemandInfo);

    }
}
