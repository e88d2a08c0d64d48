/*
 * Loads an image file off the UI thread: doInBackground decodes the file at path, and
 * onPostExecute, which runs on the UI thread, puts the bitmap on the view and then notifies the
 * optional listener.
 */
package com.melrevik.wibeetalk.store;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

final class BitmapLoadTask extends AsyncTask {

	final EmoticonStore store;
	final String path;
	final View view;
	final IconLoadListener callback;

	BitmapLoadTask(EmoticonStore store, String path, View view, IconLoadListener callback) {
		super();
		this.store = store;
		this.path = path;
		this.view = view;
		this.callback = callback;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		// The view passed in must be an ImageView, or this cast throws.
		ImageView iconView = (ImageView)view;
		iconView.setImageBitmap(bitmap);
		if (callback != null) {
			callback.onSuccess();
		}
		super.onPostExecute(result);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return BitmapFactory.decodeFile(path);
	}
}
