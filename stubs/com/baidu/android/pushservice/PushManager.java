/*
 * Unlike the Baidu SDK, which registers with its server and reports back asynchronously, this
 * class ignores loginType and makes its ids from a locally stored random number.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/*
 * Stand-in for the Baidu push SDK: plays the push server on this machine. Every request is answered
 * by a broadcast to the app's own package (its PushMessageReceiver): a bind with ids made once for
 * this install, tags with the lists asked for. Without an active network connection the answer
 * carries a non-zero error code (and tags go to the failed list). enableLbs changes nothing here.
 */
public class PushManager {
    static final int NO_NETWORK = 1;
    private static int requests;

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
        long id = prefs.getLong("install", 0);
        if (id == 0) {
            id = new Random().nextLong() & Long.MAX_VALUE;
            prefs.edit().putLong("install", id).apply();
        }
        context.sendBroadcast(answer(context, PushMessageReceiver.BIND)
                .putExtra(PushMessageReceiver.APP_ID, Integer.toHexString(apiKey.hashCode()))
                .putExtra(PushMessageReceiver.USER_ID, Long.toString((id ^ apiKey.hashCode()) & Long.MAX_VALUE))
                .putExtra(PushMessageReceiver.CHANNEL_ID, Long.toString(id)));
    }

    public static void enableLbs(Context context) { }

    public static void setTags(Context context, List<String> tags) {
        tags(context, PushMessageReceiver.SET_TAGS, tags);
    }

    public static void delTags(Context context, List<String> tags) {
        tags(context, PushMessageReceiver.DEL_TAGS, tags);
    }

    public static void stopWork(Context context) {
        context.sendBroadcast(answer(context, PushMessageReceiver.UNBIND));
    }

    private static void tags(Context context, String method, List<String> tags) {
        Intent answer = answer(context, method);
        ArrayList<String> done = new ArrayList<>(), failed = new ArrayList<>();
        if (tags != null) (answer.getIntExtra(PushMessageReceiver.ERROR, 0) == 0 ? done : failed).addAll(tags);
        context.sendBroadcast(answer.putStringArrayListExtra(PushMessageReceiver.SUCCESS, done)
                .putStringArrayListExtra(PushMessageReceiver.FAIL, failed));
    }

    private static Intent answer(Context context, String method) {
        NetworkInfo net = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return new Intent(PushMessageReceiver.ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.METHOD, method)
                .putExtra(PushMessageReceiver.ERROR, net != null && net.isConnected() ? 0 : NO_NETWORK)
                .putExtra(PushMessageReceiver.REQUEST, Integer.toString(++requests));
    }
}
