/*
 * Dismisses the settings dialog if one is present and then starts the export progress with mode 2
 * and the given list. ChatRoomRecoveryCheckAction makes the same call with mode 1.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.ItemCallback;

import java.util.ArrayList;

final class ChatRoomExportAction implements ItemCallback {
	final CustomAlertDialog dialog;
	final ChatRoomSettingsActivity activity;
	final ArrayList list;
	
	ChatRoomExportAction(ChatRoomSettingsActivity activity, CustomAlertDialog dialog,
		ArrayList list) {
		super();
		this.activity = activity;
		this.dialog = dialog;
		this.list = list;
	}
	
	@Override
	public void onAction() {
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
		this.activity.showExportProgress(this.activity, 2, this.list);
	}
}
