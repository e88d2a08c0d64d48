/*
 * Shows a loaded image in a rounded view and hides a fallback ImageView; on failure or a null
 * bitmap it clears the rounded view and shows the fallback. Nothing is touched once the activity
 * is destroyed.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.tools.RoundedImageView;

final class RoundedImageLoadCallback implements ImageLoadCallback {

	final ChatRoomActivity activity;
	final View view;
	final NewTalkInfo info;
	final RoundedImageView roundedView;
	final ImageView imageView;

	RoundedImageLoadCallback(ChatRoomActivity activity, View view, NewTalkInfo info,
		RoundedImageView roundedView, ImageView imageView) {
		this.activity = activity;
		this.view = view;
		this.info = info;
		this.roundedView = roundedView;
		this.imageView = imageView;
	}

	@Override
	public final void onLoadStarted() {
		// no op
	}

	@Override
	public final void onLoadFailed(int result) {
		if (activity.destroyed)
			return;

		roundedView.setImageDrawable(null);
		imageView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onImageLoaded(BitmapDrawable loadedBitmap) {
		if (activity.destroyed)
			return;

		if (loadedBitmap != null) {
			// 뷰매니저에 의해 view가 재활용 되었을 수 있으므로 체크한다
			if (view.getTag() != null && view.getTag().toString().equals(info.getCkey())) {
				roundedView.setImageDrawable(loadedBitmap);
				imageView.setVisibility(View.GONE);
			}
		} else {
			roundedView.setImageDrawable(null);
			imageView.setVisibility(View.VISIBLE);
		}
	}
}
