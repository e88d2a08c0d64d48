/*
 * Reacts to clicks on the cancel fragment's two buttons. The cancel button clears the progress
 * listener's busy flag. The OK button opens a two-button alert asking whether to cancel
 * registration, and its answer goes to CancelConfirmCallback.
 */
package com.melrevik.wibeetalk.pay.bioauth;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class CancelFragmentClickListener implements View.OnClickListener {
    final PayBioAuthCancelFragment fragment;

    CancelFragmentClickListener(PayBioAuthCancelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The click is dropped when Global.canClick() refuses it or the fragment has no activity,
        // because the dialog and getString both need one.
        if (Global.canClick() && fragment.getActivity() != null) {
            int id = view.getId();
            if (id == fragment.cancelButton.getId()) {
                if (fragment.progressListener != null) {
                    fragment.progressListener.setBusy(false);
                }
            } else if (id == fragment.okButton.getId()) {
                CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
                // The labels run cancel then OK, and the callback gets both this listener and the
                // dialog.
                dialog.showMessageWithTwoButtons(this.fragment.getString(R.string.pay_bio_auth_alert_registration_cancel), null, this.fragment.getString(R.string.cancel), this.fragment.getString(R.string.ok), new CancelConfirmCallback(this, dialog));
                dialog.show();
            }
        }
    }
}
