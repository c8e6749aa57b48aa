/*
 * Checks the push calls (api id 1) and notification clicks against the push stub, which answers
 * every request with a broadcast to the app's receiver. The tags test reads those broadcasts back
 * to check the order of requests the app makes, and checks the receiver's log. The click test
 * follows a notification from broadcast to the page that opens.
 */
package com.almetro.football.ui;

import static com.baidu.android.pushservice.PushMessageReceiver.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.almetro.football.bdpush.PushHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test public void setTagsBindsThenStopsAndRemoves() throws Exception {
        // PushHelper.tags is static and outlives a test, so it is emptied first.
        PushHelper.tags.clear();
        PageBridge page = new PageBridge(Robolectric.buildActivity(MainActivity.class).setup().get());
        page.call(1, 1, "{\"method\":1,\"tags\":[\"a\",\"b\"]}");
        JSONObject answer = page.answer();
        assertEquals(4000, answer.getInt("status"));
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The channel id the page gets is the one the stub's bind answer carried.
        assertEquals(sent.get(0).getStringExtra(CHANNEL_ID), answer.getJSONObject("data").getString("channelId"));
        page.call(1, 2, "{\"method\":2}");
        page.call(1, 3, "{\"method\":3,\"tags\":[\"b\"]}");
        List<String> got = new ArrayList<>();
        for (Intent i : sent) got.add(i.getStringExtra(METHOD) + i.getStringArrayListExtra(SUCCESS));
        // Method 1 binds and sets the tags, method 2 unbinds and deletes every tag set so far, and
        // method 3 deletes the listed tags. Bind and unbind answers carry no success list, hence
        // null.
        assertEquals("[bindnull, set_tags[a, b], unbindnull, del_tags[a, b], del_tags[b]]", got.toString());
        int deleted = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyBdPushReceiver")) if (item.msg.equals("delTag成功")) deleted++;
        // The receiver logs one success line per del_tags answer.
        assertEquals(2, deleted);
    }

    @Test public void setTagsWithoutNetworkFails() throws Exception {
        // With no active network, the stub's answers carry an error code.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PageBridge page = new PageBridge(Robolectric.buildActivity(MainActivity.class).setup().get());
        page.call(1, 1, "{\"method\":1,\"tags\":[\"a\"]}");
        assertEquals(4001, page.answer().getInt("status"));
    }

    @Test public void clickedNotificationOpensItsUrl() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        app.sendBroadcast(new Intent(ACTION_CLICK).setPackage(app.getPackageName()).putExtra(EXTRA_TITLE, "t")
                .putExtra(EXTRA_CUSTOM_CONTENT, "{\"url\":\"http://dev.matchday.example/news/7\",\"data\":\"p7\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver starts an activity for the click. Handing that intent to the running screen
        // loads the notification's url and keeps its data for the user call.
        main.newIntent(shadowOf(app).getNextStartedActivity());
        PageBridge page = new PageBridge(main.get());
        assertEquals("http://dev.matchday.example/news/7", shadowOf(page.webView).getLastLoadedUrl());
        page.call(5, 1, "{}");
        assertEquals("p7", page.answer().getJSONObject("data").getString("pushParam"));
    }
}
