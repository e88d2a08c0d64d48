/*
 * Runs after the head item's media has been copied. On failure it finishes the activity and
 * notifies. On success it starts the send task with SendTalkCallback, which later reads this
 * object's queue.
 */
package com.melrevik.wibeetalk;

import java.util.Queue;

final class QueueUploadCallback implements BooleanCallback {
	final SendQueueStarter parent;
	QueueUploadCallback(SendQueueStarter parent, Queue queue) {
		this.parent = parent;
		this.queue = queue;
	}

	final Queue queue;
	@Override
	public void onResult(boolean result) {
		if (!result) { 
			parent.activity.finishAndNotify(parent.context);
			return;
		}
		PostSendFriendSelectActivity.startSendTask(parent.activity, parent.context, new SendTalkCallback(this));
	}
}
