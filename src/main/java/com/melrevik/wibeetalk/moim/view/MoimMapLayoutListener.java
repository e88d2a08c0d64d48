/*
 * One-shot layout listener that waits until the map image has a size, then asks for a static map
 * built for the view's location at that size.
 */
package com.melrevik.wibeetalk.moim.view;

import android.view.ViewTreeObserver;

final class MoimMapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MoimMapImageView mapImageView;

    MoimMapLayoutListener(MoimMapImageView moimMapImageView) {
        this.mapImageView = moimMapImageView;
    }

    @Override
    public final void onGlobalLayout() {
        // Removed first so later layout passes do not request the map again.
        this.mapImageView.mapImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The width and height are known only after layout, so the map URL is built here.
        this.mapImageView.loadMapImage(MoimMapImageView.buildStaticMapUrl(this.mapImageView.location.getLat(), this.mapImageView.location.getLng(), this.mapImageView.mapImage.getWidth(), this.mapImageView.mapImage.getHeight()));
    }
}
