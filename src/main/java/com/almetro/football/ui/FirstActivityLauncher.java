/*
 * Runnable that routes the app at start. Users that PreferenceUtil.isUsed reports as already
 * recorded go to the main screen, and all others go to the lead pages.
 */
package com.almetro.football.ui;

import android.content.Intent;

import com.almetro.football.util.PreferenceUtil;

class FirstActivityLauncher implements Runnable {
    final FirstActivity activity;

    FirstActivityLauncher(FirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        if (PreferenceUtil.isUsed(activity)) {
            intent.setClass(activity, MainActivity.class);
        } else {
            intent.setClass(activity, LeadPageActivity.class);
        }
        activity.startActivity(intent);
        // Finishing this activity removes it from the back stack, so back from the next screen
        // does not return here.
        activity.finish();
    }
}
