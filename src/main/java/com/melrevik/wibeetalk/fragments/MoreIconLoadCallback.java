/*
 * Shows a loaded image as the background of one More menu icon, or a placeholder drawable if
 * loading fails. Both paths return early once the fragment is detached, so a late result leaves
 * the view alone. Nothing is done when loading starts.
 */
package com.melrevik.wibeetalk.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MoreIconLoadCallback implements ImageLoadCallback {
	
	final ImageView view;
	final MoreFragment fragment;
	
	MoreIconLoadCallback(MoreFragment frag, ImageView imgView) {
		this.fragment = frag;
		this.view = imgView;
	}

	@Override
	public void onLoadFailed(int errCode) {
		if(this.fragment.detached) {
			return;
		}
		
		this.view.setBackgroundResource(R.drawable.chat_ic_photo_expired);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onImageLoaded(BitmapDrawable drawable) {
		if(this.fragment.detached) {
			return;
		}
		
		this.view.setBackground(drawable);
	}

	@Override
	public void onLoadStarted() {
	}

}
