/*
 * Read-only detail of one second-hand house, Serializable as a whole. It carries the owner's name
 * and phone alongside the listing, and only houseId, houseFloor and houseAge are numbers; the rest
 * is text.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 二手房详情 (v1/house/secondhand). Coordinates come as text; houseAge is the year the house was
 * built. Handed to SecondHouseDetailsFragment as an argument.
 */
public class SecondBuildingDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private int houseId;
    private String houseName;
    private String houseSTCWY;
    private String housePrice;
    private String houseArea;
    private String houseType;
    /**
     * An int, so a missing value reads as 0, which cannot be told apart from a floor numbered 0.
     */
    private int houseFloor;
    /**
     * A year, not an age: subtract it from the current year to get the age in years; an unset 0
     * would give the whole year count instead.
     */
    private int houseAge;
    private String houseAddress;
    private String houseDescrible;
    /**
     * Text like NewHouseDetail's coordinates, here and for longitude; parse before use, and expect
     * parsing to fail on empty or null text.
     */
    private String latitude;
    private String longitude;
    private String ownerName;
    private String ownerPhone;
    private List<String> houseImages;
    private List<String> tags;

    public int getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getHouseSTCWY() {
        return houseSTCWY;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public String getHouseType() {
        return houseType;
    }

    public int getHouseFloor() {
        return houseFloor;
    }

    public int getHouseAge() {
        return houseAge;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public String getHouseDescrible() {
        return houseDescrible;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerPhone() {
        return ownerPhone;
    }

    public List<String> getHouseImages() {
        return houseImages;
    }

    public List<String> getTags() {
        return tags;
    }
}
