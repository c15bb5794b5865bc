/*
 * Read-only tag entry that holds the same kinds of values as a CommunityLocation: an id, a name,
 * an address, and latitude and longitude as doubles in degrees.
 */
package com.kakao.topkber.model.bean;

/**
 * A hand-picked community shown as a tag on the search screen (v1/house/handpick).
 */
public class HotHouses {

    private int houseId;
    private String houseName;
    private String houseAddress;
    private double houseLatitude;
    private double houseLongitude;

    public int getHouseId() {
        return houseId;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getHouseAddress() {
        return houseAddress;
    }

    public double getHouseLatitude() {
        return houseLatitude;
    }

    public double getHouseLongitude() {
        return houseLongitude;
    }
}
