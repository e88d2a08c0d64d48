package com.melrevik.wibeetalk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Queue;

/**
 * Readies the queued items for forwarding off the UI thread: by the SendState of each item's
 * media, the server objects are copied under new names (UPLOADED), or the local copy is made
 * (CHAT_FILE_CACHED, IMAGE_CACHED); items whose media is missing or can't be copied leave the
 * queue. The listener gets the queue (changed in place) on the UI thread.
 */
final class PrepareSendTask extends AsyncTask<Queue<SendItem>, Void, Queue<SendItem>> {
	final PostSendFriendSelectActivity activity;
	final Context context;
	final QueueResultListener listener;

	PrepareSendTask(PostSendFriendSelectActivity activity, Context context, QueueResultListener listener) {
		this.activity = activity;
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Queue<SendItem> doInBackground(Queue<SendItem>... params) {
		Queue<SendItem> queue = params[0];
		if (queue == null) {
			return null;
		}
		ArrayList<SendItem> dropped = new ArrayList<SendItem>();
		for (SendItem item : queue) {
			NewTalkInfo info = item.talkInfo;
			if (info == null) {
				dropped.add(item);
				continue;
			}
			int state = PostSendFriendSelectActivity.checkSendState(context, info);
			boolean ready;
			if (state == SendState.UPLOADED) {
				ready = PostSendFriendSelectActivity.copyS3Files(context, info);
			} else if (state == SendState.CHAT_FILE_CACHED) {
				ready = PostSendFriendSelectActivity.copyChatFileToCache(context, info);
			} else if (state == SendState.IMAGE_CACHED) {
				ready = PostSendFriendSelectActivity.copyCachedImage(context, info);
			} else {
				ready = state != SendState.MISSING;
			}
			if (ready) {
				item.type = state;
			} else {
				dropped.add(item);
			}
		}
		queue.removeAll(dropped);
		return queue;
	}

	@Override
	protected void onPostExecute(Queue<SendItem> result) {
		if (listener != null) {
			listener.onQueueReady(result);
		}
	}
}
