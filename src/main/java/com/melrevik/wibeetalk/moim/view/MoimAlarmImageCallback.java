/*
 * Image-load callback for one profile thumbnail in an alarm list row. Its handlers touch the row's
 * profile image only while that image's url tag still equals the url given at construction, so a
 * row rebound to another user before the load finishes is left unchanged.
 */
package com.melrevik.wibeetalk.moim.view;

import android.graphics.drawable.BitmapDrawable;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.image.DrawableLoader;
import com.melrevik.wibeetalk.imagecache.ImageLoadCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class MoimAlarmImageCallback implements ImageLoadCallback {
	final MoimAlarmListItemView itemView;
	final String url;
	final UserInfo userInfo;
	
	MoimAlarmImageCallback(final MoimAlarmListItemView itemView, final String url, final UserInfo userInfo) {
		this.itemView = itemView;
		this.url = url;
		this.userInfo = userInfo;
	}
	
	@Override
	public final void onImageLoaded(BitmapDrawable drawable) {
		// A null url never matches, so the drawable is dropped and the image stays as it is.
		if (url != null && url.equals(itemView.profileImage.getTag(R.string.tag_friends_list_url))) {
			itemView.profileImage.setImageDrawable(drawable);
		}
	}
	
	@Override
	public final void onLoadStarted() {
		if (url != null && url.equals(itemView.profileImage.getTag(R.string.tag_friends_list_url))) {
			DrawableLoader.setImageView(itemView.context, itemView.profileImage, Global.chooseDefaultSmallThumbBackground(Global.Int(userInfo.useridx())));
		}
	}

	@Override
	public final void onLoadFailed(int current) {
		
	}
}
