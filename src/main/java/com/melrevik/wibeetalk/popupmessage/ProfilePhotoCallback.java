/*
 * Completion callback for the profile request started by the popup. On success it picks the
 * sender's small thumbnail key, falls back to the default thumbnail key, and reloads the popup's
 * picture through loadProfileImage.
 */
package com.melrevik.wibeetalk.popupmessage;

import android.content.Context;

import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.userobject.UserInfo;

final class ProfilePhotoCallback implements ResultCallback {
	final PopupMessageActivity activity;
	final UserInfo info;
	final Context context;
	final String previousKey;
	final String senderId;
	
	ProfilePhotoCallback(PopupMessageActivity activity, UserInfo info, Context context, String previousKey, String senderId) {
		this.activity = activity;
		this.info = info;
		this.context = context;
		this.previousKey = previousKey;
		this.senderId = senderId;
	}
	
	@Override
	public final void onResult(boolean result) {
		if (result == false) {
			return;
		}
		
		boolean largeThumbnail = true;
		String photoKey = info.getDefaultSmallThumbnailPhotoKey(context);
		
		if (photoKey == null) {
			largeThumbnail = false;
			photoKey = info.getDefaultThumbnailPhotoKey(context);
		}
		
		// Reloading is skipped when the key matches the one loaded before the request. A null key
		// always reloads, which shows the sender's default background.
		if (photoKey == null || photoKey.equals(previousKey) == false) {
			activity.loadProfileImage(activity.profileImage, photoKey, largeThumbnail, senderId);
		}
	}
}
