/*
 * Handler bound to the first activity; it overrides no message handling.
 */
package com.almetro.football.ui;

import android.os.Handler;

class FirstActivityHandler extends Handler {
    final FirstActivity activity;

    FirstActivityHandler(FirstActivity activity) {
        this.activity = activity;
    }

}
