/*
 * Write-only value: the constructor sets all three ids and there are no getters, so the values
 * leave only as the encoded JSON.
 */
package com.kakao.topkber.model.bean;

/**
 * Content of a broker's QR code, as JSON: type 1 is a broker card, read back by QRCodeActivity
 * with the broker and the customer who shared it.
 */
public class QRCodeInfo {

    private int brokerId;
    private int customerId;
    private int type;

    public QRCodeInfo(int brokerId, int customerId, int type) {
        this.brokerId = brokerId;
        this.customerId = customerId;
        this.type = type;
    }
}
