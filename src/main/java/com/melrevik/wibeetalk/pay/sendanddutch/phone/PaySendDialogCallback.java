package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

/**
 * Handles the two buttons of the activity's confirm/cancel dialog; both dismiss the dialog first
 * when it exists.
 */
final class PaySendDialogCallback implements ConfirmCancelCallback {
    final PaySendByPhoneActivity activity;

    PaySendDialogCallback(PaySendByPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        // Confirm hands off to the activity's resultCallback and leaves the activity open.
        activity.resultCallback.onAction();
    }

    @Override
    public void onCancel() {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
        }
        // Cancel closes the whole activity, not only the dialog.
        activity.finish();
    }
}
