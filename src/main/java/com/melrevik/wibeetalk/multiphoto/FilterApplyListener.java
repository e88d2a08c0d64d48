/*
 * Receives the full-size filtered bitmap and saves it as the page's filter file. It records the
 * filter name on the page item, then posts the view refresh to the fragment's handler.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.graphics.Bitmap;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;

final class FilterApplyListener implements GPUImage.ResponseListener {
	final FilterApplyTask task;

	FilterApplyListener(FilterApplyTask filterApplyTask) {
		task = filterApplyTask;
	}

	@Override
	public final void response(Object msg) {
		final Bitmap filteredBitmap = (Bitmap)msg;
		// The true flag saves to the filter copy, leaving the page's original file untouched.
		final File file = task.listener.task.fragment.saveBitmap(filteredBitmap, task.position, true);
		final String cachedFilterPath = file.getAbsolutePath();
		task.listener.task.fragment.pageItems.get(task.position).thumbnailUri = cachedFilterPath;
		// bucketId holds the applied filter's name, taken from the filter manager's name list.
		// FilterItemClickListener clears it when the first entry is chosen.
		task.listener.task.fragment.pageItems.get(task.position).bucketId = task.listener.path;
		// View changes are made in FilterApplyUpdateRunnable, posted through the handler, instead
		// of directly in this callback.
		task.listener.task.fragment.handler.post(new FilterApplyUpdateRunnable(this));
	}
}
