/*
 * Delivers the result of a menu icon load to the ImageView it was started for, showing the loaded
 * bitmap, or an expired-photo drawable on failure.
 */
package com.melrevik.wibeetalk.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MoreMenuIconLoadCallback implements ImageLoadCallback
{
	final MoreMenuAdapter adapter;
	
	final ImageView iconView;
	
	MoreMenuIconLoadCallback(final MoreMenuAdapter adapter, final ImageView iconView)
	{
		this.adapter = adapter;
		this.iconView = iconView;
	}
	
	@Override
	public final void onImageLoaded(final BitmapDrawable drawable) {
		// Results that arrive after the fragment is detached are dropped instead of touching its
		// views.
		if (adapter.fragment.detached) {
			return;
		}
		
		iconView.setImageDrawable(drawable);
	}
	
	@Override
	public final void onLoadFailed(final int errorCode) {
		if (adapter.fragment.detached) {
			return;
		}
		
		iconView.setImageResource(R.drawable.chat_ic_photo_expired);
	}
	
	@Override
	public final void onLoadStarted() {
		// do nothing
	}
}
