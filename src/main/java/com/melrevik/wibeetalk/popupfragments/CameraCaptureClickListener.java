package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Camera button on the own profile: takes a photo for a new profile.
 */
final class CameraCaptureClickListener implements View.OnClickListener {
	final MyProfilePopupFragment fragment;

	CameraCaptureClickListener(MyProfilePopupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		fragment.startCameraCapture();
	}
}
