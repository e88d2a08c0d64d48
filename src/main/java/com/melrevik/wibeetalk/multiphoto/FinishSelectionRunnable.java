/*
 * Delivers the final photo list once every pending background task has finished. It copies each
 * page's final path into the matching selected item, then either notifies the fragment's callback
 * or returns the list to the calling activity as the result.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.app.Activity;
import android.content.Intent;

final class FinishSelectionRunnable implements Runnable {
	final DoneButtonListener owner;

	FinishSelectionRunnable(DoneButtonListener owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// While any task is listed, the runnable reposts itself every 200 ms. A save or filter
		// task still running therefore delays delivery instead of being lost.
		if (owner.fragment.asyncTasks.size() > 0) {
			owner.fragment.handler.postDelayed(this, 200);
			return;
		}
		// pageItems and items are read with the same index, so both lists must be the same length
		// and in the same order.
		for (int i = 0; i < owner.fragment.pageItems.size(); ++i) {
			final MultiPhotoInfo info = owner.fragment.pageItems.get(i);
			// A filtered copy wins over the original path. Since CropSaveTask also crops the
			// original, a filtered page reports the filter file.
			if (info.thumbnailUri != null) {
				owner.fragment.items.get(i).setFilePath(info.thumbnailUri);
				owner.fragment.items.get(i).lock();
			} else if (info.title != null && !info.title.equals(owner.fragment.items.get(i).getFilePath())) {
				owner.fragment.items.get(i).setFilePath(info.title);
				owner.fragment.items.get(i).lock();
			}
		}
		if (owner.fragment.callback != null) {
			owner.fragment.callback.onSelectionChanged(owner.fragment.items);
		} else {
			// Without a callback, the activity's own intent is reused as the result, carrying the
			// list and the definition mode, and the activity finishes.
			final Intent resultIntent = owner.fragment.getActivity().getIntent();
			resultIntent.putExtra("multiPhotoInfoList", owner.fragment.items);
			resultIntent.putExtra("multiPhotoInfoListDefinitonMode", owner.fragment.definitionMode);
			owner.fragment.getActivity().setResult(Activity.RESULT_OK, resultIntent);
			owner.fragment.getActivity().finish();
		}
	}
}
