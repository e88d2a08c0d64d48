/*
 * Applies an asynchronous video thumbnail load to a MoimVideoImageView, but only while the
 * thumbnail view's tag still equals the packageId the load was started for. A result that arrives
 * after the view has been bound to something else is dropped.
 */
package com.melrevik.wibeetalk.moim.view;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;

final class MoimVideoImageCallback implements ImageLoadCallback {
	final MoimVideoImageView videoImageView;
	final String packageId;
	
	MoimVideoImageCallback(MoimVideoImageView videoImageView, final String packageId) {
		this.videoImageView = videoImageView;
		this.packageId = packageId;
	}
	
	@Override
	public void onImageLoaded(BitmapDrawable value) {
		if(videoImageView.thumbnailView.getTag()!=null && videoImageView.thumbnailView.getTag().equals(packageId)) {
			videoImageView.startButton.setVisibility(View.VISIBLE);
			videoImageView.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			videoImageView.thumbnailView.setImageDrawable(value);
		}
	}
	
	@Override
	public void onLoadFailed(int status) {
		// On failure the start button is hidden and a fail drawable is shown centered. The tag is
		// then cleared, so any later result for this packageId no longer matches.
		if(videoImageView.thumbnailView.getTag()==null || !videoImageView.thumbnailView.getTag().equals(packageId)) {
			return;
		}
		videoImageView.startButton.setVisibility(View.GONE);
		videoImageView.thumbnailView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		videoImageView.thumbnailView.setImageResource(R.drawable.ic_loading_video_default_fail);
		videoImageView.thumbnailView.setTag(null);
	}
	
	@Override
	public void onLoadStarted() {}
}
