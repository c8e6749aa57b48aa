/*
 * Serializable position record: longitude and latitude as doubles, plus province, city, district
 * and address strings, all set in the constructor. The class declares no getters.
 */
package com.almetro.football.model;

import java.io.Serializable;

public class Location implements Serializable {

    private double longitude;
    private double latitude;
    private String province;
    private String city;
    private String district;
    private String address;

    public Location(double longitude, double latitude, String province, String city, String district, String address) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.address = address;
    }
}
