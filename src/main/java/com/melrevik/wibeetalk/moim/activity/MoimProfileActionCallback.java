/*
 * When a profile popup reports an action, reloads MoimActivity's timeline posts, unless the
 * activity has already been destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.ProfileActionListener;

final class MoimProfileActionCallback
implements ProfileActionListener {
	final MoimActivity activity;

	MoimProfileActionCallback(MoimActivity moimActivity) {
		activity = moimActivity;
	}

	@Override
	public final void onAction() {
		if(activity.isDestroyed)
			return;
		else {
			activity.timeLineView.refreshPosts();
			return;
		}
	}
}
