/*
 * Ignores the save result and its map and always moves the activity on to the next pending send. A
 * failed save therefore does not stop the queue.
 */
package com.melrevik.wibeetalk;

import android.content.Context;

import java.util.Map;

import com.melrevik.api.Callback;

final class PostSaveCallback implements Callback {
	final PostSendFriendSelectActivity activity;
	final Context context;
	PostSaveCallback(PostSendFriendSelectActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onResult(boolean result, Map<String, Object> map) {
		activity.sendNext(context);
	}
}
