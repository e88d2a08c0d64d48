/*
 * Handles the async thumbnail result for a mention row. On success it shows the drawable and tags
 * the view with the user id, which MentionAdapter checks before showing its placeholder. On
 * failure it shows the default profile image using the adapter's context.
 */
package com.melrevik.wibeetalk.moim.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MentionImageCallback implements ImageLoadCallback {
	final MentionAdapter adapter;
	final ImageView imageView;
	final String userId;
	
	MentionImageCallback(MentionAdapter adapter, ImageView imageView, String userId)
	{
		this.adapter = adapter;
		this.imageView = imageView;
		this.userId = userId;
	}

	@Override
	public void onImageLoaded(BitmapDrawable d) {
		imageView.setImageDrawable(d);
		imageView.setTag(userId);
	}

	@Override
	public void onLoadFailed(int statusCode) {
		DrawableLoader.setDrawableByName(adapter.context
				, imageView
				, "img_profile_default_01");
	}

	@Override
	public void onLoadStarted()
	{

	}

}
