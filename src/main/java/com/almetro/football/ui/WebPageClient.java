/*
 * WebViewClient that feeds page events back into the fragment. Starting a page hides the tips
 * text. Each history update records the url in pageUrl. A load error shows the tips text with the
 * error description.
 */
package com.almetro.football.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
    final WebViewFragment fragment;

    WebPageClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        fragment.tipsText.setVisibility(View.GONE);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // Called for every url WebView adds to history, so pageUrl follows back-and-forward and
        // in-page navigation as well.
        fragment.pageUrl = url;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        fragment.tipsText.setText("页面加载失败：" + description);
        fragment.tipsText.setVisibility(View.VISIBLE);
    }
}
