/*
 * Passes crop screen events to its owning activity. A saved video becomes the activity result only
 * while the network is available. Closing finishes the activity, and reset does nothing. Each
 * handler returns early once the activity is destroyed.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;

final class CropWrappingCallback implements CropCallback {
	final VideoPlayCropWrappingActivity activity;

	CropWrappingCallback(VideoPlayCropWrappingActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onVideoSaved(String mediaPath, String iconPath) {
		if (this.activity.destroyed) {
			return;
		}
		if (!Global.isNetworkAvailable(this.activity)) {
			// With no network the paths are not delivered and cropMode counts the failures. On the
			// third failure the count goes back to 0 and the activity finishes without passing the
			// paths back.
			activity.cropMode += 1;
			Toast.makeText(
					this.activity,
					this.activity.getString(R.string.dontalk_network_error_caution),
					Toast.LENGTH_SHORT).show();
			if (this.activity.cropMode == 3) {
				this.activity.cropMode = 0;
				this.activity.finish();
			}
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("path", mediaPath);
		intent.putExtra("thumbnailPath", iconPath);
		this.activity.setResult(Activity.RESULT_OK, intent);
		this.activity.finish();
	}

	@Override
	public void onClose(View v) {
		if (this.activity.destroyed) {
			return;
		}
		this.activity.finish();
	}

	@Override
	public void onReset() {
		if (this.activity.destroyed) {
			return;
		}
	}
}
