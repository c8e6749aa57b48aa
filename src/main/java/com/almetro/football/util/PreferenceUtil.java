/*
 * Stores a user string and a first-use flag in the app's default SharedPreferences, under the keys
 * userStr and isUsed.
 */
package com.almetro.football.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreference设置工具类
 */

public class PreferenceUtil {

    /**
     * 保存用户信息
     *
     * @param context
     * @param value
     */
    public static void saveUserStr(Context context, String value) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        //如果存在，则先删除
        if (sharedPreferences.getString("userStr", null) != null) {
            // Editor removals are applied before puts when the edit is committed, so the new value
            // below still ends up stored.
            edit.remove("userStr");
        }

        //保存到SharedPreference
        edit.putString("userStr", value);
        // apply writes to disk in the background, but the in-memory value is visible to getUserStr
        // right away.
        edit.apply();
    }


    /**
     * 获取用户信息
     *
     * @param context
     * @return
     */
    public static String getUserStr(Context context) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when nothing has been saved yet.
        return sharedPreferences.getString("userStr", null);
    }


    /**
     * 标记已使用过本软件
     *
     * @param context
     */
    public static void markUsed(Context context) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();

        edit.putBoolean("isUsed", true);
        edit.apply();
    }

    /**
     * 是否使用过本软件
     */
    public static boolean isUsed(Context context) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Reads false until markUsed has run, so a fresh install counts as not used.
        return sharedPreferences.getBoolean("isUsed", false);
    }
}
