/*
 * Runs bridge requests on the looper of the thread that created the handler. Message 7 shares
 * content, 8 starts third-party login authorization, and 9 opens an update download address. Share
 * and login lazily create one ShareManager on the fragment and attach a listener that replies
 * through the fragment's stored callbacks.
 */
package com.almetro.football.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.almetro.football.model.ShareData;
import com.almetro.football.umeng.share.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

class WebViewHandler extends Handler {
    final WebViewFragment fragment;

    WebViewHandler (WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                ShareData shareData = (ShareData) msg.obj;
                // The share manager is created once and reused by both share and login, and it is
                // built from MainActivity.instance.
                if (fragment.shareManager == null) {
                    fragment.shareManager = new ShareManager(MainActivity.instance);
                }
                try {
                    // The listener is set again on each request. It reads fragment.shareCallback
                    // when the result arrives, so the latest share call receives the reply.
                    fragment.shareManager.setCodeCallback(new ShareResultListener(this));
                    fragment.shareManager.share(shareData.getTitle(), shareData.getText(), shareData.getUrl(), shareData.getImgBase64());
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.failOperation(fragment.shareCallback);
                    Log.e("JsApi", String.valueOf(e.getMessage()));
                }
                break;
            case 8 :
                if (fragment.shareManager == null) {
                    fragment.shareManager = new ShareManager(MainActivity.instance);
                }
                fragment.shareManager.setResultCallback(new LoginResultListener(this));
                int type = msg.arg1;
                // Login types 1, 2 and 3 select the WEIXIN, SINA and QQ platforms. Any other type
                // starts nothing, and the page gets no reply.
                switch (type) {
                    case 1 :
                        fragment.shareManager.authorize(SHARE_MEDIA.WEIXIN);
                        break;
                    case 2 :
                        fragment.shareManager.authorize(SHARE_MEDIA.SINA);
                        break;
                    case 3 :
                        fragment.shareManager.authorize(SHARE_MEDIA.QQ);
                        break;
                }
                break;
            case 9 :
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // msg.obj is turned into a string and opened with a view intent.
                intent.setData(Uri.parse(String.valueOf(msg.obj)));
                fragment.getContext().startActivity(intent);
                fragment.succeed(fragment.updateCallback, null);
                // An arg1 of 1 ends the process right after the success reply is queued.
                if (msg.arg1 == 1) System.exit(0);
                break;
        }
    }
}
