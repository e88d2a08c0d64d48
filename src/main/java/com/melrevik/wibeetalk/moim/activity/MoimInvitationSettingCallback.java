/*
 * Decides whether a post link may open for the current user. Members, meaning relation "join",
 * always reach the post detail. Non-members reach it only when the moim's setting type is 1.
 * Otherwise they see a post-deleted toast and the activity closes. Failed or non-OK replies close
 * the activity.
 */
package com.melrevik.wibeetalk.moim.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.moim.domain.MoimInfo;
import com.melrevik.wibeetalk.moim.request.MoimInfoListener;

final class MoimInvitationSettingCallback implements MoimInfoListener {

	final MoimInvitationActivity activity;

	MoimInvitationSettingCallback(MoimInvitationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMoimInfoResult(boolean successOfRequest, MoimInfo info, int resultCode) {
		if (activity.destroyed) {
			return;
		}

		activity.progressBar.setVisibility(View.GONE);
		if (successOfRequest && resultCode == Activity.RESULT_OK) {
			// When the request succeeds but info, its settings or its relation status is null, no
			// branch runs and the activity stays open.
			if (info != null && info.getSettingInfo() != null && info.getRelationStatus() != null) {
				// 가입체크
				if (info.getRelationStatus().equals("join")) {
					// 가입된경우
					activity.openPostDetail(activity.moimIdx, activity.postIdx);
				}
				// 비가입의경우
				else {
					// Type value 1 is the only setting that lets a non-member open the post.
					if (info.getSettingInfo().getMoimType() == 1) {
						activity.openPostDetail(activity.moimIdx, activity.postIdx);
					}
					else {
						Toast.makeText(activity, activity.getString(R.string.wibeetalk_moim_post_deleted), Toast.LENGTH_SHORT).show();
						activity.finish();
					}
				}
			}
		} else {
			activity.finish();
		}
	}
}
