/*
 * Listener with start and finish hooks plus a profile result carrying a bitmap and three string
 * and Uri pairs.
 */
package com.melrevik.wibeetalk.userobject;

import android.graphics.Bitmap;
import android.net.Uri;

public interface UserProfileListener {
	void onFinish();

	void onProfileLoaded(Bitmap bitmap, String str, Uri uri, String str2, Uri uri2, String str3, Uri uri3);

	void onStart();
}
