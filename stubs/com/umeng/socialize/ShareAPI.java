// Stand-in for the Umeng share and sign-in service: a share goes to Android's own share sheet
// (ACTION_SEND in a chooser, started for a result) and its outcome comes back through onActivityResult;
// sign-in needs the platform's client app, which this machine lacks, so it reports that as an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class ShareAPI {
    public interface Listener {
        void onComplete(Map<String, String> data);
        void onError(String reason);
        void onCancel();
    }

    static final int REQUEST_SHARE = 0x5A4E;
    final Activity activity;
    Listener shareListener;

    public ShareAPI(Activity activity) {
        this.activity = activity;
    }

    public void share(String title, String text, String url, byte[] image, Listener listener) throws IOException {
        Intent send = new Intent(Intent.ACTION_SEND).setType(image == null ? "text/plain" : "image/*")
                .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text + " " + url);
        if (image != null) {
            File file = new File(activity.getCacheDir(), "share_image");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(image);
            } finally {
                out.close();
            }
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        shareListener = listener;
        activity.startActivityForResult(Intent.createChooser(send, title), REQUEST_SHARE);
    }

    public void authorize(SHARE_MEDIA media, Listener listener) {
        listener.onError("no " + media + " client installed");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || shareListener == null) return;
        if (resultCode == Activity.RESULT_OK) shareListener.onComplete(null);
        else shareListener.onCancel();
        shareListener = null;
    }
}
