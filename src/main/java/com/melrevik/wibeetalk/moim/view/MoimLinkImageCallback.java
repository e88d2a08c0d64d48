/*
 * Puts a loaded bitmap into a MoimLinkInfoView's thumbnail with no stale-load check; failure and
 * load start do nothing, so the thumbnail keeps its previous image.
 */
package com.melrevik.wibeetalk.moim.view;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MoimLinkImageCallback implements ImageLoadCallback {
    final MoimLinkInfoView linkInfoView;

    MoimLinkImageCallback(MoimLinkInfoView moimLinkInfoView) {
        this.linkInfoView = moimLinkInfoView;
    }

    @Override
    public final void onImageLoaded(BitmapDrawable drawable) {
        this.linkInfoView.thumbnail.setImageDrawable(drawable);
    }

    @Override
    public final void onLoadFailed(int errorCode) {
    }

    @Override
    public final void onLoadStarted() {
    }
}
