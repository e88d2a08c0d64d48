/*
 * Image load callback for a rounded profile view on the member select screen. A loaded bitmap is
 * shown and the view is tagged with imageTag, and a failure shows the default profile image. Both
 * are skipped while the activity is selecting.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.tools.RoundedImageView;
import com.melrevik.wibeetalk.util.ImageUtil;

final class ProfileImageCallback implements ImageLoadCallback {

	final MoimMemberSelectActivity activity;
	final RoundedImageView imageView;
	final String imageTag;

	ProfileImageCallback(MoimMemberSelectActivity activity, RoundedImageView imageView, String imageTag) {

		this.activity = activity;
		this.imageView = imageView;
		this.imageTag = imageTag;
	}

	@Override
	public final void onLoadFailed(int resultCode) {

		if(activity.isSelecting) {
			return;
		}

		ImageUtil.setImageView(activity, imageView, "img_profile_default_s_01");
	}

	@Override
	public final void onImageLoaded(BitmapDrawable drawable) {

		if(activity.isSelecting) {
			return;
		}

		// A null drawable leaves the view and its tag unchanged, unlike a failure, which shows the
		// default.
		if(drawable != null) {

			imageView.setImageDrawable(drawable);
			imageView.setTag(this.imageTag);
		}
	}

	@Override
	public final void onLoadStarted() {

		;
	}
}
