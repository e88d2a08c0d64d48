package com.cyritro.mbank;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

/**
 * Dialog callback that closes the host activity on either button; only confirm first hands the
 * V3 client (v3Client) its install step (checkStatus()).
 */
final class PopupCloseCallback implements ConfirmCancelCallback {
    final MBankActivity activity;
    final CustomAlertDialog dialog;
    
    PopupCloseCallback(MBankActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onConfirm() {
        if(dialog != null) {
            dialog.dismiss();
        }
        // Released before finish so it happens while the activity is still live.
        this.activity.v3Client.checkStatus();
        this.activity.finish();
    }
    
    @Override
    public final void onCancel() {
        if(dialog != null) {
            dialog.dismiss();
        }
        this.activity.finish();
    }
}
