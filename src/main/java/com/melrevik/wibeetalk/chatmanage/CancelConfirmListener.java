/*
 * Reports false to an optional ResultCallback when its dialog is cancelled, so callers receive a
 * cancel as a false result.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.DialogInterface;

import com.melrevik.wibeetalk.ResultCallback;

class CancelConfirmListener implements DialogInterface.OnCancelListener {

    final ResultCallback callback;
    final ChatRoomManager chatManager;

    CancelConfirmListener(ChatRoomManager chatManager, ResultCallback callback) {
        this.chatManager = chatManager;
        this.callback = callback;
    }

    public void onCancel(DialogInterface dialogInterface) {
        // A null callback makes the cancel silent beyond the dialog closing.
        if (callback != null) {
            callback.onResult(false);
        }
    }

}
