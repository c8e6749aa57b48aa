package com.baidu.android.pushservice;

import android.content.Context;

// SKELETON: to be replaced.
public class PushSettings {
    public static void enableDebugMode(Context context, boolean debug) { }
}
