/*
 * Shows or hides the clip activity's loading view in response to handler messages. Message 2000
 * shows the view, and message 2001 hides it.
 */
package com.almetro.football.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ClipImgHandler extends Handler {
    final ClipImgActivity activity;

    ClipImgHandler(ClipImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2000 :
                activity.loadingView.setVisibility(View.VISIBLE);
                break;
            case 2001 :
                // Removes any still-queued 2000 message from the activity's handler, so a pending
                // show cannot arrive after this hide.
                activity.handler.removeMessages(2000);
                activity.loadingView.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
