/*
 * Handles image-load events for one list-row thumbnail. When a load starts, the view shows the
 * basic pattern placeholder, and a loaded drawable then replaces it. A failed load leaves whatever
 * the view already shows.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MoimAlarmImageCallback implements ImageLoadCallback {

	final MoimAlarmListAdapter adapter;
	final ImageView imageView;

	MoimAlarmImageCallback(MoimAlarmListAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onLoadFailed(int val) {
	}

	@Override
	public void onImageLoaded(BitmapDrawable response) {
		imageView.setImageDrawable(response);
	}

	@Override
	public void onLoadStarted() {
		imageView.setImageResource(R.drawable.bg_moim_pattern_basic_pattern2);
	}

}
