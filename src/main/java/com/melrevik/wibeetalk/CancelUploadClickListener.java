/*
 * Cancels an in-progress send from the send screen. For each item of the activity's SendTask, any
 * upload still running is aborted and that talk's canceled, progress and percentage fields are
 * reset. The task is then cancelled and its listener is told it completed with null.
 * Global.canClick() gates repeated taps.
 */
package com.melrevik.wibeetalk;

import android.view.View;

final class CancelUploadClickListener implements View.OnClickListener {
	final PostSendFriendSelectActivity activity;
	CancelUploadClickListener(PostSendFriendSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(Global.canClick()==false) return;
		SendTask task = activity.sendTask;
		// abort every upload still running, then cancel the task and report an empty result
		if (task.items != null) {
			for (SendItem item : task.items) {
				NewTalkInfo talk = item.talkInfo;
				if (talk != null) {
					new StringBuilder("cancelUpload(), talk is ").append(talk);
					new StringBuilder("cancelUpload(), isUploadProgressing is ").append(talk.isUploadProgressing());
					// Only talks that are still uploading are aborted. Marking them canceled and
					// zeroing progress leaves that state visible to other code holding the same
					// talk.
					if (talk.isUploadProgressing()) {
						Global.abortFileUpload(task.context.getApplicationContext(), talk);
						talk.setCanceled(true);
						talk.setUploadProgressing(false);
						talk.setProgressPercentage(0);
					}
				}
			}
			// The task is cancelled and the listener notified only when the items list is
			// non-null.
			task.cancel(true);
			if (task.listener != null) {
				task.listener.onComplete(null);
			}
		}
	}
}
