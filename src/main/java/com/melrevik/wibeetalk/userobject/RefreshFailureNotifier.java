/*
 * Runnable that reports failure by calling onFailure on the stored FriendActionCallback; when no
 * callback was given the run does nothing.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.FriendActionCallback;

final class RefreshFailureNotifier implements Runnable {
    final UserManager owner;
    final FriendActionCallback listener;

    RefreshFailureNotifier(UserManager manager, FriendActionCallback actionCallback) {
        this.owner = manager;
        this.listener = actionCallback;
    }

    @Override
    public final void run() {
        if (this.listener != null)
            this.listener.onFailure();
    }
}
