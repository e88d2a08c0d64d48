/*
 * Image-load callback that puts the loaded bitmap into MoimActivity's headerBackground. Start and
 * failure events are ignored, so a failed load leaves the header image unchanged.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MoimHeaderBackgroundLoadCallback
implements ImageLoadCallback {
	final MoimActivity activity;

	MoimHeaderBackgroundLoadCallback(MoimActivity moimActivity) {
		activity = moimActivity;
	}

	@Override
	public final void onImageLoaded(BitmapDrawable bitmapDrawable) {
		activity.headerBackground.setImageDrawable(bitmapDrawable);
	}

	@Override
	public final void onLoadStarted() {
	}

	@Override
	public final void onLoadFailed(int i) {
	}
}
