/*
 * When run, rejects the stored string callback with a null message, so the caller learns of a
 * failure without any server text. A null callback is skipped.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.StringCallback;

final class NotifyFailureRunnable implements Runnable {
    final UserManager owner;
    final StringCallback callback;

    NotifyFailureRunnable(UserManager owner, StringCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null) callback.onReject(null);
    }
}
