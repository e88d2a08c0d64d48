/*
 * Icon load listener that toggles the announce view's progress indicator: it hides it once loading
 * succeeds or fails and shows it again when loading is cancelled.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

import com.melrevik.wibeetalk.store.IconLoadListener;

final class AnnounceHideListener implements IconLoadListener {

    final ChatroomAnnounceView view;

    AnnounceHideListener(final ChatroomAnnounceView view) {
        this.view = view;
    }

    @Override
    public final void onCancelled() {
        view.progress.setVisibility(View.VISIBLE);
    }

    /**
     * A failure also hides the progress, so it does not stay visible after an error.
     */
    @Override
    public final void onFailure() {
        view.progress.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess() {
        view.progress.setVisibility(View.GONE);
    }
}
