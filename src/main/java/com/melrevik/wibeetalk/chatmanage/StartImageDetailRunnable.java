/*
 * Opens ImageDetailActivity for a talk and runs on the UI handler after galleries load. It passes
 * load mode 1, the current room idx and the talk's room idx, the chat key, the sender and the
 * callback's select mode.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Intent;

import com.melrevik.wibeetalk.ImageDetailActivity;
import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.NewTalkInfo;

final class StartImageDetailRunnable implements Runnable {

	final PostImageDetailCallback owner;

	StartImageDetailRunnable(PostImageDetailCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// 이미지 상세보기를 띄운다
		Intent thumbDetailIntent = new Intent(owner.activity, ImageDetailActivity.class);
		thumbDetailIntent.putExtra("loadMode", 1);
		thumbDetailIntent.putExtra("roomidx", owner.activity.getRoomIdx());
		thumbDetailIntent.putExtra("selectedRoomIdx", owner.info.getRoomIdx());
		thumbDetailIntent.putExtra(MessageContract.chatKey, owner.info.getCkey());
		thumbDetailIntent.putExtra(MessageContract.senderKey, owner.info.getSender());
		// childIdx is added only for a talk that has a parent talk.
		if (owner.info.getParentTalk() != null) {
			thumbDetailIntent.putExtra("childIdx", owner.info.getChildIdx());
		}

		NewTalkInfo lastTalk = owner.activity.chatManager.getLastChat(owner.activity.getRoomIdx());
		// lastIdxForCheck is left out when the room has no last chat.
		if (lastTalk != null) {
			thumbDetailIntent.putExtra("lastIdxForCheck", lastTalk.getIdx());
		}

		thumbDetailIntent.putExtra("selectMode", owner.mode);
		owner.activity.startActivity(thumbDetailIntent);
	}
}
