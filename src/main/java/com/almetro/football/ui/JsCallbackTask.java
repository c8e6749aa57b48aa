/*
 * Runnable that calls the page's JavaScript function footballCallback by loading a javascript: URL
 * into the fragment's WebView. The JSON text is spliced in verbatim, so it must be a valid
 * JavaScript expression.
 */
package com.almetro.football.ui;

class JsCallbackTask implements Runnable {
    final WebViewFragment fragment;
    final String json;

    JsCallbackTask(WebViewFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        fragment.webView.loadUrl("javascript:footballCallback(" + json + ")");
    }
}
