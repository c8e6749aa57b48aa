/*
 * Plays the page's calls to the main screen and checks the answers: saving and reading the user
 * (ids 4 and 5), dialling (6) and the update dialog (9). Each test starts from a fresh
 * MainActivity with a fixed device id and an empty list of started activities. Failures are
 * checked as status 4001 with the app's message.
 */
package com.almetro.football.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.almetro.football.R;
import com.almetro.football.util.PreferenceUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PageCallsTest {
    private MainActivity main;
    private PageBridge page;

    @Before
    public void openMainScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = new PageBridge(main);
        // The device id the user answer is expected to carry as imei.
        shadowOf(main.getSystemService(TelephonyManager.class)).setDeviceId("860001");
        // Drops what the screen started while opening, so getNextStartedActivity only sees intents
        // caused by the calls under test.
        shadowOf(main.getApplication()).clearNextStartedActivities();
    }

    private void assertFailed(String msg) throws Exception {
        JSONObject answer = page.answer();
        assertEquals(4001, answer.getInt("status"));
        assertEquals(msg, answer.getString("msg"));
    }

    @Test
    public void savedUserIsAnsweredWithDeviceAndVersion() throws Exception {
        page.call(4, 1, "{\"userStr\":\"token-1\"}");
        assertEquals(4000, page.answer().getInt("status"));
        page.call(5, 2, "{}");
        JSONObject answer = page.answer();
        assertEquals(5, answer.getInt("apiId"));
        // The answer echoes the call's api id and crumb, so each answer names the request it
        // belongs to.
        assertEquals(2, answer.getInt("crumb"));
        JSONObject user = answer.getJSONObject("data");
        assertEquals("token-1", user.getString("userStr"));
        assertEquals("860001", user.getString("imei"));
        assertEquals("2.2.1", user.getString("channelSource"));
        assertEquals(203, user.getInt("versionCode"));

        // An empty userStr is refused with the parameter-error message.
        page.call(4, 3, "{\"userStr\":\"\"}");
        assertFailed("参数错误");
    }

    @Test
    public void pageOfAnotherSiteGetsNoBridge() throws Exception {
        // Reporting a visit to another site makes the bridge ignore calls: no answer and no stored
        // user.
        page.webView.getWebViewClient().doUpdateVisitedHistory(page.webView, "http://ads.example/", false);
        page.call(4, 1, "{\"userStr\":\"token-1\"}");
        assertNull(page.answer());
        assertNull(PreferenceUtil.getUserStr(main));
    }

    @Test
    public void phoneCallOpensDiallerOrFailsWithoutNumber() throws Exception {
        page.call(6, 1, "{\"phoneNo\":\"10086\"}");
        Intent dial = shadowOf(main).getNextStartedActivity();
        // The dialler is opened with the number filled in; ACTION_DIAL places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        page.call(6, 2, "{}");
        assertFailed("参数错误");
        // A failed call starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Api id 9 shows the update dialog; necessary changes only the cancel button here, giving the
     * exit label for 1 and the later label for 0.
     */
    private Dialog updateDialog(int necessary) {
        page.call(9, 1, "{\"msg\":\"有新版本\",\"url\":\"http://dev.matchday.example/app.apk\",\"necessary\":" + necessary + "}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("有新版本", ((TextView) dialog.findViewById(R.id.tvTips)).getText().toString());
        assertEquals("立即下载", ((TextView) dialog.findViewById(R.id.btnOk)).getText().toString());
        return dialog;
    }

    @Test
    public void updateDialogDownloadsOrWaits() throws Exception {
        assertEquals("退出", ((TextView) updateDialog(1).findViewById(R.id.btnCancel)).getText().toString());

        Dialog later = updateDialog(0);
        assertEquals("稍后提示", ((TextView) later.findViewById(R.id.btnCancel)).getText().toString());
        later.findViewById(R.id.btnCancel).performClick();
        assertFalse(later.isShowing());
        // Putting the dialog off answers the page nothing.
        assertNull(page.answer());

        updateDialog(0).findViewById(R.id.btnOk).performClick();
        // Runs the work the click posts before its results are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://dev.matchday.example/app.apk", view.getDataString());
        // Download opens the apk link in a viewer and answers 4000.
        assertEquals(4000, page.answer().getInt("status"));
    }
}
