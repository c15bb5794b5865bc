/*
 * Row for one notice; isRead is the only value that can change, and setIsRead changes only this
 * object, not the server's record.
 */
package com.kakao.topkber.model.bean;

/**
 * A notice of the user. isRead 0 is unread; a noticeType 2 notice opens noticeContentUrl.
 */
public class NoticeInfo {

    private int userNoticeId;
    private int noticeType;
    private String noticeTitle;
    private String noticeContent;
    /**
     * Open it only when noticeType is 2; for other types it may be unset.
     */
    private String noticeContentUrl;
    private String noticeSendTime;
    private int isRead;

    public int getUserNoticeId() {
        return userNoticeId;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public String getNoticeContentUrl() {
        return noticeContentUrl;
    }

    public String getNoticeSendTime() {
        return noticeSendTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
