/*
 * Handles the update dialog's two buttons. OK sends message 9 to the fragment's handler, with the
 * necessary flag as arg1 and the download url as obj. Cancel on a required update (flag 1) ends
 * the process with System.exit(0); cancel on an optional update does nothing.
 */
package com.almetro.football.ui;

import com.almetro.football.model.UpdateInfo;

class UpdateDialogListener implements TipsDialog.Callback {
    final WebViewFragment fragment;
    final UpdateInfo info;

    UpdateDialogListener(WebViewFragment fragment, UpdateInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onButtonClick(TipsDialog.BtnWhich btn) {
        switch (btn) {
            case okBtn:
                fragment.handler.sendMessage(fragment.handler.obtainMessage(9, info.getNecessary(), 0, info.getUrl()));
                break;
            case cancelBtn:
                if (info.getNecessary() == 1) System.exit(0);
                break;
        }
    }
}
