package com.melrevik.wibeetalk;

import android.content.Context;
import android.view.View;

import java.util.Queue;

/**
 * Once the queue for one room is ready: an empty queue closes the screen; otherwise the media
 * uploads run, then one request per item is queued for the room and sent.
 */
final class SendQueueCallback implements QueueResultListener {
	final PostSendFriendSelectActivity activity;
	final Context context;
	final String roomIdx;
	final RoomInfo room;

	SendQueueCallback(PostSendFriendSelectActivity activity, Context context, String roomIdx, RoomInfo room) {
		this.activity = activity;
		this.context = context;
		this.roomIdx = roomIdx;
		this.room = room;
	}

	@Override
	public void onQueueReady(final Queue<SendItem> queue) {
		activity.progressBar.setVisibility(View.GONE);
		if (queue == null || queue.size() == 0) {
			activity.finishAndNotify(context);
			return;
		}
		PostSendFriendSelectActivity.startSendTask(activity, context, new ResultCallback() {
			@Override
			public void onResult(boolean success) {
				for (SendItem item : queue) {
					activity.pendingQueue.offer(new SendRequest(activity, roomIdx, item));
				}
				activity.sendNext(context);
			}
		});
	}
}
