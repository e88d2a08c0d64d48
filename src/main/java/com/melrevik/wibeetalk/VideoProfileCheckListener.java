/*
 * When the stored autoplay value is non-zero and dataAndWifiRadio is not checked, a click shows a
 * two-button caution dialog, and the setting changes only if VideoProfileCautionConfirm runs. With
 * autoplay 0 or the radio already checked, nothing happens.
 */
package com.melrevik.wibeetalk;

import android.view.View;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class VideoProfileCheckListener implements View.OnClickListener {
	final VideoProfileSettingActivity activity;

	VideoProfileCheckListener(VideoProfileSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int autoPlay = PreferenceStore.getInstance().getVideoProfileAutoPlay(activity);
		if (autoPlay != 0) {
			if (activity.dataAndWifiRadio.isChecked() == false) {
				CustomAlertDialog dialog = new CustomAlertDialog(activity);
				String message = activity.getString(R.string.dontalk_setting_normal_setting_video_profile_caution_message);
				dialog.showMessageWithTwoButtons(message, null, null, null, new VideoProfileCautionConfirm(this, dialog));
				dialog.show();
			}
		}
	}
}
