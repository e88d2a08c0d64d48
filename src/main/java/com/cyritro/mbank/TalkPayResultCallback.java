/*
 * Handles the result of a payment request for the "BYTALK" mode, following the same steps as
 * PhonePayResultCallback. A closing activity is ignored and voice input is stopped. A success then
 * picks among a biometric-disable dialog, a PIN check or a direct pay request, and a failure shows
 * an error or forwards the text to requestService.
 */
package com.cyritro.mbank;

import android.os.Build;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.cyritro.bio.BioSessionState;
import com.cyritro.smart.counseling.common.util.AlertPopup;
import com.cyritro.mbank.data.PreferenceStore;

/**
 * 결제 요청 결과를 받아 위비페이(BYTALK)를 시작하는 콜백
 */
final class TalkPayResultCallback implements PayResultListener {

    /**
     * Every branch calls into this activity; it is set once in the constructor and never
     * null-checked.
     */
    final MBankActivity activity;

    /**
     * 생성자
     *
     * @param activity MBankActivity 인스턴스
     */
    TalkPayResultCallback(final MBankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPayResult(final boolean isSuccess,
            final PayAPIResponseData responseData) {

        // Returning here keeps dialogs and PIN screens off an activity that is finishing.
        if (this.activity.isFinishing()) {
            return;
        }

        this.activity.stopVoiceInput();

        if (isSuccess) {
           // A null or non-"Y" token leads to the PIN check tagged "BYTALK".
           if ("Y".equals(BioSessionState.sessionToken)) {
               // Above API 28 the stored preference flag decides between the disable dialog and
               // the PIN check; API 28 and below call requestPay at once.
               if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                   if (PreferenceStore.getFlag(MBankActivity.getContext(this.activity))) {
                       CustomAlertDialog bioDialog =
                               new CustomAlertDialog(MBankActivity.getContext(this.activity));

                       bioDialog.showMessageWithListener(this.activity
                               .getString(R.string.bio_disable_message),
                               this.activity.getString(R.string.ok),
                               new TalkBioDisableConfirm(this, bioDialog));
                       bioDialog.show();
                   } else {
                       MBankActivity.showPinCheck(this.activity,
                               MBankActivity.getContext(this.activity), "BYTALK");
                   }
               } else {
                   this.activity.requestPay("WIBTALKS", "BYTALK");
               }
            } else {
                MBankActivity.showPinCheck(this.activity, MBankActivity.getContext(this.activity),
                        "BYTALK");
            }
        } else {
            // Without response data there is no result code, so the generic send error is shown.
            if (responseData != null) {
                String errorCode = responseData.COM_RSLT_CD;

                // "finish" is handled as a hand-off to requestService rather than as an error
                // popup.
                if ("finish".equals(errorCode)) {
                    this.activity
                            .requestService(responseData.COM_RSLT_TXT);
                } else {
                    String errorMessage = responseData.COM_RSLT_TXT;
                    AlertPopup.showMessage(MBankActivity.getContext(this.activity),
                            errorMessage);
                }
            } else {
                this.activity.showSendError();
            }
        }
    }
}
