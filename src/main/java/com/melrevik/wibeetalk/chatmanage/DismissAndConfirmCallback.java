/*
 * Closes an optional CustomAlertDialog, then reports true to a ResultCallback.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

class DismissAndConfirmCallback implements SimpleActionCallback {

    final CustomAlertDialog dialog;
    final ResultCallback callback;
    final ChatRoomManager chatManager;

    DismissAndConfirmCallback(ChatRoomManager chatManager, CustomAlertDialog dialog, ResultCallback callback) {
        this.chatManager = chatManager;
        this.dialog = dialog;
        this.callback = callback;
    }

    public void onAction() {
        // The dialog is dismissed before the result is reported.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Unlike the dialog, the callback is not null-checked, so it must be supplied.
        callback.onResult(true);
    }
}
