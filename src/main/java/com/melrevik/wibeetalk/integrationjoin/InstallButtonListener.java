/*
 * Buttons of the cancel dialog: both dismiss it and finish the activity, and only confirm then
 * fires the activity's close callback.
 */
package com.melrevik.wibeetalk.integrationjoin;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class InstallButtonListener implements ConfirmCancelCallback {
    final IntegrationJoinControlActivity activity;

    InstallButtonListener(IntegrationJoinControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        if (IntegrationJoinControlActivity.getCancelDialog(activity) != null) {
            IntegrationJoinControlActivity.getCancelDialog(activity).dismiss();
        }
        activity.finish();
        // The callback runs after finish, which only requests that the activity end, so the
        // activity object is still usable here.
        IntegrationJoinControlActivity.getCloseCallback(activity).onAction();
    }

    @Override
    public final void onCancel() {
        if (IntegrationJoinControlActivity.getCancelDialog(activity) != null) {
            IntegrationJoinControlActivity.getCancelDialog(activity).dismiss();
        }
        activity.finish();
    }
}
