/*
 * Checks the page's location call (api id 3) against a fake geocoder. The first test plants a last
 * known network fix and expects the app to reverse-geocode it into province, city, district and
 * address fields with status 4000. The second plants nothing and expects status 4001 with the
 * failure message. Robolectric gives each test a fresh application, so the second test really runs
 * with no fix.
 */
package com.almetro.football.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.AddressAtFix.class)
public class LocationTest {
    static final double LAT = 22.54, LON = 113.93;

    /** The device's geocoder knows one address, at LAT/LON (ShadowGeocoder keeps its list per instance). */
    @Implements(Geocoder.class)
    public static class AddressAtFix {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("广东省");
            a.setLocality("深圳市");
            a.setSubLocality("南山区");
            a.setAddressLine(0, "深圳湾体育中心");
            // Exact double comparison: only a lookup with the very values the test sets on the fix
            // finds the address. So a pass shows the app geocoded that fix and not some other
            // position.
            return lat == LAT && lon == LON ? Collections.singletonList(a) : Collections.<Address>emptyList();
        }
    }

    @Test public void locationAnswersAddressOfLastFix() throws Exception {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LON);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Only the network provider gets a fix; the test expects the app to find it there.
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        PageBridge page = new PageBridge(Robolectric.buildActivity(MainActivity.class).setup().get());
        page.call(3, 1, "{}");
        JSONObject answer = page.answer();
        assertEquals(4000, answer.getInt("status"));
        JSONObject d = answer.getJSONObject("data");
        assertEquals("广东省 深圳市 南山区 深圳湾体育中心", d.getString("province") + " " + d.getString("city")
                + " " + d.getString("district") + " " + d.getString("address"));
    }

    @Test public void locationWithoutFixFails() throws Exception {
        PageBridge page = new PageBridge(Robolectric.buildActivity(MainActivity.class).setup().get());
        page.call(3, 2, "{}");
        JSONObject answer = page.answer();
        assertEquals(4001, answer.getInt("status"));
        assertEquals("定位失败", answer.getString("msg"));
    }
}
