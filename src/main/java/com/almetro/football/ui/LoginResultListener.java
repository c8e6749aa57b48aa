/*
 * Maps the share manager's login result codes onto the page's pending login callback. Code 4000
 * passes the returned parameters as data, and 4001 and 4002 report failure and cancellation. Any
 * other code sends no reply.
 */
package com.almetro.football.ui;

import java.util.Map;

import com.almetro.football.umeng.share.ShareManager;

class LoginResultListener implements ShareManager.ShareResultCallback {
    final WebViewHandler handler;

    LoginResultListener (WebViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onResult(int code, Map<String, String> paras) {
        switch (code) {
            case 4000 :
                handler.fragment.succeed(handler.fragment.loginCallback, paras);
                break;
            case 4001 :
                handler.fragment.failWithMessage(handler.fragment.loginCallback, "授权登录失败", "授权登录失败");
                break;
            case 4002 :
                // Cancellation passes an empty remind message, unlike the failure case.
                handler.fragment.failWithMessage(handler.fragment.loginCallback, "用户取消授权登录", "");
                break;
        }
    }
}
