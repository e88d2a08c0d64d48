/*
 * Confirm action of the cancel alert: it dismisses the dialog and finishes the activity, and does
 * nothing once the activity is destroyed.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class CancelAlertListener implements SimpleActionCallback {
    final IntegrationJoinControlActivity activity;
    final CustomAlertDialog dialog;

    CancelAlertListener(IntegrationJoinControlActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        if (IntegrationJoinControlActivity.isActivityDestroyed(activity)) {
            return;
        }
        // The dialog may be null, in which case only finish runs.
        if (dialog != null) {
            dialog.dismiss();
        }
        activity.finish();
    }
}
