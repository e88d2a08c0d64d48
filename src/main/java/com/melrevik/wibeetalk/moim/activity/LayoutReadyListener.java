/*
 * Global layout listener that waits for the activity's root view to be laid out with a size that
 * fits the current orientation. It then opens the emoticon panel, but only if the activity's
 * keyboard state still equals the index given at construction. It removes itself after the first
 * layout that passes its size checks, so it acts at most once.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.ViewTreeObserver;

import com.melrevik.wibeetalk.R;

final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MoimPostDetailActivity activity;
    final int targetIndex;

    LayoutReadyListener(MoimPostDetailActivity activity, int targetIndex) {
        this.activity = activity;
        this.targetIndex = targetIndex;
    }

    @Override
    public final void onGlobalLayout() {
        if (this.activity.destroyed) {
            return;
        }
        int width = this.activity.findViewById(R.id.rootview).getWidth();
        if (width <= 0) {
            return;
        }
        int height = this.activity.findViewById(R.id.rootview).getHeight();
        boolean isLandscape = this.activity.getResources().getConfiguration().orientation == 2;
        // In landscape, a root view that is narrower than it is tall has not taken the new shape
        // yet, so the listener waits for another layout pass.
        if (isLandscape && width < height) {
            return;
        }
        // Wait until the root view's size matches the current orientation
        if (isLandscape || width <= height) {
            this.activity.findViewById(R.id.rootview).getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Comparing with keyboardOpen means that a state change made before layout finished
            // keeps the panel closed.
            if (this.targetIndex == this.activity.keyboardOpen) {
                this.activity.openEmoticonPanel();
            }
        }
    }
}
