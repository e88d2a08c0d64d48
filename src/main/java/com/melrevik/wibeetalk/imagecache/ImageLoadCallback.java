package com.melrevik.wibeetalk.imagecache;

import android.graphics.drawable.BitmapDrawable;

/**
 * Hears the outcome of an image load: the drawable once loaded, a failure code (-3 no image,
 * -2 expired, -1 download or decode failure), or that a background load has started.
 */
public interface ImageLoadCallback {
	void onImageLoaded(BitmapDrawable drawable);

	void onLoadFailed(int code);

	void onLoadStarted();
}
