/*
 * Blurs a bitmap on a background thread. On completion it shows the bitmap in the owning
 * FriendAvatarLoader's thumbView if the view's tag still equals the tag given at construction, and
 * makes loadingView visible.
 */
package com.melrevik.wibeetalk.userobject;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.tools.ImageUtils;

final class ThumbnailTask extends AsyncTask {
	final String tag;
	final FriendAvatarLoader owner;

	ThumbnailTask(FriendAvatarLoader owner, String tag) {
		this.owner = owner;
		this.tag = tag;
	}

	@Override
	protected final Object doInBackground(Object... objs) {
		Bitmap[] bitmaps = (Bitmap[]) objs;
		// Only the first bitmap is blurred; a null or empty array or a null first bitmap yields
		// null.
		return (bitmaps == null || bitmaps.length == 0) ? null : bitmaps[0] == null ? null : ImageUtils.stackBlur(bitmaps[0], Global.getPixels(this.owner.context, 4.0f));
	}

	@Override
	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		// A null result does nothing, and a result is dropped once the view's tag no longer equals
		// this task's tag.
		if (bitmap != null && this.tag.equals(this.owner.thumbView.getTag())) {
			this.owner.thumbView.setImageBitmap(bitmap);
			if (this.owner.loadingView != null) {
				this.owner.loadingView.setVisibility(View.VISIBLE);
			}
		}
	}
}
