/*
 * Action handed to the cancel/OK dialog that ResultDialogCallback shows. It dismisses that dialog,
 * then reports the certification fragment's email and mode to the fragment's listener.
 */
package com.melrevik.wibeetalk.authentication;

import com.melrevik.wibeetalk.tools.SimpleActionCallback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;

final class ConfirmDialogListener implements SimpleActionCallback {
    final ResultDialogCallback outer;
    final CustomAlertDialog dialog;

    ConfirmDialogListener(ResultDialogCallback outer, CustomAlertDialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onAction() {
        if (dialog != null) {
            dialog.dismiss();
        }
        // If there is no listener, only the dismiss happens.
        if (outer.fragment.listener != null) {
            outer.fragment.listener.onResult(outer.fragment.email, outer.fragment.mode);
        }
    }
}
