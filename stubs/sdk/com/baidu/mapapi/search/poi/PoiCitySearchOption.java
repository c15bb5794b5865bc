// Stand-in for the Baidu map SDK's PoiCitySearchOption: a keyword search within one city, one
// page (0-based, 10 places) at a time.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city;
    String keyword;
    int pageNum;
    /**
     * This stub has no pageNum or pageCapacity setter, unlike the SDK, so a city search always
     * gets page 0 of 10 places.
     */
    int pageCapacity = 10;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
