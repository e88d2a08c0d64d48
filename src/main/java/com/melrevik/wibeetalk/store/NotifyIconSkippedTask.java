/*
 * Finishes a skipped icon load on the handler thread. It reports failure if the view's tag no
 * longer equals the item id, and otherwise reports success without touching the image.
 */
package com.melrevik.wibeetalk.store;

import com.melrevik.wibeetalk.R;

final class NotifyIconSkippedTask implements Runnable {
	final LoadItemIconTask task;

	NotifyIconSkippedTask(LoadItemIconTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (!task.itemInfo.getItemId().equals(task.targetView.getTag(R.string.sticon_drawble_tag))) {
			if (task.callback != null) {
				task.callback.onFailure();
			}
			return;
		}
		
		if (task.callback != null) {
			task.callback.onSuccess();
		}
	}
}
