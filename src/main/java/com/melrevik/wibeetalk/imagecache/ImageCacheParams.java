package com.melrevik.wibeetalk.imagecache;

import android.content.Context;

/**
 * Cache settings of the image loader, with a second folder for profile pictures.
 */
public class ImageCacheParams extends CacheParams {
	public final String profileDirName;

	public ImageCacheParams(Context context, String dirName, String profileDirName) {
		super(context, dirName);
		this.profileDirName = profileDirName;
	}
}
