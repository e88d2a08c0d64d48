/*
 * Refresh hook for a profile popup. Unless the post detail screen is destroyed, it rebinds the
 * header and notifies the adapter manager.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.ProfileOnRefreshListener;

final class PostDetailDismissListener implements ProfileOnRefreshListener {

	final MoimPostDetailActivity activity;

	PostDetailDismissListener(MoimPostDetailActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onRefresh() {

		if(activity.destroyed) {
			return;
		}

		activity.bindHeaderView();
		activity.adapterManager.notifyDataSetChanged();
	}
}
