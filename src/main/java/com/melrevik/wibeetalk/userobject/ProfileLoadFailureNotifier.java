/*
 * Runnable that reports a failed profile load by giving false to the stored BooleanCallback; a
 * null callback makes the run do nothing.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.BooleanCallback;

final class ProfileLoadFailureNotifier implements Runnable {
    final UserManager owner;
    final BooleanCallback callback;

    ProfileLoadFailureNotifier(UserManager manager, BooleanCallback resultCallback) {
        this.owner = manager;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        if (this.callback != null)
            this.callback.onResult(false);
    }
}
