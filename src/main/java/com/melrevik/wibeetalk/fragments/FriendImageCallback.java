package com.melrevik.wibeetalk.fragments;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;

/**
 * Image-load result for one thumbnail; also starts the blur for the signed-in user's own grid
 * profile.
 */
final class FriendImageCallback implements ImageLoadCallback {
  final FriendsListAdapter adapter;
  final String url;
  final ImageView imageView;
  final ImageView blurTarget;
  final String userIdx;
  final UserInfo user;
  final View rowDivider;

  FriendImageCallback(FriendsListAdapter adapter, String url, ImageView imageView, ImageView blurTarget, String userIdx, UserInfo user, View rowDivider)
  {
    this.adapter = adapter;
    this.url = url;
    this.imageView = imageView;
    this.blurTarget = blurTarget;
    this.userIdx = userIdx;
    this.user = user;
    this.rowDivider = rowDivider;
  }
	
	@Override
	public void onImageLoaded(BitmapDrawable bitmap) {
		// The image is set only if the rowDivider still carries this url, since recycled views may have
		// been rebound.
		if (url != null && url.equals(imageView.getTag(R.string.tag_friends_list_url))) {
		    imageView.setImageDrawable(bitmap);
		}
		
	    // 1. Init blur target & source image. 
		String useridx = userIdx;
		if (adapter.mode == 0 && adapter.viewType == 1 && blurTarget != null
				&& useridx != null && useridx.equals(user.useridx())) { // My profile
			if (blurTarget != null) {
				// The time tag marks the newest blur request, so RoundCornerTask ignores older
				// results for the same rowDivider.
				String tag = String.valueOf(System.currentTimeMillis());
				blurTarget.setTag(tag);
				new RoundCornerTask(this, tag).execute(bitmap.getBitmap());
			}
		}
	}

	@Override
	public void onLoadStarted() {
		if (url != null && url.equals(imageView.getTag(R.string.tag_friends_list_url))) {
			if (adapter.viewType == 0) {
				DrawableLoader.setImageView(adapter.context, imageView, Global.chooseDefaultSmallThumbBackground(Global.Int(user.useridx())));
			} else if (adapter.viewType == 1) {
				DrawableLoader.setImageView(adapter.context, imageView, Global.chooseDefaultThumbBackground(Global.Int(user.useridx())));
			}
		}
	}

	@Override
	public void onLoadFailed(int percent) {
		
	}
	
}
