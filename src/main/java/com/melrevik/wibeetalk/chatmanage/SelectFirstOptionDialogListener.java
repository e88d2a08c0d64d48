/*
 * Dialog callback that switches the activity to input mode 0 and then dismisses the dialog; popup
 * must not be null.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class SelectFirstOptionDialogListener implements ItemCallback {
	
	final ChatRoomActivity activity;
	final CustomAlertDialog popup;
	
	SelectFirstOptionDialogListener(ChatRoomActivity activity, CustomAlertDialog popup) {
		this.activity = activity;
		this.popup = popup;
	}
	
	@Override
	public void onAction() {
		activity.setInputMode(0);
		popup.dismiss();
	}
}
