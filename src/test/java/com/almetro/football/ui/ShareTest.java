/*
 * Checks the share call (api id 7) and the login call (8). Share builds a send intent wrapped in a
 * sheet started for result, and the sheet's result becomes the answer: 4000 when sent, 4001 with
 * the cancel message when backed out. In this test environment every login platform fails.
 */
package com.almetro.football.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Test public void shareOpensSheetAndAnswersItsResult() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageBridge page = new PageBridge(m);
        // A parameter string that is not JSON is refused with 4001.
        page.call(7, 1, "not json");
        assertEquals(4001, page.answer().getInt("status"));

        page.call(7, 2, "{\"title\":\"T\",\"text\":\"X\",\"url\":\"http://u\"}");
        ShadowActivity.IntentForResult sheet = shadowOf(m).getNextStartedActivityForResult();
        Intent send = sheet.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("T", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Text and url are joined with one space.
        assertEquals("X http://u", send.getStringExtra(Intent.EXTRA_TEXT));
        // The result of the sheet itself is what the app turns into its answer.
        shadowOf(m).receiveResult(sheet.intent, Activity.RESULT_OK, null);
        assertEquals(4000, page.answer().getInt("status"));

        page.call(7, 3, "{\"title\":\"T\",\"text\":\"X\",\"url\":\"http://u\",\"imgBase64\":\"AQID\"}");
        sheet = shadowOf(m).getNextStartedActivityForResult();
        send = sheet.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // imgBase64 is decoded into a file, AQID giving the bytes 1, 2, 3, and that file's uri is
        // sent as the stream.
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(image.getPath()).toPath()));
        shadowOf(m).receiveResult(sheet.intent, Activity.RESULT_CANCELED, null);
        JSONObject a = page.answer();
        assertEquals(4001, a.getInt("status"));
        assertEquals("取消分享", a.getString("msg"));
    }

    @Test public void loginReachesEachPlatformAndFails() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageBridge page = new PageBridge(m);
        String[] media = {"WEIXIN", "SINA", "QQ"};
        // Login types 1 to 3 map in turn to the platforms whose names the last ShareManager log
        // line must contain.
        for (int type = 1; type <= 3; type++) {
            page.call(8, type, "{\"loginType\":" + type + "}");
            JSONObject a = page.answer();
            assertEquals(4001, a.getInt("status"));
            // Each attempt fails with the login-failed message.
            assertEquals("授权登录失败", a.getString("msg"));
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ShareManager");
            assertTrue(logs.get(logs.size() - 1).msg.contains(media[type - 1]));
        }
    }
}
