/*
 * Starts and stops Baidu push and keeps the tags it subscribed in a shared static list, so that
 * stopPush can later delete the same tags.
 */
package com.almetro.football.bdpush;

import android.content.Context;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushSettings;
import com.almetro.football.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度推送
 */

public class PushHelper {

    /**
     * Grows with each startPush call and is not cleared in this class, so a repeated start sends
     * the earlier tags again and duplicates them in the list.
     */
    public static List<String> tags = new ArrayList<>();


    /**
     * 开启推送
     *
     * @param context
     * @param myTags
     */
    public static void startPush(Context context, List<String> myTags) {

        PushManager.startWork(context, 0, "YOUR_BAIDU_PUSH_API_KEY");
        PushManager.enableLbs(context);
        PushSettings.enableDebugMode(context, AppConfig.debugMode);

        // With a null or empty list the service still starts, but no tags are set.
        if (myTags != null && myTags.size() > 0) {

            for (String tag : myTags) {
                Log.e("BDPushSDK", tag);
                tags.add(tag);
            }

            PushManager.setTags(context, tags);

        }
    }


    /**
     * 停止推送
     */
    public static void stopPush(Context context) {


        PushManager.stopWork(context);
        PushManager.delTags(context, tags);
    }


    /**
     * 取消已订阅的消息Tag
     *
     * @param context
     * @param myTags
     */
    public static void removeTags(Context context, List<String> myTags) {

        if (myTags != null && myTags.size() > 0) {

            PushManager.delTags(context, myTags);

        } else {

            PushManager.delTags(context, myTags);
        }
    }
}
