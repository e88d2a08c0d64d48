/*
 * Confirm action of the dialog for an inactive account on a changed device. It dismisses the
 * dialog, pops the login fragment that ProfileCallback just committed, sets the step to 2, clears
 * the fields and opens login with the stored user name.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class ProfileDialogCallback implements SimpleActionCallback {
    final ProfileCallback callback;
    final CustomAlertDialog dialog;

    ProfileDialogCallback(ProfileCallback callback, CustomAlertDialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        // Nothing runs once the activity is destroyed, including the dismiss.
        if (IntegrationJoinControlActivity.isActivityDestroyed(callback.activity)) {
            // already destroyed.
            return;
        }

        if (dialog != null) {
            dialog.dismiss();
        }
        callback.activity.getSupportFragmentManager().popBackStack();

        IntegrationJoinControlActivity.setStep(callback.activity, 2);
        IntegrationJoinControlActivity.clearFields(callback.activity);
        IntegrationJoinControlActivity.openLoginFragment(callback.activity, callback.userName);
    }
}
