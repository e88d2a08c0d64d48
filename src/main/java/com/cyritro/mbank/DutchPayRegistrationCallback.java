package com.cyritro.mbank;

import android.os.Build;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.cyritro.bio.BioSessionState;
import com.cyritro.mbank.common.AlertHelper;
import com.cyritro.mbank.data.PreferenceStore;

/**
 * Handles the server reply for a dutch-pay registration and picks how the user is authenticated
 * next.
 */
final class DutchPayRegistrationCallback implements PayResultListener {
    final MBankActivity activity;
    
    DutchPayRegistrationCallback(MBankActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        // Nothing is shown once the activity is closing, since its dialogs and requests would
        // outlive it.
        if(activity.isFinishing()) {
            return;
        }
        
        // Called before branching so it runs for success and every failure alike.
        MBankActivity.access$53700(activity);
        if(success) {
            // Only a session token of "Y" takes the biometric path; any other value goes straight
            // to the ordinary request.
            if ("Y".equals(BioSessionState.sessionToken)) {
                // On API levels above 28, a stored flag triggers a confirmation dialog first;
                // older levels use the biometric route through access$27100.
                if (Build.VERSION.SDK_INT > 28) {
                    if(PreferenceStore.getFlag(MBankActivity.access$49400(activity))) {
                        final CustomAlertDialog dialog = new CustomAlertDialog(MBankActivity.access$49400(activity), (byte) 0);
                        dialog.showMessageWithListener(
                                activity.getString(R.string.bio_disable_message),
                                activity.getString(R.string.ok),
                                new BioDisableConfirmCallback(this, dialog)
                        );
                        dialog.show();
                    } else {
                        MBankActivity.access$16700(activity, MBankActivity.access$49400(activity), "REGIST_DUTCHPAY");
                    }
                } else {
                    MBankActivity.access$27100(activity, "WIBTALKS", "REGIST_DUTCHPAY");
                }
            } else {
                MBankActivity.access$16700(activity, MBankActivity.access$49400(activity), "REGIST_DUTCHPAY");
            }
        } else if(data != null) {
            // A "N" security-key flag and a "finish" result code both go through requestService
            // with the server text.
            if ("N".equals(data.SEC_KEY_SEND)) {
                activity.requestService(data.COM_RSLT_TXT);
            } else if ("finish".equals(data.COM_RSLT_CD)) {
                activity.requestService(data.COM_RSLT_TXT);
            } else {
                AlertHelper.showMessage(MBankActivity.access$49400(activity), data.COM_RSLT_TXT);
            }
        } else {
            // A failed result with no data falls back to the generic send error.
            activity.showSendError();
        }
    }
}
