/*
 * Handles the server's reply to a moim invitation lookup for MoimInvitationActivity. A user whose
 * relation status is "join" goes straight to the moim. Any other status shows a MoimPopupFragment
 * in the activity's popup frame. A failed request, a non-OK code or a missing relation status
 * closes the activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import android.view.View;

import com.melrevik.wibeetalk.moim.domain.InviteInfo;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.fragment.MoimPopupFragment;
import com.melrevik.wibeetalk.moim.request.MoimInviteListener;

final class MoimInvitationInfoCallback implements MoimInviteListener {
	
	final MoimInvitationActivity activity;
	
	MoimInvitationInfoCallback(MoimInvitationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInviteResult(boolean successOfRequest, MoimInfo moimInfo, InviteInfo inviteInfo, int resultCode) {
		// Replies that arrive after the activity is destroyed are dropped, so no view or fragment
		// transaction touches a dead activity.
		if (activity.destroyed) {
			return;
		}

		// Only a successful request with RESULT_OK goes on; any other combination finishes the
		// activity.
		if (successOfRequest && resultCode == Activity.RESULT_OK) {
			if (moimInfo != null && moimInfo.getRelationStatus() != null) {
				if (moimInfo.getRelationStatus().equals("join")) {
					activity.openMoim(moimInfo.getMoimIdx());
				} else {
					activity.popupFrame.setVisibility(View.VISIBLE);
					activity.moimPopupFragment = new MoimPopupFragment(moimInfo, inviteInfo);
					activity.moimPopupFragment.setPopupListener(activity.popupListener);
					// The popup is added to the back stack so that Back removes the popup before
					// leaving the activity.
					activity.getSupportFragmentManager().beginTransaction().add(activity.popupFrame.getId(), activity.moimPopupFragment,
							"MoimPopupFragment").addToBackStack("MoimPopupFragment").commit();
				}
			} else {
				activity.finish();
			}
		} else {
			activity.finish();
		}
	}
}
