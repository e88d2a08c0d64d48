package com.melrevik.wibeetalk;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Queue;

/**
 * Uploads, one after the other off the UI thread, the media of the queued items that were copied
 * to a local file under new names (SendState CHAT_FILE_CACHED, IMAGE_CACHED), and reports each
 * item's percent and each finished item to the listener. Items whose upload fails leave the
 * queue; the listener gets what is left. A cancelled task reports nothing (the cancel button
 * does).
 */
final class SendTask extends AsyncTask<Queue<SendItem>, Integer, Queue<SendItem>> {
	final PostSendFriendSelectActivity activity;
	final Context context;
	final SendProgressListener listener;
	Queue<SendItem> items;

	SendTask(PostSendFriendSelectActivity activity, Context context, SendProgressListener listener) {
		this.activity = activity;
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Queue<SendItem> doInBackground(Queue<SendItem>... params) {
		items = params[0];
		if (items == null) {
			return null;
		}
		final int total = items.size();
		int count = 0;
		ArrayList<SendItem> failed = new ArrayList<SendItem>();
		for (SendItem item : items) {
			if (isCancelled()) {
				return null;
			}
			count++;
			publishProgress(0, count, total);
			if (upload(item, count, total) != Global.REASON_CODE_SUCCESS) {
				failed.add(item);
			}
			if (listener != null) {
				listener.onProgress(count, total);
			}
		}
		items.removeAll(failed);
		return items;
	}

	/**
	 * Uploads the item's local copy (and thumbnail) under the names the talk now holds; an item
	 * with nothing to upload counts as done.
	 */
	private int upload(SendItem item, final int count, final int total) {
		NewTalkInfo info = item.talkInfo;
		if (info == null || info.getLocalPath() == null
				|| (item.type != SendState.CHAT_FILE_CACHED && item.type != SendState.IMAGE_CACHED)) {
			return Global.REASON_CODE_SUCCESS;
		}
		String type = info.getType();
		String name;
		String thumbName = null;
		if ("image".equals(type)) {
			name = info.getImageUrl();
			thumbName = info.getThumbUrl();
		} else if ("video".equals(type)) {
			name = info.getVideoUrl();
			thumbName = info.getThumbUrl();
		} else if ("audio".equals(type)) {
			name = info.getSoundUrl();
		} else {
			return Global.REASON_CODE_SUCCESS;
		}
		info.setUploadProgressing(true);
		int result = Global.uploadFileInSync(context, name, info.getLocalPath(), thumbName, info.getThumbLocalPath(),
				null, null, info, new TransferCallback() {
					@Override
					public void onFileProgress(String key, long percent) {
						publishProgress((int) percent, count, total);
					}

					@Override
					public void onFileFinished(String key, int code) {
					}
				});
		info.setUploadProgressing(false);
		return result;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (listener != null) {
			listener.onItemProgress(values[0], values[1], values[2]);
		}
	}

	@Override
	protected void onPostExecute(Queue<SendItem> result) {
		if (listener != null) {
			listener.onComplete(result);
		}
	}
}
