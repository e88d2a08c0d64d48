/*
 * Callback given to the image loader for one member row. On success it shows the loaded bitmap and
 * tags the view with the user's index. On failure it shows a fallback thumbnail picked from that
 * index. It ignores the load start.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;
import com.melrevik.wibeetalk.util.ImageUtil;

final class AdapterImageCallback implements ImageLoadCallback {

	final MemberListAdapter adapter;
	final ImageView imageView;
	final UserInfo user;

	AdapterImageCallback(MemberListAdapter adapter, ImageView imageView, UserInfo user) {

		this.adapter = adapter;
		this.imageView = imageView;
		this.user = user;
	}

	@Override
	public final void onImageLoaded(BitmapDrawable drawable) {

		imageView.setImageDrawable(drawable);
		// MemberListAdapter compares this tag with the user's index and skips redrawing the
		// placeholder when they match.
		imageView.setTag(this.user.useridx());
	}

	@Override
	public final void onLoadFailed(int resultCode) {

		// The tag is not set on failure, so the adapter still treats the view as not holding this
		// user's photo.
		ImageUtil.setImageView(this.adapter.context, imageView, Global.chooseDefaultThumbBackground(Global.Int(user.useridx())));
	}

	@Override
	public final void onLoadStarted() {

		;
	}
}
