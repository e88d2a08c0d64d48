package com.melrevik.wibeetalk;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.moim.request.MemberListsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of inviting the members of the selected rooms to a moim: the message for the caller is
 * put in the result ("toast_message"), then the post goes to those rooms. A failed invite closes
 * the screen.
 */
final class MoimRoomInviteCallback implements MemberListsListener {
	final PostSendFriendSelectActivity activity;
	final ArrayList<String> roomList;

	MoimRoomInviteCallback(PostSendFriendSelectActivity activity, ArrayList<String> roomList) {
		this.activity = activity;
		this.roomList = roomList;
	}

	@Override
	public void onMemberListsResult(boolean result, List<String> selectedMemberList,
									List<String> newMemberList, List<String> oldMemberList, int moimIdx) {
		activity.progressBar.setVisibility(View.GONE);
		if (!result || selectedMemberList == null) {
			activity.finish();
			return;
		}
		String message;
		if (newMemberList != null && newMemberList.size() == selectedMemberList.size()) {
			message = activity.getString(R.string.wibeetalk_moim_invited_to_talk_success_alret);
		} else if (oldMemberList != null && oldMemberList.size() == selectedMemberList.size()) {
			message = activity.getString(R.string.wibeetalk_moim_invited_all_user_fail_alret);
		} else {
			message = activity.getString(R.string.wibeetalk_moim_invited_to_other_moim_success_alret);
		}
		Intent intent = new Intent();
		intent.putExtra("toast_message", message);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.sendToSelectedRooms(roomList);
	}
}
