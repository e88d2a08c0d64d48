package com.melrevik.wibeetalk.imagecache;

import android.graphics.drawable.BitmapDrawable;

/**
 * Hears a picture load with its progress: started, percent done, and the drawable.
 */
public interface ImageLoadListener {
	void onStart();

	void onProgress(int percent);

	void onLoaded(BitmapDrawable drawable);
}
