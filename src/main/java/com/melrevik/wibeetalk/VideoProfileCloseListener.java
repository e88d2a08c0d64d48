/*
 * Closes the video profile settings screen when tapped.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class VideoProfileCloseListener implements View.OnClickListener {
	final VideoProfileSettingActivity activity;

	VideoProfileCloseListener(VideoProfileSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
