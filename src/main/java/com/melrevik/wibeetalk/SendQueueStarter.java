/*
 * Starts sending once the queue is built. A null or empty queue finishes the activity. Otherwise
 * the head item is peeked, not removed, and its media is copied before QueueUploadCallback
 * continues with the same queue.
 */
package com.melrevik.wibeetalk;

import android.content.Context;

import java.util.Queue;

final class SendQueueStarter implements QueueResultListener {
	final PostSendFriendSelectActivity activity;
	SendQueueStarter(PostSendFriendSelectActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	final Context context;
	@Override
	public void onQueueReady(Queue<SendItem> queue) {
		if (queue == null || queue.size() == 0) {
			activity.finishAndNotify(context);
			return;
		}

		SendItem talk = queue.peek();
		PostSendFriendSelectActivity.copyMediaForSend(context, talk, new QueueUploadCallback(this, queue));
	}
}
