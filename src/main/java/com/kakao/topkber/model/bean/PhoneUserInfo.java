/*
 * Small Serializable contact pair; the number has a setter but no getter, so it is read only
 * through the serialized form, as when the list is passed as an extra.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;

/**
 * A contact read from the phone book; the list goes to FriendBrokerListActivity as an extra.
 */
public class PhoneUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String user_name;
    private String user_number;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_number(String user_number) {
        this.user_number = user_number;
    }
}
