/*
 * Timer tick that, on the Timer's own thread, posts an empty message to AudioPlayer's handler
 * unless the player is gone or no item is current.
 */
package com.melrevik.wibeetalk.tools;

import android.os.Message;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
	final PlaybackPreparedListener task;

	ProgressTimerTask(PlaybackPreparedListener task) {
		super();
        this.task = task;
    }

	@Override
	public final void run() {
        if (task.owner.player == null || task.owner.currentId == -1L)
            return;

        Message message = new Message();
        task.owner.handler.sendMessage(message);
    }
}
