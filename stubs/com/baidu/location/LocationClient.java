package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.util.List;

/*
 * Stand-in for the Baidu location SDK: start() takes the newest last known fix of any provider from
 * Android's LocationManager, reverse-geocodes it with android.location.Geocoder when an address is
 * asked for, and gives the listener a BDLocation on the main thread; without a fix it has no city.
 * Coordinates stay as Android gives them (no conversion).
 */
public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    BDLocationListener listener;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Here the fix lookup and any reverse geocoding run on the calling thread before start()
     * returns, while the Baidu SDK's start() returns at once and locates in its own service.
     */
    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        android.location.Location fix = null;
        for (String provider : manager.getAllProviders()) {
            android.location.Location last = manager.getLastKnownLocation(provider);
            if (last != null && (fix == null || last.getTime() > fix.getTime())) fix = last;
        }
        BDLocation location = new BDLocation();
        if (fix != null) {
            location.latitude = fix.getLatitude();
            location.longitude = fix.getLongitude();
            if (option.needAddress) {
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(location.latitude, location.longitude, 1);
                    if (found != null && !found.isEmpty()) {
                        Address address = found.get(0);
                        location.province = address.getAdminArea();
                        location.city = address.getLocality();
                        location.district = address.getSubLocality();
                        location.addrStr = address.getAddressLine(0);
                    }
                } catch (IOException e) {
                    // no geocoder service or no network: the location keeps no address
                }
            }
        }
        handler.post(new LocationDelivery(this, location));
    }

    public void stop() {
        // Only a delivery that start() posted and that has not yet run is dropped, because this
        // stub has no location service to stop.
        handler.removeCallbacksAndMessages(null);
    }
}
