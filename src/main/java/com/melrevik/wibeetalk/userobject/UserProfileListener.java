/*
 * Receives start and finish notices and a loaded profile bitmap with names and Uris of its image
 * and thumbnails.
 */
package com.melrevik.wibeetalk.userobject;

import android.graphics.Bitmap;
import android.net.Uri;

public interface UserProfileListener {
	void onFinish();

	void onProfileLoaded(Bitmap bitmap, String fileName, Uri fileUri, String thumbName, Uri thumbUri, String smallThumbName, Uri smallThumbUri);

	void onStart();
}
