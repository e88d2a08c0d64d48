package com.melrevik.wibeetalk.tools;

import android.media.MediaPlayer;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;

/**
 * Shows a short toast when the error code is server-died or unknown and a context is present.
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final CustomVideoView videoView;

	VideoErrorListener(CustomVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		if (videoView.context != null
				&& (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED || what == MediaPlayer.MEDIA_ERROR_UNKNOWN))
			Toast.makeText(videoView.context, videoView.context.getString(R.string.dontalk_video_profile_error),
					Toast.LENGTH_SHORT).show();
		// Returning false lets the player go on to call its completion listener after the error.
		return false;
	}
}
