/*
 * Serializable bean for one tag: an id, a display name, two int type codes and an update time kept
 * as text. The constants form three code families: satisfaction (1 and 2), tag type (0 for all,
 * then 1 to 3), and a just-find flag (1 and 2). The class does not tie a constant family to a
 * field, and no setter checks its value.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;

/**
 * 用于存储详情页的brokerTag等标签
 */

public class TagInfo implements Serializable {
    private static final long serialVersionUID = -7204181132722616613L;
    private int tagId;
    private String tagName;
    private int type;
    private int secondType;
    private String updateTime;

    /**
     * Both codes are nonzero, so a field left at the default int 0 matches neither satisfied nor
     * unsatisfied.
     */
    public static final int SATISFIED = 2;
    public static final int UNSATISFIED = 1;

    public static final int LOOK_TYPE = 1; //看房
    public static final int DEAL_SUCCESS_TYPE = 2; //成交
    public static final int BROKER_TAG_TYPE = 3; //用于BROKER_TAG标签
    public static final int ALL_TYPE = 0; //全部

    /**
     * As with the satisfaction pair, the codes are 1 and 2, so 0 means the flag was never set.
     */
    public static final int NOT_JUST_FIND = 2;
    public static final int JUST_FIND = 1;

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSecondType() {
        return secondType;
    }

    public void setSecondType(int secondType) {
        this.secondType = secondType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
