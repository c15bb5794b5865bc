/*
 * Holds the details of one sell order with the same fields as the house orders: number, amount,
 * time, status, broker name and company, house id, name, number and area, and comment id and
 * status. It does not implement Serializable, so unlike those orders it cannot go through Java
 * serialization as is.
 */
package com.kakao.topkber.model.bean;

public class SellOrderDetails {

    /**
     * Amount and time are strings, so callers format and parse them.
     */
    private String orderAmount;
    private String orderNo;
    private String orderTime;
    private int orderStatus;
    private String orderBrokerName;
    private String orderBrokerCompany;

    /**
     * Boxed Integer, so it can be null when no comment id is present. The comment status next to
     * it is a primitive that reads 0 when unset.
     */
    private Integer orderCommentId;
    private int orderCommentStatus;
    private int orderHouseId;
    private String orderHouseName;
    private String orderHouseNumber;
    /**
     * A double area keeps fractional values.
     */
    private double orderHouseArea;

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

    /**
     * Can return null, so check it before unboxing to an int.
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
