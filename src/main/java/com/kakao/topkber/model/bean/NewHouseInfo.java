/*
 * Read-only list row for a new house; only houseId is numeric, the price and region arrive as
 * display text, and the class is not Serializable, so pass houseId rather than the object between
 * screens.
 */
package com.kakao.topkber.model.bean;

/**
 * A new house of the city list (v1/house/getBuildingsByCity).
 */
public class NewHouseInfo {

    private int houseId;
    private String houseName;
    private String houseImg;
    private String housePrice;
    private String houseRegion;

    public int getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getHouseImg() {
        return houseImg;
    }

    public String getHousePrice() {
        return housePrice;
    }

    public String getHouseRegion() {
        return houseRegion;
    }
}
