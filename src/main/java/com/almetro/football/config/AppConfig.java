/*
 * Holds app-wide settings: a debug switch read each time push starts, and a hidden data folder
 * path fixed once when the class loads.
 */
package com.almetro.football.config;

import com.almetro.football.util.NetworkUtils;

/**
 * App配置类
 */

public class AppConfig {

    public static boolean debugMode = false;


    /**
     * App数据保存目录
     */
    public static final String dataDir = NetworkUtils.getExternalStoragePath() + "/.football/";

}
