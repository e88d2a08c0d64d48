/*
 * Handles the response that must come before biometric authentication on the balance screen. A
 * failure, or a response without SEC_KEY, ends in an error message. Otherwise it opens
 * BioAuthActivity with the pay category and sub category, picking the fingerprint or iris
 * authenticator from BioSessionState.sessionKey. Any other session key shows a warning instead of
 * starting authentication.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.cyritro.bio.BioAuthActivity;
import com.cyritro.bio.BioSessionState;

final class BioAuthResultCallback implements PayResultListener {
    final PayCheckAvailableBalanceActivity activity;
    final String payCategory;
    final String paySubCategory;

    BioAuthResultCallback(PayCheckAvailableBalanceActivity payCheckAvailableBalanceActivity, String payCategory, String paySubCategory) {
        this.activity = payCheckAvailableBalanceActivity;
        this.payCategory = payCategory;
        this.paySubCategory = paySubCategory;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        if (!this.activity.destroyed) {
            PayCheckAvailableBalanceActivity.getProgressBar(this.activity).setVisibility(View.GONE);
            // SEC_KEY must be present for the biometric step, so a successful response without it
            // is treated like a failure and reported through its result text.
            if (!success || data.SEC_KEY == null) {
                if (data != null) {
                    if ("finish".equals(data.COM_RSLT_CD)) {
                        this.activity.showFinishableError(data.COM_RSLT_TXT);
                        return;
                    }
                    this.activity.showError(data.COM_RSLT_TXT);
                    return;
                }
                this.activity.showUnknownError();
                return;
            }
            Intent intent = new Intent(this.activity, BioAuthActivity.class);
            intent.putExtra("extra_bio_pay_category", this.payCategory);
            intent.putExtra("extra_bio_pay_sub_category", this.paySubCategory);
            // Session key 01 selects fingerprint and 02 selects iris. Both launch the same intent,
            // differing only in authenticator type and title.
            if ("01".equals(BioSessionState.sessionKey)) {
                intent.putExtra("extra_bio_authenticator_type", "Fingerprint");
                intent.putExtra("extra_bio_title", this.activity.getString(R.string.bio_finger_title));
                // Request code 9999 is the code this activity's onActivityResult receives when
                // BioAuthActivity returns.
                this.activity.startActivityForResult(intent, 9999);
            } else if ("02".equals(BioSessionState.sessionKey)) {
                intent.putExtra("extra_bio_authenticator_type", "Iris");
                intent.putExtra("extra_bio_title", this.activity.getString(R.string.bio_iris_title));
                this.activity.startActivityForResult(intent, 9999);
            } else {
                this.activity.showWarningResource(R.string.fido_service_auth_no_use_mbank);
            }
        }
    }
}
