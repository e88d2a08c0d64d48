/*
 * Dialog dismiss listener that treats every dismissal, however the dialog was closed, as a
 * failure. It calls onFailure on the stored friend-action callback when one was given.
 */
package com.melrevik.wibeetalk.userobject;

import android.content.DialogInterface;

import com.melrevik.wibeetalk.FriendActionCallback;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final UserManager owner;
    final FriendActionCallback callback;

    DialogDismissListener(UserManager owner, FriendActionCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (callback != null)
            callback.onFailure();
    }
}
