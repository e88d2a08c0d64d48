/*
 * Handles the moim-detail reply requested by MoimInvitationJoinCallback and reaches the activity
 * through that parent's activity field. When the activity holds an invite code, an invite that is
 * null or has no user index is treated as expired: the user gets a toast and the activity closes.
 * Otherwise a popup fragment is shown when both the moim and invite info are present. In every
 * other case the activity finishes.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.InviteInfo;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.fragment.MoimPopupFragment;
import com.melrevik.wibeetalk.moim.request.MoimInviteListener;

final class MoimInvitationPopupCallback implements MoimInviteListener {

	final MoimInvitationJoinCallback parent;

	MoimInvitationPopupCallback(MoimInvitationJoinCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onInviteResult(boolean successOfRequest, MoimInfo moimInfo, InviteInfo inviteInfo, int resultCode) {
		if (parent.activity.destroyed) {
			return;
		}

		// The bar was shown by the parent just before the request, so it is hidden here before any
		// branch.
		parent.activity.progressBar.setVisibility(View.GONE);
		if (successOfRequest && resultCode == Activity.RESULT_OK) {
			// With a null inviteCode this expiry check is skipped entirely. Only the later
			// non-null test on both objects decides between popup and finish.
			if (parent.activity.inviteCode != null && (inviteInfo == null || inviteInfo.getUseridx() == null)) {
				// InviteIndex 를 이용하여 호출할때 InviteIndex 가 만료된 경우
				Toast.makeText(parent.activity, parent.activity.getString(R.string.wibeetalk_moim_invitation_deleted), Toast.LENGTH_SHORT).show();
				parent.activity.finish();
			} else {
				if (inviteInfo != null && moimInfo != null) {
					// Popup 생성
					parent.activity.popupFrame.setVisibility(View.VISIBLE);
					parent.activity.moimPopupFragment = new MoimPopupFragment(moimInfo, inviteInfo);
					parent.activity.moimPopupFragment.setPopupListener(parent.activity.popupListener);
					// The popup is added to the back stack under the same tag used by
					// MoimInvitationInfoCallback.
					parent.activity.getSupportFragmentManager().beginTransaction().add(parent.activity.popupFrame.getId(), parent.activity.moimPopupFragment,
							"MoimPopupFragment").addToBackStack("MoimPopupFragment").commit();
				} else {
					parent.activity.finish();
				}
			}

		} else {
			parent.activity.finish();
		}
	}
}
