package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.popupfragments.PopupActionListener;

final class PostDetailRefreshListener implements PopupActionListener {

	final MoimPostDetailActivity activity;

	PostDetailRefreshListener(MoimPostDetailActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onAction() {

		// Rebinds the header and list after a popup action, unless the activity is destroyed.
		if(activity.destroyed) {
			return;
		}

		activity.bindHeaderView();
		activity.adapterManager.notifyDataSetChanged();
	}
}
