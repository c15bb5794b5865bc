/*
 * Carries one cashback deal as read-only fields, Serializable so the whole object can be written
 * out through Java serialization; every field except the two ints is preformatted display text.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;

/**
 * A new-house deal with cashback, listed under its area in CashbackGroup. houseArea "0-0㎡"
 * means no area is known.
 */
public class CashbackHouse implements Serializable {

    /**
     * Fixed at 1 so serialized copies stay readable after compatible changes; change it only when
     * old serialized forms must be rejected.
     */
    private static final long serialVersionUID = 1L;

    private int houseId;
    private int houseCategory;
    private String houseName;
    private String houseImg;
    private String housePriceShow;
    private String houseRegion;
    /**
     * Text, not a number: check for the "0-0㎡" form before showing it, since it means no area
     * rather than an area of zero.
     */
    private String houseArea;
    private String houseType;
    private String houseAddress;

    public int getHouseId() {
        return houseId;
    }

    public int getHouseCategory() {
        return houseCategory;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getHouseImg() {
        return houseImg;
    }

    public String getHousePriceShow() {
        return housePriceShow;
    }

    public String getHouseRegion() {
        return houseRegion;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getHouseAddress() {
        return houseAddress;
    }
}
