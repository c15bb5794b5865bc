/*
 * Keeps the logged-in user's NewUserInfo in an eagerly created singleton, cached in memory and
 * stored as JSON in PrefsStore under "user_info", with "log_tag" marking whether a user is logged
 * in. getUserInfo loads the cache lazily and returns null while the flag is false. The broker and
 * service methods call it first, both as a login check and to fill the userInfo field they then
 * use. Saving the user or a matched broker also writes chat contacts through ChaterDbUtils, and
 * resetService posts an EventBus message.
 */
package com.kakao.topkber.utils;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.kakao.response.BaseResponse;
import com.kakao.topkber.model.bean.BrokerDetails;
import com.kakao.topkber.model.bean.Chater;
import com.kakao.topkber.model.bean.NewUserInfo;
import com.kakao.util.JsonUtils;
import com.kakao.util.PrefsStore;
import com.kakao.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class UserManager {
    private static UserManager instance = new UserManager();
    private NewUserInfo userInfo;

    public static UserManager getInstance() {
        return instance;
    }

    public NewUserInfo getUserInfo() {
        // The JSON is parsed only while the cache is empty, so later changes to the stored string
        // are not reread until logout clears the cache.
        if (PrefsStore.getInstance().getBoolean("log_tag", false)) {
            if (userInfo == null) {
                userInfo = (NewUserInfo) JsonUtils.fromJson(PrefsStore.getInstance().getString("user_info", "")
                        , new TypeToken<NewUserInfo>() {
                        }.getType());
            }
        } else {
            return null;
        }

        return userInfo;
    }

    /**
     * A null info is ignored; otherwise the user is cached, stored, flagged as logged in and
     * copied into separate keys, with the phone number stored under "user_name".
     */
    public void saveUserInfo(NewUserInfo info) {
        if (info == null) return;
        userInfo = info;
        PrefsStore.getInstance().putString("user_info", JsonUtils.toJson(userInfo));
        PrefsStore.getInstance().putBoolean("log_tag", true);
        PrefsStore.getInstance().putString("user_name", userInfo.getUserPhone());
        PrefsStore.getInstance().putString("nickname", info.getUserName());
        PrefsStore.getInstance().putString("use_pic", info.getUserHeaderImage());

        saveChatUser(info);

        BrokerDetails matchedBroker = info.getUserMatchBroker();
        // The broker chat contact is saved only when a matched broker with a non-empty chat
        // account is present.
        if(matchedBroker != null && !StringUtils.isEmpty(matchedBroker.getBrokerEasemob())) {
            saveBrokerChat(matchedBroker.getBrokerId(), matchedBroker.getBrokerName(), matchedBroker.getBrokerEasemob(), matchedBroker.getBrokerImg(), matchedBroker.getBrokerPhone());
        }
    }

    public void saveChatUser(NewUserInfo info) {
        // Overwrites the chat contact for the user's chat account with a fresh record; the numeric
        // user id becomes a string by concatenation.
        Chater chater = new Chater(info.getUserEMAccount());
        chater.setHxId(info.getUserEMAccount());
        chater.setName(info.getUserName());
        chater.setKid(info.getUserId() + "");
        chater.setPic(info.getUserHeaderImage());
        chater.setPhone(info.getUserPhone());
        ChaterDbUtils.saveChater(chater);
    }

    /**
     * Merges into any stored contact for the chat account: name, picture and id replace stored
     * values only when non-empty or nonzero, while the phone is always replaced, even with null.
     * An empty chat account does nothing.
     */
    public void saveBrokerChat(Integer brokerId, String brokerName, String brokerEasemob, String brokerImg, String brokerPhone) {
        if(!TextUtils.isEmpty(brokerEasemob)) {
            Chater chater = ChaterDbUtils.getChaterByHxId(brokerEasemob);
            if(chater == null) {
                chater = new Chater(brokerEasemob);
            }
            chater.setHxId(brokerEasemob);
            if(!TextUtils.isEmpty(brokerName)) {
                chater.setName(brokerName);
            }
            // brokerId is unboxed here, so it must not be null.
            if(brokerId != 0) {
                chater.setKid(brokerId+"");
            }
            if(!TextUtils.isEmpty(brokerImg)) {
                chater.setPic(brokerImg);
            }
            chater.setPhone(brokerPhone);
            ChaterDbUtils.saveChater(chater);
        }
    }

    public void setMatchedBroker(BrokerDetails broker) {
        // getUserInfo() also loads userInfo, so the field is non-null below; with no login or no
        // broker nothing changes.
        if(getUserInfo() == null || broker == null) return;
        userInfo.setUserMatchBroker(broker);
        // Marks the user as in service and persists the whole user JSON.
        userInfo.setIsService(1);
        PrefsStore.getInstance().putString("user_info", JsonUtils.toJson(userInfo));

        saveBrokerChat(broker.getBrokerId(), broker.getBrokerName(), broker.getBrokerEasemob(), broker.getBrokerImg(), broker.getBrokerPhone());
    }

    /**
     * When no broker is set, an empty BrokerDetails is attached to the cached user but not written
     * to PrefsStore, so callers get a non-null broker whenever a user is logged in.
     */
    public BrokerDetails getMatchedBroker() {
        if(getUserInfo() == null) return null;
        if(userInfo.getUserMatchBroker() == null) {
            userInfo.setUserMatchBroker(new BrokerDetails());
        }
        return userInfo.getUserMatchBroker();
    }

    public boolean isInService() {
        if(getUserInfo() == null ) return false;
        return userInfo.getIsService() == 1;
    }

    /**
     * Clears the service and sign flags and replaces the broker with an empty one (id 0, blank
     * name and chat account), then persists; the event with status 1 is posted even when no user
     * is logged in.
     */
    public void resetService() {
        if(getUserInfo() != null ) {
            userInfo.setIsService(0);
            userInfo.setIsSign(0);
            BrokerDetails details = new BrokerDetails();
            details.setBrokerId(0);
            details.setBrokerName("");
            details.setBrokerEasemob("");
            userInfo.setUserMatchBroker(details);
            PrefsStore.getInstance().putString("user_info", JsonUtils.toJson(userInfo));
        }
        BaseResponse<String> msg = new BaseResponse<>();
        msg.setStatus(1);
        EventBus.getDefault().post(msg);
    }

    /**
     * The stored JSON stays in PrefsStore, but getUserInfo ignores it until the flag is set to
     * true again.
     */
    public void logout() {
        userInfo = null;
        PrefsStore.getInstance().putBoolean("log_tag", false);
    }
}
