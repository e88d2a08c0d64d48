/*
 * Puts a loaded image into the create screen's headerBackground. Start and failure are ignored, so
 * the header keeps whatever it showed before.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MoimCreateImageLoadCallback implements ImageLoadCallback
{

	final MoimCreateActivity activity;
	
	MoimCreateImageLoadCallback(MoimCreateActivity owner)
	{
		this.activity = owner;
	}
	
	@Override
	public final void onImageLoaded(BitmapDrawable image)
	{
		activity.headerBackground.setImageDrawable(image);
	}

	@Override
	public final void onLoadFailed(int progress)
	{
		
	}

	@Override
	public final void onLoadStarted()
	{
		
	}

	
}
