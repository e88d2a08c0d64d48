/*
 * Listens for an emoticon icon download. On success it reads the file at the store's default
 * emoticon path for this path and shows it in the view if the file exists and is non-empty, then
 * reports the result to the optional icon listener. A download failure is passed straight on.
 */
package com.melrevik.wibeetalk.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * 이모티콘 파일이 적절하다면 bitmap 생성 후 아이콘 뷰에 적용하고, 결과에 따라 콜백을 호출한다.
 */
final class CachedImageLoader implements FileDownloadListener {

	final IconLoadListener callback;
	final String path;
	final Context context;
	final View view;
	final EmoticonStore store;

	CachedImageLoader(EmoticonStore store, Context context, String path, View view, IconLoadListener callback) {
		this.store = store;
		this.context = context;
		this.path = path;
		this.view = view;
		this.callback = callback;
	}

	@Override
	public final void onSuccess() {
		String filePath = EmoticonStore.getDefaultEmoticonFilePath(
				context, path);
		File iconFile = new File(filePath);
		// A missing or zero-length file is reported as a failure without being decoded.
		if (iconFile.exists() && iconFile.length() > 0) {
			final Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			// The view must be an ImageView, or this cast throws ClassCastException. If the file
			// cannot be decoded, decodeFile returns null, which clears the image while success is
			// still reported.
			ImageView iconView = (ImageView) view;
			iconView.setImageBitmap(bitmap);
			if (callback != null) {
				callback.onSuccess();
			}

		} else {
			if (callback != null) {
				callback.onFailure();
			}
		}
	}

	@Override
	public final void onFailure() {
		if (callback != null) {
			callback.onFailure();
		}
	}
}
