/*
 * Holds the house name, address and viewing time shown on a chat card. Each field stays null until
 * its setter runs, and its getter returns it unchanged, with no checking or formatting.
 */
package com.kakao.topkber.model.easemobmodel;

/**
 * 环信看房卡片的信息实体, sent as JSON in the "seeHouseInfo" attribute of a chat message.
 */
public class ESeeHouseInfo {

    private String houseName;
    private String address;
    private String seeTime;

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setSeeTime(String seeTime) {
        this.seeTime = seeTime;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getAddress() {
        return address;
    }

    public String getSeeTime() {
        return seeTime;
    }
}
