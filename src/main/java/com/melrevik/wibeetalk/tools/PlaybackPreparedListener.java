/*
 * Runs when AudioPlayer's MediaPlayer is prepared for the given id. It clears pendingId, makes the
 * id current, and reports the duration to the id's listener. It then replaces any running timer
 * with one that runs ProgressTimerTask at once and then every 17 ms.
 */
package com.melrevik.wibeetalk.tools;

import android.media.MediaPlayer;

import java.util.Timer;

final class PlaybackPreparedListener implements MediaPlayer.OnPreparedListener {
	final AudioPlayer owner;
	final long id;

	PlaybackPreparedListener(AudioPlayer runner, long id) {
        owner = runner;
        this.id = id;
    }

	@Override
	public final void onPrepared(MediaPlayer mp) {
        owner.pendingId = -1L;
        owner.currentId = id;

        if (owner.getCurrentId() != -1L && owner.getCallback(owner.getCurrentId()) != null && owner.player != null)
            owner.getCallback(id).onDuration(owner.player.getDuration());

        if (owner.timer != null) {
            owner.timer.cancel();
            owner.timer = null;
        }

        owner.timer = new Timer();
        owner.timer.scheduleAtFixedRate(new ProgressTimerTask(this), 0, 17);
    }
}
