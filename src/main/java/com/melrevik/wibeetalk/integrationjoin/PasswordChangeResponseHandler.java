/*
 * Handles the password change API result for WibeePasswordChangeFragment and does nothing once the
 * fragment is destroyed. On success it moves on according to the fragment's mode; any mode other
 * than 0 or 1 only hides the progress bar. On failure it shows the response message in an alert
 * when one exists.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PasswordChangeResponseHandler implements ApiResponseCallback {
    final String value;
    final WibeePasswordChangeFragment passwordFragment;
    PasswordChangeResponseHandler(WibeePasswordChangeFragment fragment, String value) {
        super();
        this.passwordFragment = fragment;
        this.value = value;
    }

    public final void onResponse(boolean success, DontalkAPIResponse response) {
        if (this.passwordFragment.destroyed) {
            return;
        }

        // The progress bar is hidden before branching, so it disappears on success and failure
        // alike.
        this.passwordFragment.progressBar.setVisibility(View.GONE);
        if (success) {
            // On success, mode 0 passes the stored value on, and mode 1 calls showEmailConfirm.
            if (this.passwordFragment.mode == 0) {
                WibeePasswordChangeFragment.showPasswordChange(this.passwordFragment, this.value);
            } else if (this.passwordFragment.mode == 1) {
                WibeePasswordChangeFragment.showEmailConfirm(this.passwordFragment);
            }
        } else if (response.msg != null) {
            CustomAlertDialog popup = new CustomAlertDialog(this.passwordFragment.getActivity());
            popup.setMessageWithButtons(response.msg, null, null);

            popup.show();
        }
    }
}
