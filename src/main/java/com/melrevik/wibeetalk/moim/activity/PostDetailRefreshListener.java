/*
 * Profile popup action hook that does the same as the dismiss listener: unless destroyed, it
 * rebinds the post detail header and notifies the adapter manager.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.ProfileActionListener;

final class PostDetailRefreshListener implements ProfileActionListener {

	final MoimPostDetailActivity activity;

	PostDetailRefreshListener(MoimPostDetailActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onAction() {

		if(activity.destroyed) {
			return;
		}

		activity.bindHeaderView();
		activity.adapterManager.notifyDataSetChanged();
	}
}
