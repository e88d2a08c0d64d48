/*
 * On click, records in PreferenceStore that the invite view for this moim is not to be shown
 * again, then removes inviteView from the timeline's headers.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.view.View;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class MoimActionClickListener implements android.view.View.OnClickListener {
	final MoimActivity activity;

	MoimActionClickListener(MoimActivity moimActivity) {
		activity = moimActivity;
	}

	@Override
	public final void onClick(View view) {
		// All three conditions must hold, or the click does nothing.
		if(Global.canClick() &&
					activity.moimInfo != null &&
					!activity.isDestroyed) {
		PreferenceStore.getInstance().markNoMoreViewInvite(activity, activity.moimInfo.getMoimIdx());
		activity.timeLineView.removeHeaderView(activity.inviteView);
		}
	}
}
