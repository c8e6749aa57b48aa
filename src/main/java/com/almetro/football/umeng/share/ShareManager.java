/*
 * Thin wrapper around the Umeng ShareAPI for sharing and login authorization. Both calls give the
 * SDK a Relay that maps its complete, error and cancel outcomes to 4000, 4001 and 4002. A sharing
 * Relay reports through the code callback. A login Relay reports through the result callback
 * together with the data map. handleActivityResult passes the host activity's results on to the
 * SDK.
 */
package com.almetro.football.umeng.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.umeng.socialize.ShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.Map;

public class ShareManager {
    public interface ShareCodeCallback { void onCode(int code); }
    public interface ShareResultCallback { void onResult(int code, Map<String, String> paras); }

    final ShareAPI api;
    /**
     * Must be set before a share or authorize reports back, since send calls them with no null
     * check.
     */
    ShareCodeCallback codeCallback;
    ShareResultCallback resultCallback;

    public ShareManager(Activity activity) {
        api = new ShareAPI(activity);
    }

    public void setCodeCallback(ShareCodeCallback callback) {
        codeCallback = callback;
    }

    public void setResultCallback(ShareResultCallback callback) {
        resultCallback = callback;
    }

    public void share(String title, String text, String url, String imgBase64) throws IOException {
        // A null or empty string means no image bytes; a malformed base64 string makes
        // Base64.decode throw IllegalArgumentException.
        byte[] image = TextUtils.isEmpty(imgBase64) ? null : Base64.decode(imgBase64, Base64.DEFAULT);
        api.share(title, text, url, image, new Relay(false));
    }

    // 授权后取用户信息
    public void authorize(SHARE_MEDIA media) {
        api.authorize(media, new Relay(true));
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        api.onActivityResult(requestCode, resultCode, data);
    }

    // SDK 结果转成 4000 成功 / 4001 失败 / 4002 取消
    class Relay implements ShareAPI.Listener {
        final boolean login;

        Relay(boolean login) {
            this.login = login;
        }

        void send(int code, Map<String, String> data) {
            // The login flag picks the callback; data is null for errors and cancels.
            if (login) resultCallback.onResult(code, data);
            else codeCallback.onCode(code);
        }

        @Override
        public void onComplete(Map<String, String> data) {
            send(4000, data);
        }

        @Override
        public void onError(String reason) {
            // The reason is only logged under the tag ShareManager; the callback sees just 4001.
            Log.e("ShareManager", reason);
            send(4001, null);
        }

        @Override
        public void onCancel() {
            send(4002, null);
        }
    }
}
