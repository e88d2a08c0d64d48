/*
 * Runnable that signals failure through onFailure of the stored FriendActionCallback; a null
 * callback leaves the run with nothing to do.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.FriendActionCallback;

final class SyncFailureNotifier implements Runnable {
    final UserManager owner;
    final FriendActionCallback listener;

    SyncFailureNotifier(UserManager manager, FriendActionCallback actionCallback) {
        this.owner = manager;
        this.listener = actionCallback;
    }

    @Override
    public final void run() {
        if (this.listener != null)
            this.listener.onFailure();
    }
}
