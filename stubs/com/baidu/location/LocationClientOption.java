package com.baidu.location;

// Stand-in for the Baidu location SDK's options: only the wish for an address is used, the rest is ignored.
public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }
    boolean needAddress;

    public void setLocationMode(LocationMode mode) { }
    public void setCoorType(String type) { }
    /**
     * This is ignored, so each start() gives one location, while the Baidu SDK keeps locating at
     * this interval.
     */
    public void setScanSpan(int span) { }
    public void setPriority(int priority) { }
    public void setIsNeedAddress(boolean need) { needAddress = need; }
    public void setOpenGps(boolean open) { }
    public void setLocationNotify(boolean notify) { }
    public void setIgnoreKillProcess(boolean ignore) { }
    public void setEnableSimulateGps(boolean enable) { }
    public void setIsNeedLocationDescribe(boolean need) { }
    public void setIsNeedLocationPoiList(boolean need) { }
}
