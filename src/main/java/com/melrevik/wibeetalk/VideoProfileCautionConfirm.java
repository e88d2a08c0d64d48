/*
 * Runs when the video profile caution dialog is confirmed: it closes the dialog if one was given,
 * sets the activity's onlyWifiSetting to 0, saves that as the video profile mode and refreshes the
 * download options with it.
 */
package com.melrevik.wibeetalk;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.prefs.PreferenceStore;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class VideoProfileCautionConfirm implements SimpleActionCallback {
	final VideoProfileCheckListener outerListener;
	final CustomAlertDialog dialog;

	VideoProfileCautionConfirm(VideoProfileCheckListener outerListener, CustomAlertDialog dialog) {
		this.outerListener = outerListener;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
		
		outerListener.activity.onlyWifiSetting = 0;
		PreferenceStore.getInstance().setVideoProfileMode(outerListener.activity, outerListener.activity.onlyWifiSetting);
		outerListener.activity.updateDownloadOptions(outerListener.activity.onlyWifiSetting);
	}
}
