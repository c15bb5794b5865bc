/*
 * Holds one notice id int, given at construction and changeable later through the setter.
 */
package com.kakao.topkber.model.bean;

public class UserNoticeId {
    private int userNoticeId;
    public UserNoticeId(int userNoticeId){
        this.userNoticeId=userNoticeId;
    }

    public int getUserNoticeId() {
        return userNoticeId;
    }

    public void setUserNoticeId(int userNoticeId) {
        this.userNoticeId = userNoticeId;
    }
}
