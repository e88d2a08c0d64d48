/*
 * Ignores the result and queues one SendRequest for each room key and each item, looping over
 * rooms first, then starts sending. Two rooms and three items give six requests.
 */
package com.melrevik.wibeetalk;

import java.util.Queue;

final class SendTalkCallback implements BooleanCallback {
	final QueueUploadCallback parent;
	SendTalkCallback(QueueUploadCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(boolean result) {
		for (String key: parent.parent.activity.roomQueue) {
			for (SendItem talk: (Queue<SendItem>)parent.queue) {
				SendRequest request = new SendRequest(parent.parent.activity, key, talk);
				parent.parent.activity.pendingQueue.offer(request);
			}
		}
		parent.parent.activity.sendNext(parent.parent.context);
	}
}
