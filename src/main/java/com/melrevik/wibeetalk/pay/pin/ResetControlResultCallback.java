/*
 * Handles a reply for PayPinResetControlActivity. On success it passes WIB_ACT_NO to
 * showAccountInfoFragment. On failure it shows the reply text in the dialog with callback, or the
 * unknown-error dialog when there is no reply. Nothing happens once the activity is destroyed.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class ResetControlResultCallback implements PayResultListener {
    final PayPinResetControlActivity activity;

    ResetControlResultCallback(PayPinResetControlActivity payPinResetControlActivity) {
        this.activity = payPinResetControlActivity;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        if (!this.activity.destroyed) {
            PayPinResetControlActivity.getProgressBar(this.activity).setVisibility(View.GONE);
            // Success is decided by the flag alone, with no check on the reply fields, so a null
            // WIB_ACT_NO is passed on unchanged.
            if (success) {
                this.activity.showAccountInfoFragment(data.WIB_ACT_NO);
            } else if (data != null) {
                // Whatever COM_RSLT_CD holds, a failure with a reply body ends in the dialog with
                // callback.
                if ("finish".equals(data.COM_RSLT_CD)) {
                    this.activity.showErrorDialogWithCallback(data.COM_RSLT_TXT);
                } else {
                    this.activity.showErrorDialogWithCallback(data.COM_RSLT_TXT);
                }
            } else {
                this.activity.showUnknownError();
            }
        }
    }
}
