/*
 * Handles the outcome of a pay request for the activity it was built with. After a success it
 * picks the next step of a "SEND_MULTIPLE" flow. After a failure it either passes the result text
 * to a service request or shows that text in a popup. On success the branch depends on whether the
 * session token is "Y", on the platform version and on a stored flag, leading to a confirmation
 * dialog, a PIN check or a new pay request. All UI work goes through the held activity.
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

final class PayCallback implements PayResultListener {

    final MBankActivity activity;

    PayCallback(MBankActivity mbankActivity) {
        this.activity = mbankActivity;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData payAPIResponseData) {
        // Returns before hiding the progress, so nothing is shown on an activity that is going
        // away.
        if (this.activity.isFinishing()) {
            return;
        }
        this.activity.hideProgress();
        if (success) {
            if ("Y".equals(BioSessionState.sessionToken)) {
                // Only above API 28 does the stored flag choose between the dialog and the PIN
                // check; older versions request payment again directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    if (PreferenceStore.getFlag(MBankActivity.getContext(this.activity))) {
                        CustomAlertDialog confirmPopup = new CustomAlertDialog(MBankActivity.getContext(activity));
                        confirmPopup.showMessageWithListener(this.activity.getString(R.string.bio_disable_message), this.activity.getString(R.string.ok), new SendMultipleCallback(this, confirmPopup));
                        confirmPopup.show();
                        return;
                    } else {
                        MBankActivity.showPinCheck(this.activity, MBankActivity.getContext(this.activity), "SEND_MULTIPLE");
                    }
                } else {
                    this.activity.requestPay("WIBTALKS", "SEND_MULTIPLE");
                }
            } else {
                MBankActivity.showPinCheck(this.activity, MBankActivity.getContext(this.activity), "SEND_MULTIPLE");
            }
        } else if (payAPIResponseData != null) {
            if ("N".equals(payAPIResponseData.SEC_KEY_SEND)) {
                this.activity.requestService(payAPIResponseData.COM_RSLT_TXT);
            } else if ("finish".equals(payAPIResponseData.COM_RSLT_CD)) {
                this.activity.requestService(payAPIResponseData.COM_RSLT_TXT);
            } else {
                AlertPopup.showMessage(MBankActivity.getContext(this.activity), payAPIResponseData.COM_RSLT_TXT);
            }
        } else {
            this.activity.showSendError();
        }
    }
}
