/*
 * Ends a profile video download: the popup's progress bar is hidden whatever the result, and only
 * a successful cache leads to refreshVideo.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.tools.VideoCacheCallback;

/**
 * The profile video was downloaded into the cache: it is played.
 */
final class VideoDownloadCallback implements VideoCacheCallback {
	final MyProfilePopupFragment fragment;
	final String url;

	VideoDownloadCallback(MyProfilePopupFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onCacheResult(boolean success) {
		// A destroyed popup's views are not touched.
		if (fragment.destroyed) {
			return;
		}
		fragment.progressBar.setVisibility(View.GONE);
		if (success) {
			fragment.refreshVideo();
		}
	}
}
