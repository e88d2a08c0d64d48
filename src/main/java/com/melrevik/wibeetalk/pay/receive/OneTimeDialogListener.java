/*
 * Handles the two choices of PayReceiveOneTimeActivity's install dialog. Both choices dismiss the
 * dialog if there is one and finish the activity.
 */
package com.melrevik.wibeetalk.pay.receive;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class OneTimeDialogListener implements ConfirmCancelCallback {

    final PayReceiveOneTimeActivity activity;

    OneTimeDialogListener(PayReceiveOneTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        if (PayReceiveOneTimeActivity.getInstallDialog(this.activity) != null) {
            PayReceiveOneTimeActivity.getInstallDialog(this.activity).dismiss();
        }
        // Confirm (install) closes the screen and starts the V3 client's status watch.
        this.activity.finish();
        // This call runs after finish(), so the status check starts after the screen has been
        // asked to close.
        this.activity.v3Service.checkStatus();
    }

    @Override
    public final void onCancel() {
        if (PayReceiveOneTimeActivity.getInstallDialog(this.activity) != null) {
            PayReceiveOneTimeActivity.getInstallDialog(this.activity).dismiss();
        }
        // Cancel leaves the screen without starting the status check.
        this.activity.finish();
    }
}
