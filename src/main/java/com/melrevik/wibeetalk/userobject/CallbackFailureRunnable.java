/*
 * Runnable that reports failure when run by calling the stored result callback with false; if no
 * callback was given, running it does nothing.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.ResultCallback;

final class CallbackFailureRunnable implements Runnable {
    final UserManager owner;
    final ResultCallback callback;

    CallbackFailureRunnable(UserManager owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
