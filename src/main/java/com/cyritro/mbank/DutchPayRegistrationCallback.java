/*
 * Reacts to a pay-API result for Dutch-pay registration. Success picks the next step from the
 * biometric session token, the SDK level and a stored flag: a confirmation dialog, a PIN check, or
 * requestPay, each tagged "REGIST_DUTCHPAY". Failure with data calls requestService when
 * SEC_KEY_SEND is "N" or the result code is "finish", and otherwise shows the result text. No data
 * shows the send error.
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

final class DutchPayRegistrationCallback implements PayResultListener {
    final MBankActivity activity;
    
    DutchPayRegistrationCallback(MBankActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        // Skips all UI work once the activity is finishing, so no dialog or popup opens on a
        // closing screen.
        if(activity.isFinishing()) {
            return;
        }
        
        activity.hideProgress();
        if(success) {
            if ("Y".equals(BioSessionState.sessionToken)) {
                // On API levels above 28, a stored flag triggers a confirmation dialog first;
                // older levels use the biometric route through requestPay.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    if(PreferenceStore.getFlag(MBankActivity.getContext(activity))) {
                        final CustomAlertDialog dialog = new CustomAlertDialog(MBankActivity.getContext(activity));
                        // The dialog's listener receives this callback and the dialog itself.
                        dialog.showMessageWithListener(
                                activity.getString(R.string.bio_disable_message),
                                activity.getString(R.string.ok),
                                new BioDisableConfirmCallback(this, dialog)
                        );
                        dialog.show();
                    } else {
                        MBankActivity.showPinCheck(activity, MBankActivity.getContext(activity), "REGIST_DUTCHPAY");
                    }
                } else {
                    activity.requestPay("WIBTALKS", "REGIST_DUTCHPAY");
                }
            } else {
                // Without a "Y" token the PIN check is used regardless of SDK level.
                MBankActivity.showPinCheck(activity, MBankActivity.getContext(activity), "REGIST_DUTCHPAY");
            }
        } else if(data != null) {
            // Either condition leads to the same requestService call with the result text.
            if ("N".equals(data.SEC_KEY_SEND)) {
                activity.requestService(data.COM_RSLT_TXT);
            } else if ("finish".equals(data.COM_RSLT_CD)) {
                activity.requestService(data.COM_RSLT_TXT);
            } else {
                AlertPopup.showMessage(MBankActivity.getContext(activity), data.COM_RSLT_TXT);
            }
        } else {
            activity.showSendError();
        }
    }
}
