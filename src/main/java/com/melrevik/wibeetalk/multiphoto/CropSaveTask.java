/*
 * Writes a finished crop to disk on a background thread, then swaps the updated photo record into
 * the pager. The page item is cloned, and only the clone gets the new file paths; the clone
 * replaces the page item in onPostExecute. If the task is cancelled after producing a result, the
 * file it wrote is deleted and the crop screen's OK button is turned back on.
 */
package com.melrevik.wibeetalk.multiphoto;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.melrevik.wibeetalk.CropImageView;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.tools.ImgViewTouch;

import java.io.File;

final class CropSaveTask extends AsyncTask {
	final CropCallback callback;
	final Bitmap bitmap;

	CropSaveTask(CropCallback callback, Bitmap bitmap) {
		this.callback = callback;
		this.bitmap = bitmap;
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		return cropAndSave();
	}

	@Override
	protected final void onCancelled(Object msg) {
		// A cancelled run never updates pageItems. finishCrop therefore removes the file that was
		// already written for this crop.
		finishCrop((MultiPhotoInfo)msg);
	}

	@Override
	protected final void onPostExecute(Object msg) {
		final MultiPhotoInfo photoInfo = (MultiPhotoInfo)msg;
		// Once the fragment is detached its views are not touched, and the crop screen is left as
		// it is.
		if (callback.owner.fragment.detached) {
			return;
		}
		callback.owner.fragment.filterProgress.setVisibility(View.GONE);
		// A null record means nothing was saved. The progress view is already hidden, and the
		// method returns without closing the crop screen.
		if (photoInfo == null) {
			onCancelled();
			return;
		}
		callback.fragment.clearBackStack();
		// if image is too small after crop, disable cropLayout and cropIcon
		if (bitmap.getWidth() <= 1 && bitmap.getHeight() <= 1) {
			callback.owner.fragment.cropLayout.setEnabled(false);
			callback.owner.fragment.cropIcon.setEnabled(false);
		}
		// The clone replaces the page item here on the UI thread. FinishSelectionRunnable later
		// reads these paths when building the result.
		callback.owner.fragment.pageItems.set(callback.position, photoInfo);
		final View view = callback.owner.fragment.adapter.getViewAt(callback.position);
		if (view != null) {
			final ImgViewTouch imageView = (ImgViewTouch)view.findViewById(R.id.img_gallery_pager);
			final String filePath = photoInfo.title;
			String viewPath = filePath;
			if (photoInfo.thumbnailUri != null) {
				viewPath = photoInfo.thumbnailUri;
			}
			// The view's tag records the path it now shows: the filtered copy if there is one,
			// otherwise the cropped original.
			imageView.setTag(viewPath);
			imageView.setImageBitmap(bitmap);
		}
	}

	private MultiPhotoInfo cropAndSave() {
		MultiPhotoInfo photoInfo = null;
		try {
			// Edits go to a copy, so the live page item keeps its old paths if the task is
			// cancelled.
			photoInfo = (MultiPhotoInfo)callback.owner.fragment.pageItems.get(callback.position).clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		if (photoInfo == null) {
			finishCrop(null);
		}
		// if photo has a filtered copy, crop the original file as well
		if (photoInfo.thumbnailUri != null) {
			File newFile = callback.owner.fragment.saveBitmap(bitmap, callback.position, true);
			photoInfo.thumbnailUri = newFile.getAbsolutePath();
			Bitmap originalBitmap = CropImageView.decodeFileRotated(photoInfo.title, true);
			originalBitmap = callback.fragment.cropBitmap(originalBitmap);
			newFile = callback.owner.fragment.saveBitmap(originalBitmap, callback.position, false);
			photoInfo.title = newFile.getAbsolutePath();
		} else {
			// With no filter, the crop replaces only the original path.
			final File newFile = callback.owner.fragment.saveBitmap(bitmap, callback.position, false);
			photoInfo.title = newFile.getAbsolutePath();
		}
		return photoInfo;
	}

	/**
	 * Restores the crop screen after a cancelled save: hides the progress view, re-enables OK, and
	 * deletes the given file if a record is passed.
	 */
	private void finishCrop(MultiPhotoInfo photoInfo) {
		if (callback.owner.fragment.detached) {
			return;
		}
		callback.owner.fragment.filterProgress.setVisibility(View.GONE);

		if (callback.fragment != null) {
			callback.fragment.enableOkButton();
		}
		if (photoInfo != null) {
			MultiPhotoSelectViewPagerMainFragment.deleteFile(photoInfo.title);
		}
	}
}
