/*
 * Holds one location result: coordinates, address string, address details, a timestamp and a
 * Status that says whether it is empty, a point, or a point with address. When built from a
 * BDLocation, the coordinate getters read from it and copy the values into the fields. Otherwise
 * they return the stored values, which start at -1000. Instances are converted to and from JSON
 * through JsonUtils for caching by LocationHelper.
 */
package com.kakao.topkber.location;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.kakao.util.JsonUtils;

public class TopLocation {
    public static final String Baidu_Location = "baidu_location";

    public static enum Status {
        INVALID(0),
        HAS_LOCATION(1),
        HAS_LOCATION_ADDRESS(2);
        /**
         * Numeric form of each status: 0, 1 or 2.
         */
        int code;

        Status(int code) {
            this.code = code;
        }
    }

    private BDLocation baiduLocation;
    /**
     * -1000 lies outside every valid latitude (±90) and longitude (±180), so it shows the
     * coordinate was never set.
     */
    private static final double DEF_VALUE = -1000d;
    private double latitude = DEF_VALUE;
    private double longitude = DEF_VALUE;
    private String source = "";
    private String address;
    private long time;
    /**
     * Created with a back reference to this instance, so each TopLocation owns its own details
     * object.
     */
    private LocationDetails details = new LocationDetails(this);
    private Status status = Status.INVALID;
    /**
     * Set only by MsgHandler for address fixes; saveLocation stores an address fix only while this
     * is true.
     */
    private transient boolean cached = false;

    public TopLocation() {
        // A default-built location is the blank result used for errors and empty caches.
        this.status = Status.INVALID;
    }

    /**
     * A fix built this way counts as valid (HAS_LOCATION) even before any address is set.
     */
    public TopLocation(BDLocation baiduLocation, String source) {
        this.baiduLocation = baiduLocation;
        this.source = source;
        this.status = Status.HAS_LOCATION;
    }

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Both HAS_LOCATION and HAS_LOCATION_ADDRESS count as valid.
     */
    public boolean isValid() {
        return this.status != Status.INVALID;
    }

    public boolean hasAddress() {
        return this.status == Status.HAS_LOCATION_ADDRESS;
    }

    /**
     * With a BDLocation the field is overwritten on every call; without one this returns the
     * stored value, -1000 by default.
     */
    public double getLatitude() {
        if (this.baiduLocation != null)
            this.latitude = this.baiduLocation.getLatitude();
        return latitude;
    }

    public double getLongitude() {
        if (this.baiduLocation != null)
            this.longitude = this.baiduLocation.getLongitude();
        return longitude;
    }

    public void setAddress(String address) {
        this.address = address;

    }

    public void setProvince(String province) {
        this.details.province = province;
    }

    public String getCity() {
        return this.details.city;
    }

    public void setCity(String city) {
        this.details.city = city;
    }

    public int getCityCode() {
        return this.details.cityCode;
    }

    /**
     * The Integer is unboxed into an int field, so passing null throws NullPointerException.
     */
    public void setCityCode(Integer cityCode) {
        this.details.cityCode = cityCode;
    }

    public void setDistrict(String district) {
        this.details.district = district;
    }

    public void setStreet(String street) {
        this.details.street = street;
    }

    public void setStreetNumber(String streetNumber) {
        this.details.streetNumber = streetNumber;

    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * A null or empty string returns null without calling JsonUtils.
     */
    public static TopLocation fromJson(String jsonStr) {
        return TextUtils.isEmpty(jsonStr) ? null : (TopLocation) JsonUtils.fromJson(
                jsonStr, TopLocation.class);
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }
}
