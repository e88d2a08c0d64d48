/*
 * Same steps as ApplyGroupIconTask, posted by LoadItemIconTask for ordinary item types. It checks
 * that the view's tag still equals the item id before caching and applying the bitmap.
 */
package com.melrevik.wibeetalk.store;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;

final class ApplyItemIconTask implements Runnable {
	final LoadItemIconTask task; final Bitmap bitmap;
	ApplyItemIconTask(LoadItemIconTask task, Bitmap bitmap) {
		this.task = task; this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		if (!task.itemInfo.getItemId().equals(task.targetView.getTag(R.string.sticon_drawble_tag))) {
			if (task.callback != null) {
				task.callback.onFailure();
			}
			return;
		}
		// Only non-null bitmaps are cached. A failed decode still clears the view and reports
		// success.
		if (bitmap != null) {
			task.owner.cacheBitmap(task.itemInfo.getItemFileName(), bitmap);
		}
		((ImageView)task.targetView).setImageBitmap(bitmap);
		if (task.callback != null) {
			task.callback.onSuccess();
		}

	}
}
