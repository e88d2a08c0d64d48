/*
 * Tag-checked image callback like MoimImageCallback, except that a successful load also calls
 * requestLayout on the MoimImageView so it is measured again for the new drawable. A failed load
 * shows the default failure picture and clears the tag.
 */
package com.melrevik.wibeetalk.moim.view;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MoimImageRefreshCallback implements ImageLoadCallback {
	final MoimImageView imageView;
	
	MoimImageRefreshCallback(MoimImageView imageView) {
		this.imageView = imageView;
	}
	
	@Override
	public void onImageLoaded(BitmapDrawable value) {
		if(imageView.imageView.getTag()!=null && imageView.imageView.getTag().equals(imageView.attachKey)) {
			imageView.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.imageView.setImageDrawable(value);
			// Relayout runs only when the image was actually applied, not for stale results.
			imageView.requestLayout();
		}
	}
	
	@Override
	public void onLoadFailed(int status) {
		imageView.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.imageView.setImageResource(R.drawable.ic_loading_pic_default_fail);
		// With the tag null, a later success for this view fails the check and is ignored.
		imageView.imageView.setTag(null);
	}
	
	@Override
	public void onLoadStarted() {}
}
