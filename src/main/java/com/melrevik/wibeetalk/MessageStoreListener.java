/*
 * Reacts to the icon load for the message screen. A failure closes the screen, success starts its
 * timer, and a cancel does nothing.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.store.IconLoadListener;

final class MessageStoreListener implements IconLoadListener {
    final PungMessageActivity activity;

    MessageStoreListener(PungMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancelled() {
    }

    @Override
    public final void onFailure() {
        activity.finish();
    }

    @Override
    public final void onSuccess() {
        activity.startTimer();
    }
}
