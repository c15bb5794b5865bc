/*
 * Read-only order row; orderAmount and orderTime arrive as display text, and orderNo is a String
 * key to the details, so keep it exactly as received.
 */
package com.kakao.topkber.model.bean;

/**
 * One order of the user. orderType 1 is an intention order, 2 a deal, 10 a sale; orderNo opens
 * its details. orderCommentStatus 0 is not evaluated yet.
 */
public class OrderInfo {

    private String orderNo;
    private int orderType;
    private String orderName;
    private String orderAmount;
    private String orderTime;
    private int orderStatus;
    /**
     * An int, so a missing value reads as 0, the same as not evaluated yet.
     */
    private int orderCommentStatus;

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getOrderCommentStatus() {
        return orderCommentStatus;
    }
}
