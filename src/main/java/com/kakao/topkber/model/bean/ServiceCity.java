/*
 * Carries a city's id, name and center coordinates. All four are read-only through getters, and
 * the class is serializable so whole instances can be stored or passed as they are.
 */
package com.kakao.topkber.model.bean;

import java.io.Serializable;

/**
 * A city the service is open in. Its JSON is also kept in prefs under "select_city", and the city
 * list goes to ChangeCityActivity as an extra, hence Serializable.
 */
public class ServiceCity implements Serializable {

    /**
     * A fixed UID keeps serialized instances readable after the class is recompiled, as long as
     * the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private int cityId;
    private String cityName;
    private double cityLatitude;
    private double cityLongitude;

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public double getCityLatitude() {
        return cityLatitude;
    }

    public double getCityLongitude() {
        return cityLongitude;
    }
}
