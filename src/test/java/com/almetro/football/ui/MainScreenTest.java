/*
 * Drives MainActivity and WebActivity through Robolectric to check which page each opens and how
 * the back key behaves. Back is fed straight to onKeyDown, and the shadow WebView's canGoBack flag
 * or history decides what happens. The app either goes back in the page, shows the press-again
 * toast, or finishes. The main screen needs two backs to close, and stored home pages count as
 * having nowhere to go back to.
 */
package com.almetro.football.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.almetro.football.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private static final String HOME = "http://dev.matchday.example/app210";

    /**
     * Returns onKeyDown's result, which tells whether the activity handled the key.
     */
    private static boolean press(Activity activity, int keyCode) {
        return activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    private static boolean back(Activity activity) {
        return press(activity, KeyEvent.KEYCODE_BACK);
    }

    /** Opens the url in the page, with earlier pages to go back to. */
    private static ShadowWebView visit(WebView webView, String url) {
        webView.loadUrl(url);
        // Forced true here so the app sees history to go back through.
        shadowOf(webView).setCanGoBack(true);
        return shadowOf(webView);
    }

    @Test
    public void mainScreenLoadsHomeMarksUsedAndAsksPermissions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(HOME, new PageBridge(main).webView.getUrl());
        assertTrue(PreferenceUtil.isUsed(RuntimeEnvironment.getApplication()));
        // Request code 100, with fine location among the asked permissions, is what the main
        // screen asks for as it opens.
        assertEquals(100, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // An extra_url in the starting intent replaces the home page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("extra_url", HOME + "/news");
        assertEquals(HOME + "/news", new PageBridge(Robolectric.buildActivity(MainActivity.class, intent).setup().get()).webView.getUrl());
    }

    @Test
    public void mainBackGoesBackInPageElsePressAgainToClose() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowWebView web = visit(new PageBridge(main).webView, HOME + "/a");
        assertTrue(back(main));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(press(main, KeyEvent.KEYCODE_VOLUME_UP));

        web.setCanGoBack(false);
        // Moves the fake clock 3 seconds on, so this back is taken as a first press rather than a
        // second one inside the press-again window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        back(main);
        assertEquals("再按一次退出软件", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second back soon after the toast closes the screen.
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void homePagesAreStoredAndBackOnThemStaysInPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PageBridge page = new PageBridge(main);
        // Api id 10 stores the listed home paths and answers 4000.
        page.call(10, 3, "{\"homeUrls\":[\"/home\"]}");
        assertEquals(4000, page.answer().getInt("status"));

        ShadowWebView web = visit(page.webView, HOME + "/home");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        back(main);
        // Although canGoBack is still true, back on a stored home page skips goBack and takes the
        // exit path with the toast.
        assertEquals(0, web.getGoBackInvocations());
        assertEquals("再按一次退出软件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webScreenOpensUrlAndBackGoesBackElseCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("extra_url", HOME + "/match");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = new PageBridge(web).webView;
        assertEquals(HOME + "/match", webView.getUrl());
        assertFalse(press(web, KeyEvent.KEYCODE_VOLUME_UP));

        visit(webView, HOME + "/a");
        back(web);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        shadowOf(webView).setCanGoBack(false);
        // Unlike the main screen, WebActivity closes at the first back once there is no page
        // history, with no toast.
        back(web);
        assertTrue(web.isFinishing());
    }

    @Test
    public void backToTheFirstPageKeepsTheScreen() {
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        ShadowWebView history = shadowOf(new PageBridge(web).webView);
        // Two real history entries make the shadow report history of its own, without
        // setCanGoBack.
        history.pushEntryToHistory(HOME);
        history.pushEntryToHistory(HOME + "/a");
        back(web);
        // One goBack lands on the first entry and the screen stays open.
        assertEquals(1, history.getGoBackInvocations());
        assertFalse(web.isFinishing());
    }
}
