/*
 * Read-only property row; apart from type, every value, including the prices, area and room count,
 * arrives as display text, so parse before any arithmetic.
 */
package com.kakao.topkber.model.bean;

/**
 * A property of the user (v1/asset/list); type is a BusinessType value (SELL or REAL_ESTATE).
 */
public class RealEstateInfo {

    private int type;
    private String name;
    private String publishTime;
    private String habitableRoom;
    private String totalPrice;
    private String area;
    private String unitPrice;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getHabitableRoom() {
        return habitableRoom;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getArea() {
        return area;
    }

    public String getUnitPrice() {
        return unitPrice;
    }
}
