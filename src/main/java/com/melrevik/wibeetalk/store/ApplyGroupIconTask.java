/*
 * Main-thread step for group icons: it applies a decoded bitmap only if the view's tag still
 * equals the item id, caches any non-null bitmap, and reports the outcome.
 */
package com.melrevik.wibeetalk.store;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;

final class ApplyGroupIconTask implements Runnable {
	final LoadItemIconTask task; final Bitmap bitmap;

	ApplyGroupIconTask(LoadItemIconTask task, Bitmap bitmap) {
		this.task = task; this.bitmap = bitmap;
	}
	
	@Override
	public final void run() {
		// A mismatched tag means the view now shows another item, so the bitmap is dropped and
		// failure is reported.
		if (!task.itemInfo.getItemId().equals(task.targetView.getTag(R.string.sticon_drawble_tag))) {
			if (task.callback != null) {
				task.callback.onFailure();
			}
			return;
		}
		if (bitmap != null) {
			task.owner.cacheBitmap(task.itemInfo.getItemFileName(), bitmap);
		}
		((ImageView)task.targetView).setImageBitmap(bitmap);
		if (task.callback != null) {
			task.callback.onSuccess();
		}
	}
}
