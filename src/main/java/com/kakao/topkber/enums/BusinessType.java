/*
 * Business categories for a listing, each carrying a fixed integer code from 1 to 5 that getValue
 * returns.
 */
package com.kakao.topkber.enums;

public enum BusinessType {
    SELL(0x01), // 买卖
    BUY(0x02), // 求购
    RENT(0x03), // 出租
    REAL_ESTATE(0x04), //开发商新房
    DECORATE(0x05); //装修

    private int value;

    BusinessType(int val) {
        value = val;
    }

    public int getValue() {
        return value;
    }
}
