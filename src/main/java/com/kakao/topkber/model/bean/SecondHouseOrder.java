/*
 * Holds one second-hand-house order with the same fields and types as the new-house order. These
 * are order number, amount, time and status; broker name and company; house id, name, number and
 * area; and comment id and status. It implements Serializable with its own fixed version id, and
 * each accessor stores or returns its field directly.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;

public class SecondHouseOrder implements Serializable{
    /**
     * A different serialVersionUID from the new-house order, so a stream written for one class
     * cannot be read back as the other.
     */
    private static final long serialVersionUID = -1073621863838927105L;
    private String orderNo;
    /**
     * The amount and time are text, so no numeric or date validation happens.
     */
    private String orderAmount;
    private String orderTime;
    private int orderStatus;
    private String orderBrokerName;
    private String orderBrokerCompany;
    private int orderHouseId;
    private String orderHouseName;
    private String orderHouseNumber;
    /**
     * The area keeps fractions as a double, for example 72.3.
     */
    private double orderHouseArea;
    /**
     * Returns the boxed id, which may be null, so unboxing it into an int without a check throws a
     * NullPointerException.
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

    /**
     * Declared after the accessors that use them. The comment id is boxed so it can be null, and
     * the comment status is a primitive that defaults to 0.
     */
    private Integer orderCommentId;
    private int orderCommentStatus;

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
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

    public int getOrderHouseId() {
        return orderHouseId;
    }

    public void setOrderHouseId(int orderHouseId) {
        this.orderHouseId = orderHouseId;
    }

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
}
