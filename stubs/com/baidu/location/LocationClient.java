package com.baidu.location;

import android.content.Context;

// SKELETON: to be replaced.
public class LocationClient {
    public LocationClient(Context context) { }
    public void registerLocationListener(BDLocationListener listener) { }
    public void setLocOption(LocationClientOption option) { }
    public void start() { }
    public void stop() { }
}
