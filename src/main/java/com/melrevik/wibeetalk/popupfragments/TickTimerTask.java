/*
 * Runs on a Timer thread and posts an empty message to the recorder fragment's handler on each
 * tick.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.os.Message;

import java.util.TimerTask;

final class TickTimerTask extends TimerTask {

	final DontalkVoiceRecordFragment fragment;

	TickTimerTask(DontalkVoiceRecordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.stopped) {
			return;
		}

		// The handler, not this task, computes the time and touches views; this task only sends
		// the message.
		Message msg = fragment.handler.obtainMessage();
		fragment.handler.sendMessage(msg);
	}
}
