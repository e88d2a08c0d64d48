/*
 * Receives a loaded member photo and puts it into the row's image view. It tags that view with the
 * user id, so MoimMemberAdapter can tell on rebind that the view already shows this member.
 */
package com.melrevik.wibeetalk.moim.adapter;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.tools.RoundedImageView;

final class MemberPhotoCallback implements ImageLoadCallback {
	final MoimMemberAdapter adapter;
	final RoundedImageView photoView;
	final String userId;
	
	MemberPhotoCallback(MoimMemberAdapter adapter, RoundedImageView iv, String userId)
	{
		this.adapter = adapter;
		photoView = iv;
		this.userId = userId;
	}

	@Override
	public void onImageLoaded(BitmapDrawable d) {
		photoView.setImageDrawable(d);
		// MoimMemberAdapter.getView compares this tag with the row's user id. A match skips
		// resetting the view to the placeholder.
		photoView.setTag(userId);
	}

	@Override
	public void onLoadStarted() {
	}
	
	@Override
	public void onLoadFailed(int state) {
	}
}
