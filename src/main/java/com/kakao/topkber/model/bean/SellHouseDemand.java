/*
 * Holds one sell demand as received: community name and address, area, layout, price, floor, an
 * int status and four status times, all strings except status. Only status and confirmTime have
 * setters. Every other field can be read from outside but not changed.
 */
package com.kakao.topkber.model.bean;

/**
 * 出售需求详情. Area, price and floor are text as the server sends them. status 1 to 4 is
 * created, confirmed, finished, expired; the times are "yyyy-MM-dd HH:mm:ss".
 */
public class SellHouseDemand {

    private String communityName;
    private String communityAddress;
    private String area;
    private String houseType;
    private String price;
    private String stw;
    private String floor;
    private int status;
    private String createTime;
    private String confirmTime;
    private String finishTime;
    private String failureTime;

    public String getCommunityName() {
        return communityName;
    }

    public String getCommunityAddress() {
        return communityAddress;
    }

    public String getArea() {
        return area;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getPrice() {
        return price;
    }

    public String getStw() {
        return stw;
    }

    public String getFloor() {
        return floor;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Changes only the code. The matching time field is left alone, so a caller moving the demand
     * to confirmed also sets confirmTime.
     */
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
