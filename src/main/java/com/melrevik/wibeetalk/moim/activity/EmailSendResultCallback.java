package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.request.StringResultListener;
import com.cyritro.smart.counseling.common.DeviceUtils.AlertPopup;

/**
 * Shows the server's returned text as a popup whether or not the send worked.
 */
final class EmailSendResultCallback implements StringResultListener {
    final EmailConfirmListener owner;

    EmailSendResultCallback(EmailConfirmListener emailConfirmListener) {
        this.owner = emailConfirmListener;
    }

    @Override
    public final void onStringResult(String errorMessage) {
        // A screen left before the answer came shows nothing: a popup needs a live window.
        if (this.owner.owner.activity.destroyed) {
            return;
        }
        AlertPopup.showMessage(this.owner.owner.activity, errorMessage);
    }
}
