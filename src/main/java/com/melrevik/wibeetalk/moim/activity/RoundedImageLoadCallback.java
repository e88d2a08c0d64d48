/*
 * Image-load callback bound to one RoundedImageView on MoimActivity. It shows the loaded bitmap
 * and tags the view with the moim's manager, reading moimInfo when the image loads rather than
 * when the callback was created.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.tools.RoundedImageView;

final class RoundedImageLoadCallback
implements ImageLoadCallback {
	final MoimActivity activity;
	final RoundedImageView imageView;

	RoundedImageLoadCallback(MoimActivity moimActivity, RoundedImageView roundedImageView) {
		activity = moimActivity;
		imageView = roundedImageView;
	}

	@Override
	public final void onImageLoaded(BitmapDrawable bitmapDrawable) {
		imageView.setImageDrawable(bitmapDrawable);
		imageView.setTag(activity.moimInfo.getManager());
	}

	@Override
	public final void onLoadStarted() {
	}

	@Override
	public final void onLoadFailed(int i) {
	}
}
