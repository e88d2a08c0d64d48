package com.melrevik.wibeetalk.imagecache;

import android.graphics.Bitmap;

/**
 * A decoded picture and the format it was read in.
 */
public class ImageResult {
	public Bitmap bitmap;
	public Bitmap.CompressFormat format;
}
