/*
 * When a profile popup asks for a refresh, reloads MoimActivity's timeline posts, and skips the
 * call once the activity has been destroyed.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.ProfileOnRefreshListener;

final class MoimProfileRefreshCallback
implements ProfileOnRefreshListener {
	final MoimActivity activity;

	MoimProfileRefreshCallback(MoimActivity moimActivity) {
		activity = moimActivity;
	}

	@Override
	public final void onRefresh() {
		if(activity.isDestroyed)
			return;
		else {
			activity.timeLineView.refreshPosts();
			return;
		}
	}
}
