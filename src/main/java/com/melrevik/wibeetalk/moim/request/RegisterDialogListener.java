/*
 * Confirm/cancel callback for a registration prompt: both choices dismiss the dialog when one is
 * given, and confirming then opens DontalkAccountRegisterActivity.
 */
package com.melrevik.wibeetalk.moim.request;

import android.content.Context;
import android.content.Intent;

import com.melrevik.wibeetalk.authentication.DontalkAccountRegisterActivity;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class RegisterDialogListener implements ConfirmCancelCallback {
    final MoimCache manager;
    final CustomAlertDialog dialog;
    final Context context;

    RegisterDialogListener(MoimCache moimManager, CustomAlertDialog customAlertDialog, Context context) {
        this.manager = moimManager;
        this.dialog = customAlertDialog;
        this.context = context;
    }

    @Override
    public final void onConfirm() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // context is used here without a null check, so it must be non-null whenever onConfirm can
        // fire; the view_mode extra is set to 1.
        Intent intent = new Intent(context, DontalkAccountRegisterActivity.class);
        intent.putExtra("view_mode", 1);
        context.startActivity(intent);
    }

    @Override
    public final void onCancel() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
