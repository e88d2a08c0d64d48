/*
 * When the stored autoplay value is non-zero and onlyWifiRadio is not checked, a click sets
 * onlyWifiSetting to 1 at once, with no caution dialog, saves it as the video profile mode and
 * refreshes the download options.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class VideoProfileEnableListener implements View.OnClickListener {
	final VideoProfileSettingActivity activity;

	VideoProfileEnableListener(VideoProfileSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int autoPlay = PreferenceStore.getInstance().getVideoProfileAutoPlay(activity);
		if (autoPlay != 0) {
			if (activity.onlyWifiRadio.isChecked() == false) {
				activity.onlyWifiSetting = 1;
				PreferenceStore.getInstance().setVideoProfileMode(activity, activity.onlyWifiSetting);
				activity.updateDownloadOptions(activity.onlyWifiSetting);
			}
		}
	}
}
