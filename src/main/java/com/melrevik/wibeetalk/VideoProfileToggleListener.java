/*
 * Flips dataAndWifiSetting between 0 and 1 per click, saves it as the autoplay value the other
 * video profile listeners read, and refreshes the icon and download options.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class VideoProfileToggleListener implements View.OnClickListener {
	final VideoProfileSettingActivity activity;

	VideoProfileToggleListener(VideoProfileSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Any value other than 0 or 1 is left as it is but still saved.
		if (activity.dataAndWifiSetting == 0) {
			activity.dataAndWifiSetting = 1;
		} else if (activity.dataAndWifiSetting == 1) {
			activity.dataAndWifiSetting = 0;
		}
		
		PreferenceStore.getInstance().setVideoProfileAutoPlay(activity, activity.dataAndWifiSetting);
		activity.setAutoPlayIcon(activity.dataAndWifiSetting);
		activity.updateDownloadOptions(activity.onlyWifiSetting);
	}
}
