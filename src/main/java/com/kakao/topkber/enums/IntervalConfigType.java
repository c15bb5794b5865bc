package com.kakao.topkber.enums;

/**
 * Kinds of range filter, each mapped to a fixed integer code from 1 to 3, read through getValue.
 */
public enum IntervalConfigType {
    HOUSE_PRICE(0x01), // 房价区间
    AREA(0x02), // 区域区间
    RENT_PRICE(0x03); // 租金区间

    private int value;

    IntervalConfigType(int val) {
        value = val;
    }

    public int getValue() {
        return value;
    }
}
