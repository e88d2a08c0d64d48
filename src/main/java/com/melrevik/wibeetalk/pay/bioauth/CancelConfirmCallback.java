/*
 * Runs when the user confirms the cancel-registration alert. If the owning fragment is still
 * attached, it dismisses the alert and asks the fragment to send the biometric cancel request.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class CancelConfirmCallback implements SimpleActionCallback {
    final CancelFragmentClickListener owner;
    final CustomAlertDialog dialog;

    CancelConfirmCallback(CancelFragmentClickListener owner, CustomAlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        // Once detached, the fragment's activity may be gone, so nothing is touched.
        if (this.owner.fragment.detached) {
            return;
        }
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        PayBioAuthCancelFragment.requestBioAuthCancel(this.owner.fragment);
    }
}
