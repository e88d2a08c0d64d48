/*
 * Handles the app server's reply to the email check. On success it either joins directly or, when
 * the fragment has an existing account, sends accountName and the email to PayManager with
 * BankEmailCheckCallback as a second check. On failure it hides the progress indicator, clears
 * userAccount and shows any server message.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;
import com.melrevik.wibeetalk.ApiResponseCallback;
import com.melrevik.wibeetalk.domains.DontalkAPIResponse;
import com.melrevik.wibeetalk.pay.PayManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class EmailCheckCallback implements ApiResponseCallback {
    final String email;
    final IntegrationJoinInputJoinerInfoFragment fragment;

    EmailCheckCallback(IntegrationJoinInputJoinerInfoFragment fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public final void onResponse(boolean status, DontalkAPIResponse response) {
        // Skipped when the fragment is destroyed or it has been detached, since the
        // dialogs need an activity.
        if (!this.fragment.isDestroyed && this.fragment.getActivity() != null) {
            if (status) {
                if (this.fragment.accountExists) {
                    // The join only continues if BankEmailCheckCallback accepts the bank's reply.
                    PayManager.getInstance().sendPaymentRequest(this.fragment.getActivity(), this.fragment.accountName, this.email, new BankEmailCheckCallback(this));
                } else {
                    this.fragment.submitJoin(this.email);
                }
            } else {
                this.fragment.progressBar.setVisibility(View.GONE);
                this.fragment.userAccount = null;
                // No alert appears when the server gives no message, so a failure can end with
                // only the indicator hidden.
                if (!(response == null || response.msg == null || response.msg.isEmpty())) {
                    CustomAlertDialog alertDialog = new CustomAlertDialog(this.fragment.getActivity());
                    alertDialog.setMessageWithButtons(response.msg, null, null);
                    alertDialog.show();
                }
            }
        }
    }
}
