package com.melrevik.wibeetalk.multiphoto;

import android.view.View;

import com.melrevik.wibeetalk.imagecache.GifLoadListener;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Updates the GIF preview when an asynchronous GIF load finishes, hiding the loading view on both
 * success and failure.
 */
final class GifLoadCallback implements GifLoadListener {
	final MultiPhotoSelectViewPagerMainFragment fragment;
	final View loadingView;
	final GifImageView imageView;

	GifLoadCallback(MultiPhotoSelectViewPagerMainFragment fragment, View loadingView, GifImageView imageView) {
		this.fragment = fragment;
		this.loadingView = loadingView;
		this.imageView = imageView;
	}

	@Override
	public final void onGifLoaded(GifDrawable drawable) {
		// hide progress
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		// A null drawable leaves the image view unchanged but still hides the loading view.
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
		}
	}

	@Override
	public final void onLoadFailed(int status) {
		// hide progress
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		// image load failed
		fragment.gifFrame.setVisibility(View.GONE);
	}
}
