package com.melrevik.wibeetalk.popupfragments;

/**
 * Clears the profile photo that a cancelled load had shown.
 */
final class ClearPhotoRunnable implements Runnable {
	final MyProfilePopupFragment fragment;

	ClearPhotoRunnable(MyProfilePopupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.photoView != null) {
			fragment.photoView.setImageDrawable(null);
		}
	}
}
