/*
 * Video size change listener tied to a CustomVideoView whose handler ignores every size change.
 */
package com.melrevik.wibeetalk.tools;

import android.media.MediaPlayer;

final class VideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
	final CustomVideoView videoView;

	VideoSizeChangedListener(CustomVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
	}
}
