/*
 * Runnable that signals a failed load by calling the stored BooleanCallback's onResult with false;
 * when no callback was given the run does nothing.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.BooleanCallback;

final class FriendLoadFailureNotifier implements Runnable {
    final UserManager owner;
    final BooleanCallback callback;

    FriendLoadFailureNotifier(UserManager manager, BooleanCallback resultCallback) {
        this.owner = manager;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        if (this.callback != null)
            this.callback.onResult(false);
    }
}
