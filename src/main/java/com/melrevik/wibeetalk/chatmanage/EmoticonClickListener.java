/*
 * Forwards a tap to the activity's clickEmoticon, passing the tapped view along unchanged.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.view.View;

final class EmoticonClickListener implements View.OnClickListener {

	final ChatRoomActivity activity;

	EmoticonClickListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.clickEmoticon(view);
	}
}
