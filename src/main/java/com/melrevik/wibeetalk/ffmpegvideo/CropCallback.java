/*
 * Callbacks reporting close, reset, or a saved video with its thumbnail path.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.view.View;

public interface CropCallback {
	void onClose(View notUsed);

	void onReset();

	void onVideoSaved(String mediaPath, String iconPath);
}
