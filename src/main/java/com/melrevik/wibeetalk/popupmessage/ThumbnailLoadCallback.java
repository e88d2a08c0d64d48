/*
 * Load callback for the popup's profile thumbnail. A loaded bitmap goes into the image view, and a
 * failure shows a default background picked from the sender index, unless the activity has already
 * been destroyed.
 */
package com.melrevik.wibeetalk.popupmessage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class ThumbnailLoadCallback implements ImageLoadCallback {
	final PopupMessageActivity activity;
	
	final ImageView imageView;
	final Context context;
	/**
	 * Holds the sender index rather than a photo key. onLoadFailed converts it with Global.Int to
	 * choose the default background.
	 */
	final String thumbnailKey;
	
	ThumbnailLoadCallback(PopupMessageActivity activity, ImageView imageView, Context context, String thumbnailKey) {
		this.activity = activity;
		this.imageView = imageView;
		this.context = context;
		this.thumbnailKey = thumbnailKey;
	}
	
	@Override
	public final void onLoadStarted() {
	}
	
	@Override
	public final void onImageLoaded(BitmapDrawable drawable) {
		imageView.setImageDrawable(drawable);
	}
	
	@Override
	public final void onLoadFailed(int code) {
		if (activity.finished) {
			return;
		}
		
		final String defaultImage = Global.chooseDefaultSmallThumbBackground(Global.Int(thumbnailKey));
	
		DrawableLoader.setImageView(context, imageView, defaultImage);
	}
}
