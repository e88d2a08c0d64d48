/*
 * Renders one filtered thumbnail per FilterHolder off the UI thread and shows each one as it
 * arrives. doInBackground runs GPUImage over the shared small bitmap for each holder, stops early
 * if cancelled, and publishes each result together with its holder. onProgressUpdate then sets the
 * image, makes the view visible, tags it with the holder index and attaches a
 * ThumbnailClickListener.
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

	FilterThumbnailTask(ImageFilterFragment fragment, Bitmap bitmap) {
		this.fragment = fragment;
		this.bitmap = bitmap;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		// The task is executed with a one-element array that holds the holder list.
		final ArrayList<FilterHolder> holders = ((ArrayList[]) params)[0];
		for (int i = 0; (i < holders.size()) && (!isCancelled()); i++) {
			final int index = i;
			GPUImage.getBitmapForMultipleFilters(this.bitmap, holders.get(i).filters, new GPUImage.ResponseListener<Bitmap>() {
				@Override
				public void response(Bitmap thumbnail) {
					publishProgress(new Object[] { thumbnail, holders.get(index) });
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
	protected final void onProgressUpdate(Object... values) {
		// Once cancelled, results that arrive late no longer touch the views.
		if (isCancelled()) return;
		super.onProgressUpdate(values);
		Bitmap thumbnail = (Bitmap) values[0];
		FilterHolder holder = (FilterHolder) values[1];
		holder.imageView.setImageBitmap(thumbnail);
		holder.imageView.setVisibility(ImageView.VISIBLE);
		holder.imageView.setTag(Integer.valueOf(holder.index));
		holder.imageView.setOnClickListener(new ThumbnailClickListener(this, holder));
	}
}
