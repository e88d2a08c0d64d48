/*
 * Performs the first step of PIN cancellation. On a successful reply it stores WIB_ACT_NO in the
 * activity's secretKey, shows it in the account view, and chains a "WIBTALKP004" request whose
 * reply goes to CancelUnregisterResultCallback. Replies that arrive after the activity is
 * destroyed are ignored.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.pay.PayManager;

final class CancelResultCallback implements PayResultListener {
    final PaySettingPinCancelActivity activity;

    CancelResultCallback(PaySettingPinCancelActivity paySettingPinCancelActivity) {
        this.activity = paySettingPinCancelActivity;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        if (!PaySettingPinCancelActivity.isDestroyed(this.activity)) {
            PaySettingPinCancelActivity.getProgressBar(this.activity).setVisibility(View.GONE);
            if (success && data != null) {
                // secretKey is assigned even when it is null, so later steps that read it see the
                // null. The text view is updated only for a non-null value.
                this.activity.secretKey = data.WIB_ACT_NO;
                if (this.activity.secretKey != null) {
                    PaySettingPinCancelActivity.getAccountInfoView(this.activity).setText(this.activity.secretKey);
                }
                // The bar hidden above is shown again because a second request is now in flight.
                PaySettingPinCancelActivity.getProgressBar(this.activity).setVisibility(View.VISIBLE);
                PayManager.getInstance().requestPayment(this.activity, "WIBTALKP004", new CancelUnregisterResultCallback(this));
            } else if (data != null) {
                // Any failure that has a reply body goes to the dialog with callback.
                this.activity.showErrorDialogWithCallback(data.COM_RSLT_TXT);
            } else {
                this.activity.showUnknownError();
            }
        }
    }
}
