/*
 * Confirm action of the changed-device dialog. It dismisses the dialog, pops the login fragment,
 * sets the step to 2, clears the fields and reopens login with the user name held by the outer
 * ProfileCallback.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class ChangedDeviceKeyDialogCallback implements SimpleActionCallback {
    final ChangedDeviceKeyCallback callback;
    final CustomAlertDialog dialog;

    ChangedDeviceKeyDialogCallback(ChangedDeviceKeyCallback callback, CustomAlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        // The activity is reached through two hops: first ChangedDeviceKeyCallback, then
        // ProfileCallback.
        if (IntegrationJoinControlActivity.isActivityDestroyed(callback.callback.activity)) {
            // already destroyed.
            return;
        }

        if (dialog != null) {
            dialog.dismiss();
        }
        callback.callback.activity.getSupportFragmentManager().popBackStack();

        IntegrationJoinControlActivity.setStep(callback.callback.activity, 2);
        IntegrationJoinControlActivity.clearFields(callback.callback.activity);
        IntegrationJoinControlActivity.openLoginFragment(callback.callback.activity, callback.callback.userName);
    }
}
