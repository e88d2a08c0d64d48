/*
 * When the first video frame renders and no auto play is pending, pauses the player on that frame,
 * sets full volume and calls the fragment's onRenderingStart.
 */
package com.melrevik.wibeetalk.ffmpegvideo;

import android.media.MediaPlayer;

final class InfoListener implements MediaPlayer.OnInfoListener {
	final VideoPlayCropFragMent fragment;

	InfoListener(final VideoPlayCropFragMent fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onInfo(final MediaPlayer mp, final int what, final int extra) {
		if ( 3 == what/*MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START*/ && !fragment.autoPlayPending) {
			mp.pause();
			mp.setVolume(1.0f, 1.0f);
			fragment.onRenderingStart();
		}
		return false;
	}
}
