/*
 * Relays a send operation's progress to the friend-select activity's views. onProgress hands its
 * counts to ProgressUpdateRunnable on the UI thread, while onItemProgress and onComplete change
 * the views directly. onComplete clears the sending flag, then either finishes the activity or
 * shows the progress bar and reports true to the optional callback.
 */
package com.melrevik.wibeetalk;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Queue;

final class PostSendProgressListener implements SendProgressListener {
	final PostSendFriendSelectActivity activity;
	final ProgressBar progressBar;
	final TextView progressText;
	final Context context;
	final ResultCallback callback;

	PostSendProgressListener(PostSendFriendSelectActivity parent, ProgressBar progressBar, TextView progressText, Context context, ResultCallback callback) {
		this.activity = parent;
		this.progressBar = progressBar;
		this.progressText = progressText;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onProgress(final int current, final int max) {
		Runnable updateProgress = new ProgressUpdateRunnable(this, current, max);
		activity.runOnUiThread(updateProgress);
	}

	@Override
	public void onComplete(Queue<SendItem> queue) {
		activity.progressBarOverlay.setVisibility(View.GONE);
		activity.sending = false;
		// A null queue counts as empty: the activity finishes and the callback is skipped.
		if (queue == null || queue.size() == 0) {
			activity.finishAndNotify(context);
			return;
		}
		activity.progressBar.setVisibility(View.VISIBLE);
		if (callback != null) {
			callback.onResult(true);
		}
	}

	@Override
	public void onItemProgress(final int item, final int current, final int max) {
		activity.progressBar.setVisibility(View.GONE);
		// item fills the percentage field, so item 42, current 3, max 5 shows " 42%  3/5".
		final String progress = String.format("%3d%%  %d/%d", item, current, max);
		progressText.setText(progress);
		progressBar.setProgress(item);
		activity.progressBarOverlay.setVisibility(View.VISIBLE);
		activity.progressBarOverlay.invalidate();
	}
}
