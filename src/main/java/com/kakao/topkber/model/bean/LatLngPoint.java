/*
 * Immutable, write-only pair in degrees: the constructor sets both fields and there are no
 * getters, so the values leave only through serialization.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;

/**
 * A point of an area drawn on the map, sent to the server in "points".
 */
public class LatLngPoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private double latitude;
    private double longitude;

    public LatLngPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
