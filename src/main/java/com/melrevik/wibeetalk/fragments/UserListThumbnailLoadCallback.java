/*
 * Receives ImageLoader results for one adapter thumbnail and sets the bitmap on its ImageView
 * unless the adapter is marked destroyed; start and failure events are ignored.
 */
package com.melrevik.wibeetalk.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class UserListThumbnailLoadCallback implements ImageLoadCallback
{
	final UserListAdapter adapter;
	final ImageView imageView;
	UserListThumbnailLoadCallback(UserListAdapter adapter,ImageView imageView)
	{
		this.adapter=adapter;
		this.imageView=imageView;
	}

	@Override
	public final void onLoadFailed(int progress)
	{
	}
	@Override
	public final void onImageLoaded(BitmapDrawable drawable)
	{
	if(adapter.destroyed)
			{
				return;
			}
			imageView.setImageDrawable(drawable);
	}
	@Override
	public final void onLoadStarted()
	{
	}

}
