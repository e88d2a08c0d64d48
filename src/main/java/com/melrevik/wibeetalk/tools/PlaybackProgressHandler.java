/*
 * Turns each timer tick into a progress report on the handler's thread, skipped once the timer is
 * gone or nothing plays. For example, duration 30000 ms at position 12000 sets remainingTime to
 * 18000.
 */
package com.melrevik.wibeetalk.tools;

import android.os.Handler;
import android.os.Message;

final class PlaybackProgressHandler extends Handler {
	final AudioPlayer owner;

    PlaybackProgressHandler(AudioPlayer audioPlayer) {
        super();
        owner = audioPlayer;
    }

    @Override
    public final void handleMessage(Message msg) {
	    super.handleMessage(msg);

	    if (msg == null)
	        return;

	    if (owner.timer == null)
	        return;

	    if (owner.getCallback(owner.getCurrentId()) != null && owner.player != null && owner.player.isPlaying()) {
	        owner.remainingTime = owner.player.getDuration() - owner.player.getCurrentPosition();
	        owner.getCallback(owner.getCurrentId()).onProgress(owner.player.getDuration(), owner.player.getCurrentPosition());
	    }
	}
}
