/*
 * Dialog callback that switches the activity to input mode 1 and then dismisses the dialog when
 * one was given.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class SelectSecondOptionDialogListener implements ItemCallback {
	
	final ChatRoomActivity activity;
	final CustomAlertDialog popup;
	
	SelectSecondOptionDialogListener(ChatRoomActivity activity, CustomAlertDialog popup) {
		this.activity = activity;
		this.popup = popup;
	}
	
	@Override
	public void onAction() {
		activity.setInputMode(1);
		// A null popup is tolerated, so the mode still changes without a dialog.
		if (popup != null)
			popup.dismiss();
	}
}
