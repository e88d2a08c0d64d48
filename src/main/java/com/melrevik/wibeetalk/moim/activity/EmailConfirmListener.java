/*
 * Reacts to the email-entry dialog's result. Only Activity.RESULT_OK starts a moim backup request,
 * which goes to the entered address for the signed-in user and the owner activity's moim. Its
 * answer goes to EmailSendResultCallback, which shows it in a popup.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.cyritro.smart.counseling.common.DeviceUtils.ResultCallback;

final class EmailConfirmListener implements ResultCallback {
    final String email;
    final EmailInputDialogListener owner;

    EmailConfirmListener(EmailInputDialogListener emailInputDialogListener, String str) {
        this.owner = emailInputDialogListener;
        this.email = str;
    }

    @Override
    public final void onResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            MoimCache.getInstance().requestMoimBackup(this.owner.activity, UserManager.getInstance().getUserId(), this.owner.activity.moimIdx, this.email, new EmailSendResultCallback(this));
        }
    }
}
