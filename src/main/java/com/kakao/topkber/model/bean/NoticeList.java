package com.kakao.topkber.model.bean;

/**
 * A page of notices (v1/notification/list).
 */
public class NoticeList extends InfoList<NoticeInfo> {
}
