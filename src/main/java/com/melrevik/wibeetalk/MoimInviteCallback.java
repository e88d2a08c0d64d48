/*
 * Handles the result of inviting the selected members to a moim. It hides the progress bar, and on
 * failure it finishes the activity. On success it picks a toast message by comparing list sizes.
 * If some members are new, their rooms are checked, with ShareResultIntentToast carrying the
 * message. Otherwise it returns RESULT_OK with the message in the "toast_message" extra and
 * finishes.
 */
package com.melrevik.wibeetalk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.melrevik.wibeetalk.moim.request.MemberListsListener;

final class MoimInviteCallback implements MemberListsListener {
	final PostSendFriendSelectActivity activity;
	final Context context;
	final boolean finishOnSuccess;

	MoimInviteCallback(PostSendFriendSelectActivity parent, Context context, boolean finishOnSuccess) {
		this.activity = parent;
		this.context = context;
		this.finishOnSuccess = finishOnSuccess;
	}

	@Override
	public void onMemberListsResult(boolean result, List<String> selectedMemberList,
									List<String> newMemberList, List<String> oldMemberList, int MoimIdx) {
		activity.progressBar.setVisibility(View.GONE);
		if (!result) {
			activity.finish();
			return;
		}

		String message = null;
		if (result) {
			// Without a selected list there is nothing to compare, so it returns without finishing
			// the activity or setting a result.
			if(selectedMemberList == null) {
                return;
			}

			// If every selected member is new, the first message is used. If every one was already
			// a member, the second is used. Any mix gets the third: for 3 selected with 1 new and
			// 2 old, neither size matches 3.
			if(newMemberList != null && newMemberList.size() == selectedMemberList.size()) {
				message = activity.getString(R.string.wibeetalk_moim_invited_to_talk_success_alret);
			} else if(oldMemberList != null && oldMemberList.size() == selectedMemberList.size()) {
				message = activity.getString(R.string.wibeetalk_moim_invited_all_user_fail_alret);
			} else {
                message = activity.getString(R.string.wibeetalk_moim_invited_to_other_moim_success_alret);
            }
		}

		// Rooms are checked only for newly invited members. That list is copied into a fresh
		// ArrayList before it is passed on.
		if(newMemberList != null && !newMemberList.isEmpty())
        	activity.checkRoomsUsable(context, new ArrayList<String>(newMemberList), finishOnSuccess, new ShareResultIntentToast(this, message));
        else
        {
            Intent intent = new Intent();
            if(message != null)
                intent.putExtra("toast_message", message);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
	}
}
