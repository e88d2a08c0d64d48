/*
 * When a room lookup succeeds with a room, opens PostSendFriendSelectActivity in send mode 1 with
 * this talk and that room idx, each wrapped in a one-item list. A failure, a null room or a
 * destroyed activity does nothing.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.PostSendFriendSelectActivity;
import com.melrevik.wibeetalk.RoomInfo;

import java.util.ArrayList;

final class SendTalkToRoomsListener implements RoomListener {

	final ChatRoomActivity activity;
	final NewTalkInfo info;

	SendTalkToRoomsListener(ChatRoomActivity activity, NewTalkInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void onRoomResult(RoomInfo room, boolean success) {
		if (activity.destroyed)
			return;

		if (success == true && room != null) {
			ArrayList<NewTalkInfo> talkInfo = new ArrayList<NewTalkInfo>();
			talkInfo.add(info);

			ArrayList<String> roomIdxs = new ArrayList<String>();
			roomIdxs.add(room.getRoomIdx());

			Intent intent = new Intent(activity, PostSendFriendSelectActivity.class);
			intent.putExtra("POST_SEND_MODE", 1);
			intent.putExtra("SEND_TALK_TO_SELECTED_ROOMS", roomIdxs);
			intent.putExtra("talk_info", talkInfo);
			activity.startActivity(intent);
		}
	}
}
