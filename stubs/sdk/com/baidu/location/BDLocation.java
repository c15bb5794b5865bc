// Stand-in for the Baidu location SDK's BDLocation: one fix, its result code (61 GPS, 161 network,
// 62/63/67/167 failures) and, when the client asked for it, its address.
package com.baidu.location;

public class BDLocation {
    int locType;
    double latitude;
    double longitude;
    String addrStr;
    String province;
    String city;
    String district;
    String street;
    String streetNumber;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }
}
