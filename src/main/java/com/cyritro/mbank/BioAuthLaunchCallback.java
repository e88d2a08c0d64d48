/*
 * Reacts to the pay API's reply before biometric authentication. On success with a security key it
 * opens BioAuthActivity for a result and passes on the category and sub-category given at
 * construction. It chooses fingerprint or iris from BioSessionState.sessionKey. Failures go to
 * requestService, an alert or the send error, as in the other pay callbacks.
 */
package com.cyritro.mbank;

import android.content.Intent;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.cyritro.bio.BioAuthActivity;
import com.cyritro.bio.BioSessionState;
import com.cyritro.smart.counseling.common.util.AlertPopup;

final class BioAuthLaunchCallback implements PayResultListener {
    final MBankActivity activity;
    final String category;
    final String subCategory;
    
    BioAuthLaunchCallback(MBankActivity activity, String category, String subCategory) {
        this.activity = activity;
        this.category = category;
        this.subCategory = subCategory;
    }
    
    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        if(success && data.SEC_KEY != null) {
            Intent intent = new Intent(MBankActivity.getContext(this.activity), BioAuthActivity.class);
            intent.putExtra("extra_bio_pay_category", this.category);
            intent.putExtra("extra_bio_pay_sub_category", this.subCategory);
            // Only sessionKey "01" (fingerprint) and "02" (iris) launch the screen. Both use
            // request code 9999, so the authenticator type and title extras are what differ
            // between them.
            if ("01".equals(BioSessionState.sessionKey)) {
                intent.putExtra("extra_bio_authenticator_type", "Fingerprint");
                intent.putExtra("extra_bio_title", this.activity.getString(R.string.bio_finger_title));
                activity.startActivityForResult(intent, 9999);
            } else if("02".equals(BioSessionState.sessionKey)) {
                intent.putExtra("extra_bio_authenticator_type", "Iris");
                intent.putExtra("extra_bio_title", this.activity.getString(R.string.bio_iris_title));
                activity.startActivityForResult(intent, 9999);
            } else {
                AlertPopup.showResMessage(MBankActivity.getContext(this.activity), R.string.fido_service_auth_no_use_mbank, null);
            }
        } else {
            if(data != null) {
                if("finish".equals(data.COM_RSLT_CD)) {
                    activity.requestService(data.COM_RSLT_TXT);
                } else {
                    AlertPopup.showMessage(MBankActivity.getContext(this.activity), data.COM_RSLT_TXT);
                }
            } else {
                activity.showSendError();
            }
        }
    }
}
