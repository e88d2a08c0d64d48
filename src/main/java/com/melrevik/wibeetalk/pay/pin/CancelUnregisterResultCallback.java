/*
 * Receives the reply to the "WIBTALKP004" request chained from CancelResultCallback, and reaches
 * the activity through that owner. On success it only hides the progress bar. On failure it shows
 * the reply text in the dialog with callback, or the unknown-error dialog when there is no reply.
 */
package com.melrevik.wibeetalk.pay.pin;

import android.view.View;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;

final class CancelUnregisterResultCallback implements PayResultListener {
    final CancelResultCallback owner;

    CancelUnregisterResultCallback(CancelResultCallback cancelResultCallback) {
        this.owner = cancelResultCallback;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        if (!PaySettingPinCancelActivity.isDestroyed(this.owner.activity)) {
            // CancelResultCallback made this bar visible before sending the request; it is hidden
            // whatever the outcome.
            PaySettingPinCancelActivity.getProgressBar(this.owner.activity).setVisibility(View.GONE);
            if (!success) {
                if (data != null) {
                    if ("finish".equals(data.COM_RSLT_CD)) {
                        this.owner.activity.showErrorDialogWithCallback(data.COM_RSLT_TXT);
                    } else {
                        this.owner.activity.showErrorDialogWithCallback(data.COM_RSLT_TXT);
                    }
                } else {
                    this.owner.activity.showUnknownError();
                }
            }
        }
    }
}
