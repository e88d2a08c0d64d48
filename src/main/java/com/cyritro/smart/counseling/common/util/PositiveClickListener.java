/*
 * Single-button counterpart of ButtonClickListener: on the dialog's action it dismisses the
 * dialog, then reports BUTTON_POSITIVE if a callback was given.
 */
package com.cyritro.smart.counseling.common.util;

import android.content.DialogInterface;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class PositiveClickListener implements SimpleActionCallback {

    final AlertPopup popupOwner;

    private final CustomAlertDialog popup;
    private final ResultCallback callback;

    PositiveClickListener(AlertPopup owner, CustomAlertDialog popup, ResultCallback callback) {
        this.popupOwner = owner;
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public void onAction() {
        popup.dismiss();
        if (callback != null) callback.onResult(DialogInterface.BUTTON_POSITIVE);
    }
}
