package com.melrevik.wibeetalk.popupfragments;

import android.view.View;

import com.melrevik.wibeetalk.Global;

/**
 * Chat button of the profile popup (and send-to-me on the own profile): opens the chat room with the profile's user.
 */
final class ChatRoomStartClickListener implements View.OnClickListener {
	final MyProfilePopupFragment fragment;

	ChatRoomStartClickListener(MyProfilePopupFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!Global.canClick()) {
			return;
		}
		fragment.startChat();
	}
}
