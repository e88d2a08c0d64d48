package com.melrevik.wibeetalk.imagecache;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Hears the outcome of a moving picture's load: the drawable, or a failure code (-3 no key,
 * -2 expired, -1 download or decode failed).
 */
public interface GifLoadListener {
	void onGifLoaded(GifDrawable drawable);

	void onLoadFailed(int code);
}
