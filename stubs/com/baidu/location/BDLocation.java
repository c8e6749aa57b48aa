package com.baidu.location;

// Stand-in for the Baidu location SDK's location: what LocationClient found (no city without a fix).
public class BDLocation {
    /**
     * Baidu's BDLocation also reports fix details such as getLocType, which this stub does not
     * have.
     */
    double longitude, latitude;
    String province, city, district, addrStr;

    public double getLongitude() { return longitude; }
    public double getLatitude() { return latitude; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getAddrStr() { return addrStr; }
}
