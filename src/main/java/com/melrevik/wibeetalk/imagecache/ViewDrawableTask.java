package com.melrevik.wibeetalk.imagecache;

import android.view.View;

import com.melrevik.wibeetalk.R;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Loads a moving picture for a view through the worker and hands it to the listener, unless the
 * view was given another picture meanwhile.
 */
final class ViewDrawableTask extends BackgroundTask<Object, Void, GifDrawable> {
	final ImageWorker worker;
	final View view;
	final GifLoadListener listener;
	Object data;
	int status = -3;

	ViewDrawableTask(ImageWorker worker, View view, GifLoadListener listener) {
		this.worker = worker;
		this.view = view;
		this.listener = listener;
	}

	/** params: the address, its file key, and an address to download from first. */
	@Override
	protected GifDrawable doInBackground(Object... params) {
		data = params[0];
		String path = (String) data;
		File file = new File(path);
		if (!file.isFile()) {
			file = new File(worker.mContext.getCacheDir(), ImageCache.hashKeyForDisk(path) + ".gif");
			status = worker.processBitmap(path, (String) params[2], (String) params[1], file);
			if (status != -1)
				return null;
		}
		try {
			return new GifDrawable(file);
		} catch (IOException e) {
			status = -1;
			return null;
		}
	}

	@Override
	protected void onPostExecute(GifDrawable drawable) {
		if (ImageWorker.getViewTask(view) != this)
			return;
		view.setTag(R.string.imageworker_drawable_tag, null);
		if (listener == null)
			return;
		if (drawable != null)
			listener.onGifLoaded(drawable);
		else
			listener.onLoadFailed(status);
	}
}
