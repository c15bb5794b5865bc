/*
 * Read-only search result with the same parts as a CommunityLocation from the server's list: an
 * id, a name, an address, and latitude and longitude as doubles in degrees, each getter matching
 * one constructor argument.
 */
package com.kakao.topkber.model.bean;

/**
 * A community found by name (v1/house/community).
 */
public class SearchHouseInfo {

    private int communityId;
    private String communityName;
    private String communityAddress;
    private double communityLatitude;
    private double communityLongitude;

    public int getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getCommunityAddress() {
        return communityAddress;
    }

    public double getCommunityLatitude() {
        return communityLatitude;
    }

    public double getCommunityLongitude() {
        return communityLongitude;
    }
}
