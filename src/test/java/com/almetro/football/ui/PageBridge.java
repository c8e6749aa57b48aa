/*
 * Test helper shared by the screen tests, used as call then answer. Both methods run the main
 * looper, so work the app posts is done before anything is read.
 */
package com.almetro.football.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.almetro.football.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays the web page: calls fb.footballInterface as the page's script does and reads the answers
 * the app hands to footballCallback.
 */
final class PageBridge {
    private static final String CALLBACK = "javascript:footballCallback(";
    final WebView webView;

    PageBridge(Activity activity) {
        webView = activity.findViewById(R.id.webView);
        // Tells the app's WebViewClient that the loaded page was visited; the app answers calls
        // only for a visited page of its own site, as PageCallsTest shows.
        webView.getWebViewClient().doUpdateVisitedHistory(webView, webView.getUrl(), false);
    }

    void call(int id, int crumb, String paramsJson) {
        ((WebViewFragment.JsBridge) shadowOf(webView).getJavascriptInterface("fb")).footballInterface(id, crumb, paramsJson);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last answer the page got, or null when the last load was not an answer. */
    JSONObject answer() throws JSONException {
        shadowOf(Looper.getMainLooper()).idle();
        String url = shadowOf(webView).getLastLoadedUrl();
        if (url == null || !url.startsWith(CALLBACK)) return null;
        // Strips the 28-character callback prefix and the closing parenthesis, leaving the JSON
        // argument.
        return new JSONObject(url.substring(CALLBACK.length(), url.length() - 1));
    }
}
