/*
 * Reads the market service's email lookup reply and decides whether the joiner may use the email.
 * Only the first user entry is inspected, and its resultId, resultIdnCi and resultCi flags select
 * the outcome. Only one combination rejects the email; every other reply, including a null or
 * empty one, accepts it, stores it as userAccount, hides the keyboard and shows the 'can use'
 * alert.
 */
package com.melrevik.wibeetalk.integrationjoin;

import android.view.View;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.wibeemarket.MarketAPIResponseData;
import com.melrevik.wibeetalk.wibeemarket.MarketAPIResponseData.MarketErrorItem;
import com.melrevik.wibeetalk.wibeemarket.MarketResultListener;

/**
 * Handles the market email lookup; every path hides the indicator and marks the email checked, then
 * either accepts the email or clears it.
 */
final class MarketEmailCheckCallback implements MarketResultListener {
    final String email;
    final IntegrationJoinInputJoinerInfoFragment fragment;

    MarketEmailCheckCallback(IntegrationJoinInputJoinerInfoFragment fragment, String email) {
        this.fragment = fragment;
        this.email = email;
    }

    @Override
    public final void onResult(MarketAPIResponseData result) {
        // All work is skipped after the fragment is destroyed or detached, as
        // Global.hideSoftKeyboard and the alerts need the activity.
        if (!this.fragment.isDestroyed && this.fragment.getActivity() != null) {
            this.fragment.progressBar.setVisibility(View.GONE);
            // Each level is checked, so a missing result, an empty user list or a null first entry
            // goes to the accept branch instead of throwing.
            if (result != null && result.result != null && result.result.user != null && result.result.user.size() > 0 && result.result.user.get(0) != null) {
                MarketErrorItem errorItem = result.result.user.get(0);
                // resultId "Y" with resultIdnCi "Y" accepts; resultId "Y" with any other
                // resultIdnCi, such as "N" or null, rejects.
                if ("Y".equals(errorItem.resultId)) {
                    if ("Y".equals(errorItem.resultIdnCi)) {
                        this.fragment.emailChecked = true;
                        this.fragment.userAccount = this.email;
                        Global.hideSoftKeyboard(this.fragment.getActivity());
                        CustomAlertDialog alertDialog = new CustomAlertDialog(this.fragment.getActivity());
                        alertDialog.setMessageWithButtons(this.fragment.getString(R.string.wibeetalk_integration_join_can_use_email), null, null);
                        alertDialog.show();
                    } else {
                        this.fragment.emailChecked = true;
                        // emailChecked is still set, so the check counts as done while no usable
                        // email is stored.
                        this.fragment.userAccount = null;
                        String alertMessage = this.fragment.getString(R.string.wibeetalk_pay_join_step4_email_registration_email_already_existence);
                        CustomAlertDialog alertDialog2 = new CustomAlertDialog(this.fragment.getActivity());
                        alertDialog2.setMessageWithButtons(alertMessage, null, null);
                        alertDialog2.show();
                    }
                } else if ("Y".equals(errorItem.resultCi)) {
                    this.fragment.emailChecked = true;
                    this.fragment.userAccount = this.email;
                    Global.hideSoftKeyboard(this.fragment.getActivity());
                    CustomAlertDialog alertDialog3 = new CustomAlertDialog(this.fragment.getActivity());
                    alertDialog3.setMessageWithButtons(this.fragment.getString(R.string.wibeetalk_integration_join_can_use_email), null, null);
                    alertDialog3.show();
                } else {
                    this.fragment.emailChecked = true;
                    this.fragment.userAccount = this.email;
                    Global.hideSoftKeyboard(this.fragment.getActivity());
                    CustomAlertDialog alertDialog4 = new CustomAlertDialog(this.fragment.getActivity());
                    alertDialog4.setMessageWithButtons(this.fragment.getString(R.string.wibeetalk_integration_join_can_use_email), null, null);
                    alertDialog4.show();
                }
            } else {
                // A reply with no readable user entry is treated as the email being free.
                this.fragment.emailChecked = true;
                this.fragment.userAccount = this.email;
                Global.hideSoftKeyboard(this.fragment.getActivity());
                CustomAlertDialog alertDialog5 = new CustomAlertDialog(this.fragment.getActivity());
                alertDialog5.setMessageWithButtons(this.fragment.getString(R.string.wibeetalk_integration_join_can_use_email), null, null);
                alertDialog5.show();
            }
        }
    }
}
