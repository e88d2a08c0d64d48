/*
 * Opens the post's more menu on a long press when the activity is alive, isClickAllowed passes for
 * the view's id and Global.canClick allows it. It returns true in every case, consuming the event.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;

final class PostDetailLongClickListener implements View.OnLongClickListener {

	final MoimPostDetailActivity activity;

	PostDetailLongClickListener(MoimPostDetailActivity activity) {

		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {

		if(activity.destroyed || !MoimPostDetailActivity.isClickAllowed(activity, v.getId()) || !Global.canClick()) {
			return true;
		}

		MoimPostDetailActivity.showMoreMenu(activity);
		return true;
	}
}
