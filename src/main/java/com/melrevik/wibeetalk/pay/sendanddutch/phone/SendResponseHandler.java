/*
 * Reacts to the result of a send-by-phone pay request: it hides the progress bar, then on success
 * starts a biometric or PIN check and on failure shows an error dialog. It reaches the activity
 * through the request callback's click listener and does nothing once that activity is destroyed.
 */
package com.melrevik.wibeetalk.pay.sendanddutch.phone;

import android.os.Build;
import android.view.View;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.pay.PayAPIResponseData;
import com.melrevik.wibeetalk.pay.PayResultListener;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.cyritro.bio.BioSessionState;
import com.cyritro.mbank.data.PreferenceStore;

final class SendResponseHandler implements PayResultListener {
    final SendRequestCallback sendCallback;
    SendResponseHandler(SendRequestCallback sendCallback) {
        this.sendCallback = sendCallback;
    }
    @Override
    public void onPayResult(final boolean payResult, final PayAPIResponseData responseData) {
        // The result can arrive after the activity is gone, so its views and dialogs are left
        // untouched then.
        if(sendCallback.clickListener.activity.destroyed) {
            return;
        }
        sendCallback.clickListener.activity.progressBar.setVisibility(View.GONE);
        if(payResult) {
            final String sessionToken =  BioSessionState.sessionToken;
            // Only the session token value "Y" leads to the biometric branches; any other value,
            // null included, goes straight to the PIN fragment.
            if("Y".equals(sessionToken)) {
                // Above Android 9 (API 28), the stored flag chooses between a dialog showing
                // bio_disable_message, whose OK goes to BioDisableConfirmListener, and the PIN
                // fragment; on API 28 and below requestCheck runs instead.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    if (PreferenceStore.getFlag(sendCallback.clickListener.activity.context)) {
                        final CustomAlertDialog dialog = new CustomAlertDialog
                                (sendCallback.clickListener.activity.context);
                        dialog.showMessageWithListener(
                                sendCallback.clickListener.activity.
                                        getString(R.string.bio_disable_message),
                                sendCallback.clickListener.activity.getString(R.string.ok),
                                new BioDisableConfirmListener(this,dialog));
                        dialog.show();
                    } else {
                        sendCallback.clickListener.activity.
                                showCheckPinFragment(sendCallback.clickListener.activity);
                    }
                } else {
                    sendCallback.clickListener.activity
                            .requestCheck("WIBTALKS", "BYPHONE");
                }
            } else {
                sendCallback.clickListener.activity.
                        showCheckPinFragment(sendCallback.clickListener.activity);
            }
        } else {
            if (responseData != null) {
                // The "finish" code uses the callback dialog even when the text is empty; other
                // codes show the text only if it is non-empty.
                if("finish".equals(responseData.COM_RSLT_CD)) {
                    sendCallback.clickListener.activity.
                            showErrorDialogWithCallback(responseData.COM_RSLT_TXT);
                } else {
                    if (responseData.COM_RSLT_TXT != null && !responseData.COM_RSLT_TXT.isEmpty()) {
                        sendCallback.clickListener.activity.
                                showErrorDialog(responseData.COM_RSLT_TXT);
                    } else {
                        sendCallback.clickListener.activity.showUnknownError();
                    }
                }
            } else {
                // A null responseData shows the same generic error as a missing text.
                sendCallback.clickListener.activity.showUnknownError();
            }
        }
    }

}
