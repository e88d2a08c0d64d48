/*
 * Runs on the main thread for one timed-out talk: it stores the talk as send-failed through
 * ChatRoomManager and tells its observers with "notify_update_send_fail".
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;

final class TimeoutFailTask implements Runnable {
	final TimeoutCheckTask parent;
	final NewTalkInfo talk;

	TimeoutFailTask(TimeoutCheckTask parent, NewTalkInfo talk) {
		this.parent = parent;
		this.talk = talk;
	}

	public final void run() {
		ChatRoomManager.getInstance(this.parent.context).setSendFailed(this.parent.context, talk, true);

		talk.notifyObservers("notify_update_send_fail");
	}
}
