package com.melrevik.wibeetalk.chatmanage;

import android.os.Message;

import java.util.TimerTask;

/**
 * A timer task that posts an empty message to the chat room activity's handler on each run.
 */
final class ChatRoomPollTask extends TimerTask {
	/**
	 * Runs on the timer's thread, so the work goes through the handler to reach that handler's
	 * thread.
	 */
	final ChatRoomActivity activity;
	
	ChatRoomPollTask(ChatRoomActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Each run sends an empty message; the handler only sees that a tick happened.
		Message msg = activity.timerHandler.obtainMessage();
		activity.timerHandler.sendMessage(msg);
	}
}
