/*
 * Serializable bean with an engagement id, an int status and a web URL string. The status
 * constants are INITAL_STATE 0, AGREE 1 and CANCEL 2. Because 0 is also the default int, a newly
 * created instance already reads as the initial state.
 */
package com.kakao.topkber.model.easemobmodel;

import java.io.Serializable;

public class EngageInfo implements Serializable {
    private static final long serialVersionUID = 3539804491238337041L;


    private String engageId;
    private int engageStatus;
    private String engageWebUrl;

    public static final int INITAL_STATE = 0;
    public static final int AGREE = 1;
    public static final int CANCEL = 2;

    public String getEngageId() {
        return engageId;
    }

    public void setEngageId(String engageId) {
        this.engageId = engageId;
    }

    public int getEngageStatus() {
        return engageStatus;
    }

    public void setEngageStatus(int engageStatus) {
        this.engageStatus = engageStatus;
    }

    public String getEngageWebUrl() {
        return engageWebUrl;
    }

    public void setEngageWebUrl(String engageWebUrl) {
        this.engageWebUrl = engageWebUrl;
    }
}
