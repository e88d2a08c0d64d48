package com.melrevik.wibeetalk.imagecache;

import android.content.Context;

/**
 * Settings of an image cache: its folder names and the memory cache size in kilobytes.
 */
public class CacheParams {
	public final Context context;
	public final String dirName;
	public int memoryCacheSize = 4096;

	public CacheParams(Context context, String dirName) {
		this.context = context;
		this.dirName = dirName;
	}
}
