/*
 * Handles the bank's reply for a joiner who already has an account: success with status code "3"
 * continues the join, while any other reply resets the pending account and shows an alert.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.BankAPIResponseData;
import com.melrevik.wibeetalk.pay.BankResultListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class BankEmailCheckCallback implements BankResultListener {
    final EmailCheckCallback emailCheck;

    BankEmailCheckCallback(EmailCheckCallback emailCheck) {
        this.emailCheck = emailCheck;
    }

    @Override
    public final void onBankResult(boolean status, BankAPIResponseData response) {
        // Nothing happens once the fragment is gone.
        if (!this.emailCheck.fragment.isDestroyed && this.emailCheck.fragment.getActivity() != null) {
            // A failed call or any other STATUS_CD falls through to the error alert.
            if (status && "3".equals(response.STATUS_CD)) {
                this.emailCheck.fragment.submitJoin(this.emailCheck.email);
                return;
            }
            this.emailCheck.fragment.progressBar.setVisibility(View.GONE);
            this.emailCheck.fragment.userAccount = null;
            String msg = this.emailCheck.fragment.getString(R.string.wibeetalk_pay_join_step4_email_registration_email_already_existence);
            // The server's RSP_RST_MSG replaces the default 'already exists' text when present; a
            // null response keeps the default.
            if (!(response == null || response.RSP_RST_MSG == null || response.RSP_RST_MSG.isEmpty())) {
                msg = response.RSP_RST_MSG;
            }
            CustomAlertDialog alertDialog = new CustomAlertDialog(this.emailCheck.fragment.getActivity());
            alertDialog.setMessageWithButtons(msg, null, null);
            alertDialog.show();
        }
    }
}
