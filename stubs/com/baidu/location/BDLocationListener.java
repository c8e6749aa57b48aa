package com.baidu.location;

// SKELETON: to be replaced.
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
