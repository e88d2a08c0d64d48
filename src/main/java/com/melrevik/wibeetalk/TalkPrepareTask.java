/*
 * Builds the activity's send queue off the UI thread, then reports on the UI thread whether
 * anything can be sent.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

final class TalkPrepareTask extends AsyncTask<ArrayList<NewTalkInfo>, Void, Boolean> {
	final PostSendFriendSelectActivity activity;
	final Context context;
	final ResultCallback callback;
	TalkPrepareTask(PostSendFriendSelectActivity activity, Context context, ResultCallback callback) {
		this.activity = activity;
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(ArrayList<NewTalkInfo>... params) {
		// Only the first argument list is read. A null list gives false.
		ArrayList<NewTalkInfo> talks = params[0];
		if (talks == null)
			return false;
		for (int i = 0; i < talks.size(); i++) {
			NewTalkInfo t0 = talks.get(i);
			// The copy, not the original talk, is reset, checked and queued.
			NewTalkInfo item = new NewTalkInfo(t0);
			PostSendFriendSelectActivity.resetTalkInfo(item);
			int permit = PostSendFriendSelectActivity.checkSendState(context, item);
			// Items whose state is FAILED are skipped. Any other state is stored with the item.
			if (permit != SendState.FAILED) {
				SendItem talk = new SendItem(activity, item, permit);
				activity.sendQueue.offer(talk);
			}
		}
		// This tests the activity's shared queue, so items already queued before this run also
		// count toward a true result.
		if (activity.sendQueue.size() == 0) {
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		if (activity.progressBar != null) {
			activity.progressBar.setVisibility(View.GONE);
		}
		// A false result first shows the content-expired toast, then reports false to the
		// callback.
		if (result == false) {
			Toast.makeText(context, activity.getString(R.string.dontalk_content_expire_caution), Toast.LENGTH_SHORT).show();
			if (callback != null) {
				callback.onResult(false);
			}
			return;
		}
		if (callback != null) {
			callback.onResult(true);
		}
	}

}
