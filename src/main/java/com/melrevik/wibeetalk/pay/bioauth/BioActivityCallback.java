package com.melrevik.wibeetalk.pay.bioauth;

import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

/**
 * Closes the popup and then finishes the activity whichever answer is given.
 */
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
        // The activity finishes before onConfirmed runs, so the V3 listener sees it already
        // finishing.
        this.activity.finish();
        PayBioActivity.getV3Interface(this.activity).onConfirmed();
    }

    @Override
    public final void onCancel() {
        // The popup may be absent, hence the null check.
        if (PayBioActivity.getPopupDialog(this.activity) != null) {
            PayBioActivity.getPopupDialog(this.activity).dismiss();
        }
        this.activity.finish();
    }
}
