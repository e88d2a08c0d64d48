/*
 * Confirm action of the report dialog: it closes the dialog, then calls submitReport on the report
 * screen. When the activity is flagged destroyed, neither step runs and the dialog is not
 * dismissed here.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class RedBellDialogCallback implements SimpleActionCallback {
    final MoimRedBellActivity activity;
    final CustomAlertDialog dialog;
    RedBellDialogCallback(MoimRedBellActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        if(activity.destroyed) {
            return;
        }

        if (dialog != null) {
            dialog.dismiss();
        }

        activity.submitReport();
    }
}
