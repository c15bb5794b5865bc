/*
 * Holds one buy demand as plain fields with getters; only status and confirmTime have setters, so
 * these are the only two values callers can change once the object is filled.
 */
package com.kakao.topkber.model.bean;

/**
 * 求购需求详情. A negative priceTop or areaTop means the range has no upper bound. status 1 to 4
 * is created, confirmed, finished, expired; the times are "yyyy-MM-dd HH:mm:ss".
 */
public class BuyHouseDemand {

    private int priceBottom;
    /**
     * Test for a negative value before using it as a bound, here and for areaTop: a negative top
     * means no upper limit, so a plain check like price <= priceTop would reject every price.
     */
    private int priceTop;
    private int areaBottom;
    private int areaTop;
    private String houseType;
    private String stw;
    private String picUrl;
    private String remark;
    /**
     * setStatus does not touch confirmTime, so a caller that moves the demand to status 2 must
     * also call setConfirmTime itself to keep the two in step.
     */
    private int status;
    private String createTime;
    private String confirmTime;
    private String finishTime;
    private String failureTime;

    public int getPriceBottom() {
        return priceBottom;
    }

    public int getPriceTop() {
        return priceTop;
    }

    public int getAreaBottom() {
        return areaBottom;
    }

    public int getAreaTop() {
        return areaTop;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getStw() {
        return stw;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public String getFailureTime() {
        return failureTime;
    }
}
