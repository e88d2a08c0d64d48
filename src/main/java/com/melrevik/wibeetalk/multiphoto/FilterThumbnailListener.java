package com.melrevik.wibeetalk.multiphoto;

import android.graphics.Bitmap;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Adapts a GPUImage callback into a progress update. Each rendered preview bitmap is wrapped with
 * its filter list, name and strip index, then published back to the thumbnail task.
 */
final class FilterThumbnailListener implements GPUImage.ResponseListener {
	final FilterThumbnailTask task;
	final List filters;
	final String path;
	final int index;

	FilterThumbnailListener(FilterThumbnailTask filterThumbnailTask, List filters, String path, int index) {
		this.task = filterThumbnailTask;
		this.filters = filters;
		this.path = path;
		this.index = index;
	}

	@Override
	public final void response(Object data) {
		final Bitmap bitmap = (Bitmap)data;
		final FilterThumbnail thumbnailData = new FilterThumbnail(task.fragment);
		thumbnailData.filters = filters;
		thumbnailData.bitmap = bitmap;
		thumbnailData.path = path;
		thumbnailData.index = index;
		// Wrapped in a one-element array because onProgressUpdate reads only element 0.
		task.publishThumbnail(new FilterThumbnail[]{thumbnailData});
	}
}
