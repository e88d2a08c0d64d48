/*
 * Receives the moim detail result for MoimActivity. On success it stores the moim info, saves the
 * recent-post marker for that moim, refreshes the screen and loads the next timeline page. Error
 * code 2040017 closes the activity instead.
 */
package com.melrevik.wibeetalk.moim.activity;

import com.melrevik.wibeetalk.moim.domain.InviteInfo;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimInviteListener;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

final class MoimDetailLoadCallback
implements MoimInviteListener {
	final MoimActivity activity;

	MoimDetailLoadCallback(MoimActivity moimActivity) {
		activity = moimActivity;
	}

	@Override
	public final void onInviteResult(boolean success, MoimInfo moimInfo, InviteInfo inviteInfo, int errorCode) {
		if(activity.isDestroyed)
			return;
		// This is set for every result that reaches a live activity, whether it succeeded or not,
		// before any branch runs.
		activity.needsInitialLoad = true;
		if(success) {
			if(errorCode == -1) {
				if(moimInfo != null) {
					activity.moimInfo = moimInfo;
					PreferenceStore.getInstance().saveNewMarker(activity, activity.moimInfo.getMoimIdx(), activity.moimInfo.getRecentPostd());
					activity.refreshMoimInfo();
					activity.timeLineView.loadNextPage(activity.moimInfo.getMoimIdx());
				}
			} else
			if(errorCode == 2040017)
				activity.finish();
		}
	}
}
