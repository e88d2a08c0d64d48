/*
 * Maps the server's string reply to an invitation join request onto a single outcome: a toast,
 * opening the moim, sending a user without a service account to account setup, or closing. An
 * unrecognised reply triggers a moim-detail request whose answer goes to
 * MoimInvitationPopupCallback. That callback gets this object so it can reach the same activity
 * through the activity field.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.authentication.DontalkAccountManageActivity;
import com.melrevik.wibeetalk.moim.request.ErrorStringListener;
import com.melrevik.wibeetalk.moim.request.MoimCache;
import com.melrevik.wibeetalk.userobject.UserManager;

final class MoimInvitationJoinCallback implements ErrorStringListener {

	final MoimInvitationActivity activity;

	MoimInvitationJoinCallback(MoimInvitationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStringResultWithCode(boolean successOfRequest, String response, int resultCode) {
		if (activity.destroyed) {
			return;
		}

		// The progress bar is hidden before branching because every branch either finishes or, for
		// an unknown reply, shows the bar again before its next request.
		activity.progressBar.setVisibility(View.GONE);
		if (successOfRequest && resultCode == Activity.RESULT_OK) {
			// A successful reply with a null body has no status to act on, so the activity simply
			// closes.
			if (response == null) {
				activity.finish();
			} else if ("join".equals(response)) {
				// 초대 수락
				// 이미 가입.
				activity.openMoim(activity.moimIdx);
				activity.finish();
			} else if ("joinReject".equals(response)) {
				// 초대 자격이 없음.
				Toast.makeText(activity, activity.getString(R.string.wibeetalk_moim_invite_alret_can_not_join), Toast.LENGTH_SHORT).show();
				activity.finish();
			} else if ("inviteRequestReject".equals(response)) {
				// 거절
				Toast.makeText(activity, activity.getString(R.string.wibeetalk_moim_invite_alret_no_want_invte), Toast.LENGTH_SHORT).show();
				activity.openMoim(activity.moimIdx);
				activity.finish();
			} else if ("notServiceJoin".equals(response)) {
				// 미가입 유저
				Intent intent = new Intent(activity, DontalkAccountManageActivity.class);
				// The account screen is launched with this flag set, and the invitation activity
				// then closes.
				intent.putExtra("from_moim_key", true);
				activity.startActivity(intent);
				activity.finish();
				// 거절 되엇다고도 하지 않고 그냥 넘김...
			} else if ("inviteReject".equals(response)) {
				// 거절
				Toast.makeText(activity, activity.getString(R.string.wibeetalk_moim_invite_alret_no_want_invte), Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				// 초대상태 조회
				if (activity.destroyed) {
					return;
				}

				// The bar stays visible until MoimInvitationPopupCallback hides it when the detail
				// reply arrives.
				activity.progressBar.setVisibility(View.VISIBLE);
				// The request carries the activity's inviteCode together with the moim and the
				// current user index.
				MoimCache.getInstance().requestMoimDetail(activity, activity.moimIdx, UserManager.getInstance().getMyUserIdx(),
						activity.inviteCode, new MoimInvitationPopupCallback(this));
			}
		} else {
			activity.finish();
		}
	}
}
