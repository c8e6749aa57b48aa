/*
 * Serializable holder of userStr, imei, channelSource and pushParam, plus a versionCode. The
 * four-argument constructor sets versionCode to 203. The no-argument constructor leaves the
 * strings null and versionCode 0, and no accessor exposes versionCode.
 */
package com.almetro.football.model;

import java.io.Serializable;

public class User implements Serializable{

    private String userStr;
    private String imei;
    private String channelSource;
    private String pushParam;
    private int versionCode;

    public User(String userStr, String imei, String channelSource, String pushParam) {
        this.userStr = userStr;
        this.imei = imei;
        this.channelSource = channelSource;
        this.pushParam = pushParam;
        // Set to a constant here rather than taken from the arguments.
        this.versionCode = 203;
    }

    public User() {
    }

    public String getUserStr() {
        return userStr;
    }

    public void setUserStr(String userStr) {
        this.userStr = userStr;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getChannelSource() {
        return channelSource;
    }

    public void setChannelSource(String channelSource) {
        this.channelSource = channelSource;
    }

    public String getPushParam() {
        return pushParam;
    }

    public void setPushParam(String pushParam) {
        this.pushParam = pushParam;
    }

}
