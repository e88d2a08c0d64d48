/*
 * Handles the server reply that comes before biometric authentication. The progress view is hidden
 * first. A successful reply carrying SEC_KEY opens BioAuthActivity with the category and
 * sub-category from the constructor and an authenticator type taken from
 * BioSessionState.sessionKey, and its result returns to the activity under request code 9999. A
 * failed reply, or one without SEC_KEY, becomes a finish alert, an error alert or the
 * unknown-error message.
 */
package com.melrevik.wibeetalk.pay.sendtoaccount;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.cyritro.bio.BioAuthActivity;
import com.cyritro.bio.BioSessionState;

final class PaySendToAccountBioAuthResponseListener implements PayResultListener {
    final PaySendToAccountActivity activity;
    final String category;
    final String subCategory;

    PaySendToAccountBioAuthResponseListener(PaySendToAccountActivity activity, String category, String subCategory) {
        this.activity = activity;
        this.category = category;
        this.subCategory = subCategory;
    }

    @Override
    public final void onPayResult(boolean result, PayAPIResponseData responseData) {
        if (PaySendToAccountActivity.isDestroyed(activity)) return;

        PaySendToAccountActivity.getProgressView(activity).setVisibility(View.GONE);

        // A true result whose SEC_KEY is null is handled like a failure in the else branch.
        if(result && responseData.SEC_KEY != null) {
            Intent intent = new Intent(activity, BioAuthActivity.class);
            intent.putExtra("extra_bio_pay_category", category);
            intent.putExtra("extra_bio_pay_sub_category", subCategory);

            if ("01".equals(BioSessionState.sessionKey)) {
                //지문
                intent.putExtra("extra_bio_authenticator_type", "Fingerprint");
                intent.putExtra("extra_bio_title", activity.getString(R.string.bio_finger_title));

                activity.startActivityForResult(intent, 9999);
            }
            else if ("02".equals(BioSessionState.sessionKey)) {
                //홍채
                intent.putExtra("extra_bio_authenticator_type", "Iris");
                intent.putExtra("extra_bio_title", activity.getString(R.string.bio_iris_title));

                activity.startActivityForResult(intent, 9999);
            }
            else { //사용안함
                activity.showAlert(R.string.fido_service_auth_no_use_mbank);
            }
        }
        else {
            if (responseData != null) {
                // A COM_RSLT_CD of "finish" selects the finish alert; every other code, null
                // included, shows COM_RSLT_TXT as an error.
                if ("finish".equals(responseData.COM_RSLT_CD)) {
                    activity.showFinishAlert(responseData.COM_RSLT_TXT);
                }
                else {
                    activity.showErrorAlert(responseData.COM_RSLT_TXT);
                }
            }
            else {
                activity.showUnknownError();
            }
        }
    }
}
