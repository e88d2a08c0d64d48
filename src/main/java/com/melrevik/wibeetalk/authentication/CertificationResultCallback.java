/*
 * Handles the server's answer to a certification request on behalf of a CertificationCallback
 * owner. Either way it hides the owner fragment's progress first. On success it drops the top
 * back-stack entry and shows the account screen; on failure it shows the server message.
 */
package com.melrevik.wibeetalk.authentication;

import android.view.View;

import com.melrevik.wibeetalk.StringCallback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class CertificationResultCallback implements StringCallback {
    final CertificationCallback owner;

    CertificationResultCallback(CertificationCallback certificationCallback) {
        this.owner = certificationCallback;
    }

    @Override
    public final void onAccept(String string) {
        // Answers that arrive after the activity is destroyed are ignored, so no fragment or
        // dialog is touched.
        if (!this.owner.activity.destroyed) {
            this.owner.fragment.setProgressVisibility(View.GONE);
            this.owner.activity.getSupportFragmentManager().popBackStack();
            this.owner.activity.showDontalkAccountScreen();
        }
    }

    @Override
    public final void onReject(String string) {
        if (!this.owner.activity.destroyed) {
            this.owner.fragment.setProgressVisibility(View.GONE);
            // A null or empty rejection message only hides the progress; no dialog appears.
            if (string != null && string.length() > 0) {
                CustomAlertDialog dialog = new CustomAlertDialog(this.owner.activity);
                dialog.setMessageWithButtons(string, null, null);
                dialog.show();
            }
        }
    }
}
