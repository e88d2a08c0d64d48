/*
 * Handles the server's answer to a pay request that may go on to biometric authentication. When
 * the call succeeds and returns a SEC_KEY, it opens BioAuthActivity for result with request code
 * 9999, choosing fingerprint or iris from BioSessionState.sessionKey. Otherwise it shows an error
 * dialog on the activity. The category and subcategory given at construction are passed through as
 * intent extras.
 */
package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.cyritro.bio.BioAuthActivity;
import com.cyritro.bio.BioSessionState;

final class BioAuthResponseHandler implements PayResultListener {
    final PaySendByPhoneActivity activity;
    final String bioPayCategory;
    final String bioPaySubCategory;
    BioAuthResponseHandler(PaySendByPhoneActivity activity,String bioPayCategory,String bioPaySubCategory) {
        this.activity = activity;
        this.bioPayCategory = bioPayCategory;
        this.bioPaySubCategory = bioPaySubCategory;
    }

    @Override
    public void onPayResult(final boolean payResult,
                            final PayAPIResponseData responseData) {
        // Skips all UI work once the activity is flagged destroyed, since the response can arrive
        // after the screen is gone.
        if(activity.destroyed) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        // Going on to biometrics needs both a true result and a non-null SEC_KEY; anything else
        // falls to the error branch below.
        if(payResult&&responseData.SEC_KEY!=null) {
            final Intent bioAuthIntent = new Intent(activity, BioAuthActivity.class);
            bioAuthIntent.putExtra("extra_bio_pay_category", bioPayCategory);
            bioAuthIntent.putExtra("extra_bio_pay_sub_category",
                    bioPaySubCategory);
            // A sessionKey of "01" selects fingerprint and "02" selects iris. Any other value,
            // null included, shows the no-use error and starts no activity.
            if("01".equals(BioSessionState.sessionKey)) {
                bioAuthIntent.putExtra("extra_bio_authenticator_type",
                        "Fingerprint");
                bioAuthIntent.putExtra("extra_bio_title",
                        activity.getString(R.string.bio_finger_title));
                activity.startActivityForResult(bioAuthIntent, 9999);
            } else if("02".equals(BioSessionState.sessionKey)) {
                bioAuthIntent.putExtra("extra_bio_authenticator_type",
                        "Iris");
                bioAuthIntent.putExtra("extra_bio_title",
                        activity.getString(R.string.bio_iris_title));
                activity.startActivityForResult(bioAuthIntent,9999);
            } else {
                activity.showErrorResource(R.string.fido_service_auth_no_use_mbank);
            }
        } else {
            if(responseData!=null) {
                // A result code of "finish" uses the dialog with a callback; every other code uses
                // the plain error dialog.
                if("finish".equals(responseData.COM_RSLT_CD)) {
                    activity.showErrorDialogWithCallback(responseData.COM_RSLT_TXT);
                } else {
                    activity.showErrorDialog(responseData.COM_RSLT_TXT);
                }
            } else {
                activity.showUnknownError();
            }
        }
    }
}
