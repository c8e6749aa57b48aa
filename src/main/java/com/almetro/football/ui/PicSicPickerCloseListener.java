/*
 * Click listener that just finishes the picker activity it was built with.
 */
package com.almetro.football.ui;

import android.view.View;

class PicSicPickerCloseListener implements View.OnClickListener {
    final PicSicPickerActivity activity;

    PicSicPickerCloseListener(PicSicPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
