/*
 * Dialog callback that runs the activity's pending action and then closes the dialog, if one was
 * supplied.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

final class ExecuteDialogListener implements ItemCallback {
	
	final ChatRoomActivity activity;
	final CustomAlertDialog popup;
	
	ExecuteDialogListener(ChatRoomActivity activity, CustomAlertDialog popup) {
		this.activity = activity;
		this.popup = popup;
	}
	
	@Override
	public void onAction() {
		activity.executeAction();
		// A null popup is allowed, so this listener also works when there is no dialog to close.
		if (popup != null)
			popup.dismiss();
	}
}
