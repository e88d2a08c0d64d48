/*
 * Icon load listener that shows the announce view's progress when loading is cancelled and hides
 * it on success; a failure leaves the progress visibility as it is.
 */
package com.melrevik.wibeetalk.tools;

import android.view.View;

import com.melrevik.wibeetalk.store.IconLoadListener;

final class AnnounceVisibilityListener implements IconLoadListener {

    final ChatroomAnnounceView view;

    AnnounceVisibilityListener(final ChatroomAnnounceView view) {
        this.view = view;
    }

    @Override
    public final void onCancelled() {
        view.progress.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onFailure() {

    }

    @Override
    public final void onSuccess() {
        view.progress.setVisibility(View.GONE);
    }
}
