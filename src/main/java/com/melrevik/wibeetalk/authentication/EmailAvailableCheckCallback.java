/*
 * Handles an API reply for DontalkAccountAvailableEmailCheckFragment. On success it passes the
 * typed email text to the fragment's callback. On a failure with a message it shows an alert
 * dialog, and EmailRejectedDismissListener handles the dialog's dismissal.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class EmailAvailableCheckCallback implements com.melrevik.wibeetalk.ApiResponseCallback {
    final DontalkAccountAvailableEmailCheckFragment fragment;

    EmailAvailableCheckCallback(DontalkAccountAvailableEmailCheckFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(boolean isSuccess, DontalkAPIResponse response) {
        // While the fragment's checking flag is set, the reply is ignored and the progress bar is
        // left as it is.
        if (fragment.checking) {
            return;
        }
        fragment.progressBar.setVisibility(View.GONE);
        if (isSuccess) {
            if (fragment.callback != null) {
                // The email is read from emailInput when the reply arrives, so it reports whatever
                // the field holds then.
                fragment.callback.onMessage(fragment.emailInput.getText().toString());
            }
        } else if (response != null && response.msg != null && !response.msg.isEmpty()) {
            // A failure with no response or an empty msg only hides the progress bar; otherwise
            // the msg is shown in a dialog.
            CustomAlertDialog dialog = new CustomAlertDialog(fragment.getActivity());
            dialog.setMessageWithButtons(response.msg, null, null);
            // EmailRejectedDismissListener runs when the rejection dialog closes.
            dialog.setOnDismissListener(new EmailRejectedDismissListener(this));
            dialog.show();
        }
    }
}
