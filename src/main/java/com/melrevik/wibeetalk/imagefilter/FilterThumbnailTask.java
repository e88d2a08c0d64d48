/*
 * Renders the filter thumbnails on a background thread. Each FilterHolder's filters are applied to
 * the small bitmap, and each result is published together with its holder. onProgressUpdate then
 * shows the thumbnail, tags it with the holder's index and makes it clickable. Cancellation is
 * checked between holders and again before each UI update.
 */
package com.melrevik.wibeetalk.imagefilter;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;

final class FilterThumbnailTask extends AsyncTask {
	final ImageFilterFragment fragment;
	final Bitmap bitmap;

	FilterThumbnailTask(ImageFilterFragment paramImageFilterFragment, Bitmap paramBitmap) {
		this.fragment = paramImageFilterFragment;
		this.bitmap = paramBitmap;
	}

	@Override
	protected final Object doInBackground(Object[] paramArrayOfObject) {
		// The single execute argument is the holder list, wrapped in an array by
		// populateThumbnails.
		final ArrayList<FilterHolder> localArrayList = ((ArrayList[]) paramArrayOfObject)[0];
		for (int i = 0; (i < localArrayList.size()) && (!isCancelled()); i++) {
			final int index = i;
			// Each bitmap the library hands back is published, paired with the holder it belongs
			// to.
			GPUImage.getBitmapForMultipleFilters(this.bitmap, localArrayList.get(i).filters, new GPUImage.ResponseListener<Bitmap>() {
				@Override
				public void response(Bitmap paramBitmap) {
					publishProgress(new Object[] { paramBitmap, localArrayList.get(index) });
				}
			});
		}
		return null;
	}

	/** publishProgress for the listeners beside this task (it is protected in AsyncTask). */
	final void publish(Object... values) {
		publishProgress(values);
	}

	@Override
	protected final void onProgressUpdate(Object... paramArrayOfObject) {
		// Results that arrive after cancellation are dropped without touching the views.
		if (isCancelled()) return;
		super.onProgressUpdate(paramArrayOfObject);
		Bitmap localBitmap = (Bitmap) paramArrayOfObject[0];
		FilterHolder localFilterHolder = (FilterHolder) paramArrayOfObject[1];
		localFilterHolder.imageView.setImageBitmap(localBitmap);
		localFilterHolder.imageView.setVisibility(ImageView.VISIBLE);
		// ThumbnailClickListener reads this tag to tell the original (index 0) apart from real
		// filters.
		localFilterHolder.imageView.setTag(Integer.valueOf(localFilterHolder.index));
		localFilterHolder.imageView.setOnClickListener(new ThumbnailClickListener(this, localFilterHolder));
	}
}
