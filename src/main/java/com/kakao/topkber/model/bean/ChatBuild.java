/*
 * Read-only row for one recommended building; id is the only number, and the average price, name,
 * logo and address arrive as text.
 */
package com.kakao.topkber.model.bean;

/**
 * A new building recommended in the matching chat (v1/house/getBuildings).
 */
public class ChatBuild {

    private int id;
    private String name;
    private String logo;
    /**
     * Text, so parse it before any comparison.
     */
    private String weixinAvgPrice;
    private String areaName;
    private String address;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getWeixinAvgPrice() {
        return weixinAvgPrice;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAddress() {
        return address;
    }
}
