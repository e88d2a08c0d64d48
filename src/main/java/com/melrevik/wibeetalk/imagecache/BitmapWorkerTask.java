package com.melrevik.wibeetalk.imagecache;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;

import java.io.File;

/**
 * Loads one picture for a view: a photo item's thumbnail, a local file, or a stored file key
 * fetched through the worker; then shows it or hands it to the callback, unless the view was
 * given another picture meanwhile.
 */
final class BitmapWorkerTask extends BackgroundTask<Object, Void, BitmapDrawable> {
	final ImageWorker worker;
	final ImageView imageView;
	final int maxWidth, maxHeight;
	final boolean useCache;
	final ImageLoadCallback callback;
	Object data;
	int status = -3;

	BitmapWorkerTask(ImageWorker worker, ImageView imageView, int maxWidth, int maxHeight, boolean useCache, ImageLoadCallback callback) {
		this.worker = worker;
		this.imageView = imageView;
		this.maxWidth = maxWidth > 0 ? maxWidth : 2048;
		this.maxHeight = maxHeight > 0 ? maxHeight : 2048;
		this.useCache = useCache;
		this.callback = callback;
	}

	/** params: the data, its file key, and an address to download from first. */
	@Override
	protected BitmapDrawable doInBackground(Object... params) {
		data = params[0];
		ImageResult result = null;
		String key;
		if (data instanceof MultiPhotoItem) {
			key = ((MultiPhotoItem) data).getFilePath() + "_thumbnail";
			result = worker.getThumbnail((MultiPhotoItem) data);
		} else {
			String path = (String) data;
			key = path;
			if (new File(path).isFile()) {
				result = ImageWorker.decodeFile(path, maxWidth, maxHeight);
			} else {
				File temp = new File(worker.mContext.getCacheDir(), ImageCache.hashKeyForDisk(path) + ".img");
				status = worker.processBitmap(path, (String) params[2], (String) params[1], temp);
				if (status == -1)
					result = ImageWorker.decodeFile(temp.getPath(), maxWidth, maxHeight);
				temp.delete();
			}
		}
		if (result == null || result.bitmap == null || isCancelled())
			return null;
		BitmapDrawable drawable = new BitmapDrawable(worker.mResources, result.bitmap);
		if (useCache && worker.imageCache != null)
			worker.imageCache.putDrawable(key, drawable);
		return drawable;
	}

	@Override
	protected void onPostExecute(BitmapDrawable drawable) {
		if (ImageWorker.getBitmapWorkerTask(imageView) != this)
			return;
		imageView.setTag(R.string.imageworker_drawable_tag, null);
		if (drawable == null) {
			if (callback != null)
				callback.onLoadFailed(status == -1 ? -1 : status);
		} else if (callback != null) {
			callback.onImageLoaded(drawable);
		} else {
			worker.setImageDrawable(imageView, drawable);
		}
	}
}
