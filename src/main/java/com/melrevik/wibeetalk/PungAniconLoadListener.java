/*
 * Reacts to the anicon load for the message screen. Failure closes the screen, success starts its
 * timer, and a cancel is ignored.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.store.IconLoadListener;

final class PungAniconLoadListener implements IconLoadListener {
    final PungMessageActivity activity;

    PungAniconLoadListener(PungMessageActivity activity) {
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
