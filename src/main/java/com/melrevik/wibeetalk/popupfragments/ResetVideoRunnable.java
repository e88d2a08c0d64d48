/*
 * Posted task that hides the video icon and the photo view, points videoFrame's clicks at the
 * fragment's photoClickListener, and clears the fragment's handler.
 * VideoPlaybackListener.onPrepared creates a new handler the next time it finds none.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

final class ResetVideoRunnable implements Runnable {
    final MyProfilePopupFragment fragment;

    ResetVideoRunnable(MyProfilePopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.videoIcon.setVisibility(View.GONE);
        fragment.photoView.setVisibility(View.GONE);
        fragment.videoFrame.setOnClickListener(fragment.photoClickListener);
        fragment.handler = null;
    }
}
