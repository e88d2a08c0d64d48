/*
 * Rebinds the profile popup's photos once the user's profile has been fetched, reading the user
 * back from UserManager by the index held since construction.
 */
package com.melrevik.wibeetalk.popupfragments;

import android.content.Context;

import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.userobject.UserManager;

/**
 * The user's default profile arrived: the photos are bound from it.
 */
final class DefaultProfileCallback implements ResultCallback {
	final MyProfilePopupFragment fragment;
	final Context context;
	final String userIdx;

	DefaultProfileCallback(MyProfilePopupFragment fragment, Context context, String userIdx) {
		this.fragment = fragment;
		this.context = context;
		this.userIdx = userIdx;
	}

	@Override
	public void onResult(boolean success) {
		// A destroyed popup or a failed request leaves the photos untouched.
		if (fragment.destroyed || !success) {
			return;
		}
		fragment.bindPhotos(UserManager.getInstance().getUserInfo(context, userIdx));
	}
}
