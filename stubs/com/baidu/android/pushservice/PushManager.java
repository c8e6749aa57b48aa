package com.baidu.android.pushservice;

import android.content.Context;
import java.util.List;

// SKELETON: to be replaced.
public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) { }
    public static void enableLbs(Context context) { }
    public static void setTags(Context context, List<String> tags) { }
    public static void delTags(Context context, List<String> tags) { }
    public static void stopWork(Context context) { }
}
