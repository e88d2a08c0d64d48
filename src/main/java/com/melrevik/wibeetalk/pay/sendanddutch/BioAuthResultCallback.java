/*
 * Receives the answer to a pay request made before biometric authentication. It ignores the answer
 * once the activity is destroyed and otherwise hides the progress indicator. When the request
 * succeeded and returned a security key, it opens the biometric screen with the payment category
 * and sub-category, picking fingerprint or iris from the shared session key. Every other outcome
 * ends in an error dialog whose kind depends on the result code.
 */
package com.melrevik.wibeetalk.pay.sendanddutch;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.cyritro.bio.BioAuthActivity;
import com.cyritro.bio.BioSessionState;

/**
 * 생체인증을 위한 PayResultCallback
 */
final class BioAuthResultCallback implements PayResultListener {

    final PaySendActivity activity;
    final String category;
    final String subCategory;

    BioAuthResultCallback(PaySendActivity activity, String category, String subCategory) {
        this.activity = activity;
        this.category = category;
        this.subCategory = subCategory;
    }

    @Override
    public final void onPayResult(boolean isSuccess, PayAPIResponseData responseData) {
        // Guards every later UI call, because the answer can arrive after the screen is gone.
        if (PaySendActivity.isDestroyed(activity)) {
            return;
        }

        // 인디케이터 제거
        PaySendActivity.setProgressVisible(activity, View.GONE);

        // 결과 확인
        if (isSuccess && responseData.SEC_KEY != null) {
            // 성공
            Intent intent = new Intent(activity, BioAuthActivity.class);
            intent.putExtra("extra_bio_pay_category", category);
            intent.putExtra("extra_bio_pay_sub_category", subCategory);
            // Session key "01" selects fingerprint and "02" selects iris; any other value,
            // including null, shows the unavailable message instead.
            if ("01".equals(BioSessionState.sessionKey)) {
                intent.putExtra("extra_bio_authenticator_type", "Fingerprint");
                intent.putExtra("extra_bio_title", activity.getString(R.string.bio_finger_title));
                // Request code 9999 tags the biometric screen's result when it comes back to this
                // activity.
                activity.startActivityForResult(intent, 9999);
            }
            else if ("02".equals(BioSessionState.sessionKey)) {
                intent.putExtra("extra_bio_authenticator_type", "Iris");
                intent.putExtra("extra_bio_title", activity.getString(R.string.bio_iris_title));
                activity.startActivityForResult(intent, 9999);
            }
            else {
                // 생체 인증 불능
                activity.showErrorResource(R.string.fido_service_auth_no_use_mbank);
            }
            // Ends the success path here, so a launched screen or the unavailable message is never
            // followed by a failure dialog.
            return;
        }

        // 실패
        if (responseData != null) {
            // A success without a security key also reaches this point, and its result text is
            // shown. Code "finish" picks the dialog variant with a follow-up callback.
            if ("finish".equals(responseData.COM_RSLT_CD)) {
                activity.showErrorDialogWithCallback(responseData.COM_RSLT_TXT);
            }
            else {
                activity.showErrorDialog(responseData.COM_RSLT_TXT);
            }

            return;
        }

        // Reached only when there is no response data at all.
        activity.showUnknownError();
    }
}
