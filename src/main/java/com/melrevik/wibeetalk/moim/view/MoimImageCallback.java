/*
 * Image-load callback for a MoimImageView. A loaded bitmap is shown center-cropped only if the
 * inner image view's tag still equals the view's attachKey. A failed load shows the default
 * failure picture, centered, and clears the tag.
 */
package com.melrevik.wibeetalk.moim.view;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MoimImageCallback implements ImageLoadCallback {
	final MoimImageView imageView;
	
	MoimImageCallback(MoimImageView imageView) {
		this.imageView = imageView;
	}
	
	@Override
	public void onImageLoaded(BitmapDrawable value) {
		// The tag check drops a result whose request no longer matches the view's current
		// attachKey, so a late load cannot overwrite the image now expected.
		if(imageView.imageView.getTag()!=null && imageView.imageView.getTag().equals(imageView.attachKey)) {
			imageView.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.imageView.setImageDrawable(value);
		}
	}
	
	@Override
	public void onLoadFailed(int status) {
		imageView.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.imageView.setImageResource(R.drawable.ic_loading_pic_default_fail);
		// With the tag cleared, any later success for this view fails the tag check above.
		imageView.imageView.setTag(null);
	}
	
	@Override
	public void onLoadStarted() {}
}
