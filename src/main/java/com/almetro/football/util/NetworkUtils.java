/*
 * Static helpers over Android system services: the external storage root path, whether an active
 * network is connected, a device identifier and the app's version name. Each call queries the
 * system afresh, and nothing is cached.
 */
package com.almetro.football.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 网络与设备信息工具类
 */

public class NetworkUtils {

    /**
     * 外部存储根目录
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 是否有可用的网络连接
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null, which reads as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 设备号；应用无权读取时用Android ID
     */
    public static String getDeviceId(Activity activity) {
        try {
            TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            return manager.getDeviceId();
        } catch (SecurityException e) {
            return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    /**
     * 应用版本名
     */
    public static String getAppVersion(Context context) {
        try {
            // Looks up this app's own package with flags 0; null is returned only if the lookup
            // throws.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
