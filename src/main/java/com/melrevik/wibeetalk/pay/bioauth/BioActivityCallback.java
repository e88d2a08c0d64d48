/*
 * Handles both answers of the pay bio activity's popup by dismissing the popup if one is set and
 * finishing the activity; only a confirm goes on to ask the activity's V3 interface to check
 * status.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class BioActivityCallback implements ConfirmCancelCallback {
    final PayBioActivity activity;

    BioActivityCallback(PayBioActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        if (PayBioActivity.getPopupDialog(this.activity) != null) {
            PayBioActivity.getPopupDialog(this.activity).dismiss();
        }
        // The activity finishes before the V3 client's status watch starts.
        this.activity.finish();
        PayBioActivity.getV3Interface(this.activity).checkStatus();
    }

    @Override
    public final void onCancel() {
        if (PayBioActivity.getPopupDialog(this.activity) != null) {
            PayBioActivity.getPopupDialog(this.activity).dismiss();
        }
        // Cancel stops here, so no status check follows a cancel.
        this.activity.finish();
    }
}
