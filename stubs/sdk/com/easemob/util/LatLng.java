// Stand-in for com.easemob.util.LatLng of the Easemob chat SDK (not served): the position of a
// location message.
package com.easemob.util;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
