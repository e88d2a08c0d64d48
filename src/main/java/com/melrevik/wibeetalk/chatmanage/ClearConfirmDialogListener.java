/*
 * Confirmation callback that clears the chat history through the activity and then dismisses the
 * dialog that invoked it.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class ClearConfirmDialogListener implements ItemCallback {
	
	final ChatRoomActivity activity;
	final CustomAlertDialog popup;
	
	ClearConfirmDialogListener(ChatRoomActivity activity, CustomAlertDialog popup) {
		this.activity = activity;
		this.popup = popup;
	}
	
	@Override
	public void onAction() {
		// Assumes popup is non-null; a null popup would throw only after the history has already
		// been cleared.
		activity.clearChatHistory();
		popup.dismiss();
	}
}
