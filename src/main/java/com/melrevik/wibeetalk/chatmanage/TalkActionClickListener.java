/*
 * Passes a tap on a talk to the activity's handleTalkAction, with the talk and false as the second
 * argument.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

import com.melrevik.wibeetalk.NewTalkInfo;

final class TalkActionClickListener implements View.OnClickListener {

	final ChatRoomActivity activity;
	final NewTalkInfo info;

	TalkActionClickListener(ChatRoomActivity activity, NewTalkInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public final void onClick(View v) {
		activity.handleTalkAction(info, false);
	}
}
