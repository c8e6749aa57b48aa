package com.baidu.location;

// SKELETON: to be replaced.
public class BDLocation {
    public double getLongitude() { return 0; }
    public double getLatitude() { return 0; }
    public String getProvince() { return null; }
    public String getCity() { return null; }
    public String getDistrict() { return null; }
    public String getAddrStr() { return null; }
}
