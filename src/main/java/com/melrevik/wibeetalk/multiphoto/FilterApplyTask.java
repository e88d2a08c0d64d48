/*
 * Decodes the page's original file and runs the filters of the tapped thumbnail over it in the
 * background. The result goes to FilterApplyListener, which saves it.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.CropImageView;

import jp.co.cyberagent.android.gpuimage.GPUImage;

final class FilterApplyTask extends AsyncTask {
	final FilterItemClickListener listener;
	final MultiPhotoInfo photo;
	final int position;

	FilterApplyTask(FilterItemClickListener listener, MultiPhotoInfo photo, int position) {
		this.listener = listener;
		this.photo = photo;
		this.position = position;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// Filters always start from the original file in title, never from an earlier filtered
		// copy. This means filters replace one another instead of stacking.
		final Bitmap originalBitmap = CropImageView.decodeFileRotated(photo.title, true);
		GPUImage.getBitmapForMultipleFilters(originalBitmap, listener.thumbnail.filters, new FilterApplyListener(this));
		// The task's own result is unused. All output travels through the GPUImage listener.
		return null;
	}
}
