/*
 * Dismisses a dialog and reports true, where both the dialog and the ResultCallback may be null.
 * With both absent, onAction does nothing.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class NullableDismissCallback implements SimpleActionCallback {

    final CustomAlertDialog dialog;
    final ResultCallback callback;
    final ChatRoomManager chatManager;

    NullableDismissCallback(ChatRoomManager chatManager, CustomAlertDialog dialog, ResultCallback callback)
    {
        this.chatManager = chatManager;
        this.dialog = dialog;
        this.callback = callback;
    }

    public void onAction() {
        // Dismissal comes first, so the callback runs with the dialog already closed.
        if (dialog != null) {
            dialog.dismiss();
        }

        if (callback != null) {
            callback.onResult(true);
        }
    }

}
