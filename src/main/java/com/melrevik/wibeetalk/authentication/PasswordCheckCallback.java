/*
 * Handles the server reply to a password check for DontalkAccountAvailablePasswordCheckFragment.
 * On success it gives the typed password to the fragment's helper. On failure it shows the server
 * message when there is one.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class PasswordCheckCallback implements ApiResponseCallback {
    final DontalkAccountAvailablePasswordCheckFragment fragment;

    PasswordCheckCallback(DontalkAccountAvailablePasswordCheckFragment dontalkAccountAvailablePasswordCheckFragment) {
        this.fragment = dontalkAccountAvailablePasswordCheckFragment;
    }

    @Override
    public final void onResponse(boolean success, DontalkAPIResponse response) {
        // A reply that arrives while inProgress is true is dropped entirely, including hiding the
        // progress bar.
        if (!this.fragment.inProgress) {
            this.fragment.progressBar.setVisibility(View.GONE);
            CustomAlertDialog dialog;
            if (success) {
                if (this.fragment.helper != null) {
                    // The password is read again from the field at reply time, so edits made
                    // during the request reach the helper.
                    this.fragment.helper.onPasswordEntered(this.fragment.passwordEdit.getText().toString());
                    return;
                }
                return;
            } else if (response == null || response.msg == null || response.msg.isEmpty()) {
                return;
            } else {
                dialog = new CustomAlertDialog(this.fragment.getActivity());
                dialog.setMessageWithButtons(response.msg, null, null);
                dialog.show();
                return;
            }
        }
    }
}
