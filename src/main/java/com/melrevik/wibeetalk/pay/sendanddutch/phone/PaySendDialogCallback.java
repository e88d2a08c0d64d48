package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

/**
 * Handles the two buttons of the activity's "install V3" dialog; both dismiss the dialog first
 * when it exists.
 */
final class PaySendDialogCallback implements ConfirmCancelCallback {
    final PaySendByPhoneActivity activity;

    PaySendDialogCallback(PaySendByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (activity.errorDialog != null) {
            activity.errorDialog.dismiss();
        }
        // Confirm starts the V3 client's watch for its installation and leaves the activity open.
        activity.v3Client.checkStatus();
    }

    @Override
    public void onCancel() {
        if (activity.errorDialog != null) {
            activity.errorDialog.dismiss();
        }
        // Cancel closes the whole activity, not only the dialog.
        activity.finish();
    }
}
