/*
 * Turns share result codes from the share manager into a reply to the page's pending share
 * callback. Code 4000 succeeds with no data, 4001 reports failure and 4002 reports cancellation.
 * Other codes are ignored and leave the callback unanswered.
 */
package com.almetro.football.ui;

import com.almetro.football.umeng.share.ShareManager;

class ShareResultListener implements ShareManager.ShareCodeCallback {
    final WebViewHandler handler;

    ShareResultListener(WebViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCode(int code) {
        switch (code) {
            case 4000 :
                handler.fragment.succeed(handler.fragment.shareCallback, null);
                break;
            case 4001 :
                handler.fragment.failWithMessage(handler.fragment.shareCallback, "分享失败", "分享失败");
                break;
            case 4002 :
                handler.fragment.failWithMessage(handler.fragment.shareCallback, "取消分享", "取消分享");
                break;
        }
    }
}
