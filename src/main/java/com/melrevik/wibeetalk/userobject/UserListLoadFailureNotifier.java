/*
 * Runnable that reports a failed user-list load by passing false to the stored BooleanCallback; a
 * null callback makes it a no-op.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.BooleanCallback;

final class UserListLoadFailureNotifier implements Runnable {
    final UserManager owner;
    final BooleanCallback callback;

    UserListLoadFailureNotifier(UserManager manager, BooleanCallback resultCallback) {
        this.owner = manager;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        if (this.callback != null)
            this.callback.onResult(false);
    }
}
