package com.almetro.football.ui;

import android.view.View;

import com.almetro.football.util.PermissionUtil;

class PicSicPickerOkListener implements View.OnClickListener {
    final PicSicPickerActivity activity;

    PicSicPickerOkListener(PicSicPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PermissionUtil.requestCameraPermission(activity)) {
            activity.openCamera();
        }
    }
}
