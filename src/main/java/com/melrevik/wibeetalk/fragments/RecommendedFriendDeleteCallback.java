/*
 * Runs when the delete request answers: it hides the progress bar, then on success refreshes the
 * search results and posts the friend-reload notice.
 */
package com.melrevik.wibeetalk.fragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.service.DontalkService;

/**
 * Result of deleting a recommended friend: the list is redrawn on success.
 */
final class RecommendedFriendDeleteCallback implements ResultCallback {
	final OfficialAccountSearchFragment fragment;

	RecommendedFriendDeleteCallback(OfficialAccountSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(boolean success) {
		// Once the fragment is detached, its views and activity are left alone.
		if (fragment.detached) {
			return;
		}
		// The bar is hidden on failure too; only success refreshes the results.
		fragment.progressBar.setVisibility(View.GONE);
		if (success) {
			OfficialAccountSearchFragment.refreshResults(fragment);
			Global.postNoti(fragment.getActivity(), DontalkService.friendReloadAction);
		}
	}
}
