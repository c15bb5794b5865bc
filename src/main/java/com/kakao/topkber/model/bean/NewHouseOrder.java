/*
 * Holds one new-house order as flat fields: order number, amount, time and status; broker name and
 * company; house id, name, number and area; and comment id and status. It implements Serializable
 * with a fixed version id, and every accessor stores or returns its field directly.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;

public class NewHouseOrder implements Serializable{
    /**
     * A fixed serialVersionUID keeps serialized forms compatible while fields stay unchanged.
     * Adding or removing fields still changes what the stream holds.
     */
    private static final long serialVersionUID = -3517600390860100526L;
    private String orderNo;
    /**
     * The amount and the time are kept as text, so no parsing or range checks happen here.
     */
    private String orderAmount;
    private String orderTime;
    private int orderStatus;
    private String orderBrokerName;
    private String orderBrokerCompany;

    /**
     * Boxed Integer, unlike the other ids, so it can be null when no comment id is present.
     * Callers must guard before unboxing, or a NullPointerException follows.
     */
    private Integer orderCommentId;
    /**
     * Primitive int, so when unset it reads 0 rather than null.
     */
    private int orderCommentStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderBrokerName() {
        return orderBrokerName;
    }

    public void setOrderBrokerName(String orderBrokerName) {
        this.orderBrokerName = orderBrokerName;
    }

    public String getOrderBrokerCompany() {
        return orderBrokerCompany;
    }

    public void setOrderBrokerCompany(String orderBrokerCompany) {
        this.orderBrokerCompany = orderBrokerCompany;
    }

    /**
     * Declared after the broker accessors. Field order in the source does not affect behaviour
     * here.
     */
    private int orderHouseId;

    public int getOrderHouseId() {
        return orderHouseId;
    }

    public void setOrderHouseId(int orderHouseId) {
        this.orderHouseId = orderHouseId;
    }

    private String orderHouseName;
    private String orderHouseNumber;

    /**
     * The area is a double, so values such as 89.5 are kept with their fraction.
     */
    private double orderHouseArea;

    public String getOrderHouseName() {
        return orderHouseName;
    }

    public void setOrderHouseName(String orderHouseName) {
        this.orderHouseName = orderHouseName;
    }

    public String getOrderHouseNumber() {
        return orderHouseNumber;
    }

    public void setOrderHouseNumber(String orderHouseNumber) {
        this.orderHouseNumber = orderHouseNumber;
    }

    public double getOrderHouseArea() {
        return orderHouseArea;
    }

    public void setOrderHouseArea(double orderHouseArea) {
        this.orderHouseArea = orderHouseArea;
    }

    /**
     * May return null, so assigning the result to an int without a check throws.
     */
    public Integer getOrderCommentId() {
        return orderCommentId;
    }

    public void setOrderCommentId(Integer orderCommentId) {
        this.orderCommentId = orderCommentId;
    }

    public int getOrderCommentStatus() {
        return orderCommentStatus;
    }

    public void setOrderCommentStatus(int orderCommentStatus) {
        this.orderCommentStatus = orderCommentStatus;
    }
}
