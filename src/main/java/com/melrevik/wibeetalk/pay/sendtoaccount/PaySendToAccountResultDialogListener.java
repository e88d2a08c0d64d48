/*
 * Closes PaySendToAccountActivity after its result dialog, dismissing the popup first when one is
 * held. Only confirm calls v3Client.checkStatus before finishing; cancel just finishes.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class PaySendToAccountResultDialogListener implements ConfirmCancelCallback {
    final PaySendToAccountActivity activity;

    PaySendToAccountResultDialogListener(PaySendToAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        // Dismissing is skipped when no popup dialog is held, so the activity still finishes.
        if (PaySendToAccountActivity.getPopupDialog(activity) != null) {
            PaySendToAccountActivity.getPopupDialog(activity).dismiss();
        }
        activity.v3Client.checkStatus();
        activity.finish();
    }

    @Override
    public final void onCancel() {
        if (PaySendToAccountActivity.getPopupDialog(activity) != null) {
            PaySendToAccountActivity.getPopupDialog(activity).dismiss();
        }
        activity.finish();
    }
}
