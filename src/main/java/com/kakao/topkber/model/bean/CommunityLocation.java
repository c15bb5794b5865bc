/*
 * Immutable value for a chosen community, Serializable so the whole object can be passed or stored
 * through Java serialization. The two constructors mark its two sources: the four-argument one
 * leaves communityId at the int default 0, which is how a map result is told apart from a server
 * entry.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;

/**
 * A community (小区) picked in a search: from the server's list it carries its communityId, from a
 * map search only name, address and position (communityId stays 0). Returned to the caller as an
 * intent extra and kept in the search history.
 */
public class CommunityLocation implements Serializable {

    private static final long serialVersionUID = 1L;

    private int communityId;
    private String name;
    private String address;
    /**
     * Both coordinates are doubles in degrees, latitude first in both constructors, so swapped
     * arguments still compile.
     */
    private double latitude;
    private double longitude;

    public CommunityLocation(int communityId, String name, String address, double latitude, double longitude) {
        this.communityId = communityId;
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Leaves communityId at 0; check that getCommunityId() != 0 before sending it as a server id.
     */
    public CommunityLocation(String name, String address, double latitude, double longitude) {
        this.name = name;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getCommunityId() {
        return communityId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
