/*
 * Handles a tap on a pung talk. If it was clicked before and time remains, it opens the pung
 * viewer at once; otherwise it asks the server through ChatManager and lets PungCheckCallback
 * decide. Taps are dropped when isClickAllowed returns false.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;
import android.view.View;

import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.PungMessageActivity;
import com.melrevik.wibeetalk.PungMessageActivityForImage;

final class PungClickListener implements View.OnClickListener {

	final ChatRoomActivity activity;
	final NewTalkInfo info;
	final ChatManager helper;

	PungClickListener(ChatRoomActivity activity, NewTalkInfo info, ChatManager helper) {
		this.activity = activity;
		this.info = info;
		this.helper = helper;
	}

	@Override
	public final void onClick(View v) {
		if (ChatRoomActivity.isClickAllowed() == false)
			return;

		// With pungclick above 0 but no seconds left, the tap falls through to the server check,
		// which then stops on zero seconds itself.
		if (info.getPungclick() > 0 && ChatManager.getPungRemainingSeconds(info) > 0) {
			// 이미 핑 메시지를 확인한 적이 있다면 바로 핑구 페이지로 보낸다
			if (info.getType().equals("image")) {
				Intent popIntent = new Intent(activity, PungMessageActivityForImage.class);
				popIntent.putExtra("roomidx", info.getRoomIdx());
				popIntent.putExtra(MessageContract.chatKey, info.getCkey());
				popIntent.putExtra(MessageContract.senderKey, info.getSender());

				// Codes 20 and 22 match those used by PungCheckCallback, so results come back with
				// the same codes from both paths.
				activity.startActivityForResult(popIntent, 20);

				activity.hideOverlays();
			} else {
				Intent popIntent = new Intent(activity, PungMessageActivity.class);
				popIntent.putExtra("roomidx", info.getRoomIdx());
				popIntent.putExtra(MessageContract.chatKey, info.getCkey());
				popIntent.putExtra(MessageContract.senderKey, info.getSender());

				activity.startActivityForResult(popIntent, 22);

				activity.hideOverlays();
			}
		} else {
			// 확인 요청을 보낸다
			helper.requestPungCheck(activity, info.getRoomIdx(), info.getIdx(), new PungCheckCallback(this));
		}
	}
}
