package com.melrevik.wibeetalk.chatmanage;

import android.media.MediaPlayer;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Starts a prepared capsule audio, shows it as playing and has the progress handler update the
 * remaining time every 200 ms until playback is reset.
 */
final class CapsuleAudioPreparedListener implements MediaPlayer.OnPreparedListener {
	final CapsuleMessageActivity activity;
	final long duration;

	CapsuleAudioPreparedListener(CapsuleMessageActivity activity, long duration) {
		this.activity = activity;
		this.duration = duration;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		if (this.activity.destroyed) {
			return;
		}
		mediaPlayer.start();
		this.activity.playState = CapsuleAudioState.PLAYING;
		this.activity.updateControlButton();
		this.activity.scheduledTask = Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(
				() -> this.activity.handler.sendEmptyMessage(0), 0, 200, TimeUnit.MILLISECONDS);
	}
}
