/*
 * Runnable that reports failure to an AddFriendSetListener as onResponse with false and null, so
 * no response object comes with it; a null listener makes it a no-op.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.AddFriendSetListener;

final class ResultFailureNotifier implements Runnable {
    final UserManager owner;
    final AddFriendSetListener listener;

    ResultFailureNotifier(UserManager manager, AddFriendSetListener responseListener) {
        this.owner = manager;
        this.listener = responseListener;
    }

    @Override
    public final void run() {
        if (this.listener != null)
            this.listener.onResponse(false, null);
    }
}
