/*
 * When a dialog is dismissed, sets the detail activity's showMenu flag back to true.
 * ChatRoomMessageLongClickListener clears that flag before showing its popup.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.DialogInterface;

final class ChatRoomMessageDetailDismissListener implements DialogInterface.OnDismissListener {
	final ChatRoomMessageDetailActivity activity;
	
	ChatRoomMessageDetailDismissListener(ChatRoomMessageDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		activity.showMenu = true;
	}
}
