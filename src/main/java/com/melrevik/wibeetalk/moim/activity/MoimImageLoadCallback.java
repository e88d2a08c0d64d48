/*
 * Image callback that puts a loaded bitmap into the activity's photo guide image; a null bitmap, a
 * load start or a failure leaves the view untouched.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MoimImageLoadCallback implements ImageLoadCallback {

	final MoimPostingActivity activity;
	
	MoimImageLoadCallback(MoimPostingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onLoadStarted() {
		
	}

	@Override
	public void onImageLoaded(BitmapDrawable image) {
		if (image != null) {
			activity.photoGuideImage.setImageDrawable(image);
		} 
	}

	@Override
	public void onLoadFailed(int progress) {
		
	}

}
