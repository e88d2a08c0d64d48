/*
 * Handles the response of the secure key request for the balance screen. On success with result
 * code 0000 and pay category WIBTALKC it goes on to load the available balance; any other success
 * only hides the progress bar. A failure shows an error that finishes the screen when SEC_KEY_SEND
 * is N or the code is finish, and the plain result text otherwise. When no response came, it shows
 * a message from BioErrorMessages.
 */
package com.melrevik.wibeetalk.pay.setting;

import android.view.View;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.cyritro.bio.BioErrorMessages;

final class BalanceSecureKeyCallback implements PayResultListener {
    final PayCheckAvailableBalanceActivity activity;
    final String payCategory;

    BalanceSecureKeyCallback(PayCheckAvailableBalanceActivity payCheckAvailableBalanceActivity, String str) {
        this.activity = payCheckAvailableBalanceActivity;
        this.payCategory = str;
    }

    @Override
    public final void onPayResult(boolean success, PayAPIResponseData data) {
        // This check uses isFinishing, not the destroyed flag that the other balance callbacks
        // test.
        if (!this.activity.isFinishing()) {
            PayCheckAvailableBalanceActivity.getProgressBar(this.activity).setVisibility(View.GONE);
            if (success) {
                if ("0000".equals(data.COM_RSLT_CD) && "WIBTALKC".equals(this.payCategory)) {
                    this.activity.loadAvailableBalance();
                }
            } else if (data != null) {
                if ("N".equals(data.SEC_KEY_SEND)) {
                    this.activity.showFinishableError(data.COM_RSLT_TXT);
                } else if ("finish".equals(data.COM_RSLT_CD)) {
                    this.activity.showFinishableError(data.COM_RSLT_TXT);
                } else {
                    this.activity.showError(data.COM_RSLT_TXT);
                }
            } else {
                this.activity.showError(BioErrorMessages.getSamsungPassMessage(Integer.valueOf(255)));
            }
        }
    }
}
