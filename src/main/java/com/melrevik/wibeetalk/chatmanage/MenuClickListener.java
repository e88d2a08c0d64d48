/*
 * Forwards a tap to the activity's clickMenu with the tapped view.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {

	final ChatRoomActivity activity;

	MenuClickListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.clickMenu(view);
	}
}
