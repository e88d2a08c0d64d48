/*
 * Sets the activity's currentDialog to null when the dialog is dismissed, so the field stops
 * pointing at a dialog that has closed.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.DialogInterface;

final class DismissClearListener implements DialogInterface.OnDismissListener {

	final ChatRoomActivity activity;

	DismissClearListener(ChatRoomActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.currentDialog = null;
	}
}
