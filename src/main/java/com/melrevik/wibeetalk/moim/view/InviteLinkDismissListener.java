/*
 * Dismiss listener that, when its dialog closes, calls dismiss on the stored CustomAlertDialog;
 * MoimInviteLinkDialog creates it for its copy-confirmation alert, passing itself and that alert.
 */
package com.melrevik.wibeetalk.moim.view;

import android.content.DialogInterface;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class InviteLinkDismissListener implements DialogInterface.OnDismissListener {
    final MoimInviteLinkDialog inviteLinkDialog;
    final CustomAlertDialog alertDialog;

    InviteLinkDismissListener(MoimInviteLinkDialog moimInviteLinkDialog, CustomAlertDialog customAlertDialog) {
        this.inviteLinkDialog = moimInviteLinkDialog;
        this.alertDialog = customAlertDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.alertDialog.dismiss();
    }
}
