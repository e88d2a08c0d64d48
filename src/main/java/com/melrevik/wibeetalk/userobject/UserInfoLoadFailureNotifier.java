/*
 * Runnable that tells the stored BooleanCallback a user-info load failed by passing false; with a
 * null callback it does nothing.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.BooleanCallback;

final class UserInfoLoadFailureNotifier implements Runnable {
    final UserManager owner;
    final BooleanCallback callback;

    UserInfoLoadFailureNotifier(UserManager manager, BooleanCallback resultCallback) {
        this.owner = manager;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        if (this.callback != null)
            this.callback.onResult(false);
    }
}
