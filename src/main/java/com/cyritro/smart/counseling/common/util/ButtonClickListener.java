/*
 * Bridges CustomAlertDialog's confirm/cancel callback to ResultCallback: either button first
 * dismisses the dialog, then reports BUTTON_POSITIVE for confirm or BUTTON_NEGATIVE for cancel,
 * skipping the report when no callback was given.
 */
package com.cyritro.smart.counseling.common.util;

import android.content.DialogInterface;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ConfirmCancelCallback;

final class ButtonClickListener implements ConfirmCancelCallback {

    final AlertPopup popupOwner;

    private final CustomAlertDialog popup;
    private final ResultCallback callback;

    ButtonClickListener(AlertPopup owner, CustomAlertDialog popup, ResultCallback callback) {
        this.popupOwner = owner;
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        popup.dismiss();
        if (callback != null) callback.onResult(DialogInterface.BUTTON_NEGATIVE);
    }

    @Override
    public void onConfirm() {
        popup.dismiss();
        if (callback != null) callback.onResult(DialogInterface.BUTTON_POSITIVE);
    }
}
