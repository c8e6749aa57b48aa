/*
 * Click listener that opens the picker activity's camera when
 * PermissionUtil.requestCameraPermission returns true; otherwise the click does nothing here.
 */
package com.almetro.football.ui;

import android.view.View;

import com.almetro.football.util.PermissionUtil;

class PicSicPickerCameraListener implements View.OnClickListener {
    final PicSicPickerActivity activity;

    PicSicPickerCameraListener(PicSicPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PermissionUtil.requestCameraPermission(activity)) {
            activity.openCamera();
        }
    }
}
