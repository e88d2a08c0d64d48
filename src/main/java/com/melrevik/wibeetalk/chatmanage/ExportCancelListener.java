/*
 * Click handler of the export dialog's cancel button; it reads the export task held by the chat
 * manager singleton and either asks it to stop or just closes the dialog.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.popupfragments.EmoticonDownloadDialog;

/**
 * Cancels the running export; the export then reports status 3 and closes the dialog.
 */
final class ExportCancelListener implements View.OnClickListener {
	final ChatRoomSettingsActivity activity;
	final Context context;
	final EmoticonDownloadDialog dialog;

	ExportCancelListener(ChatRoomSettingsActivity activity, Context context, EmoticonDownloadDialog dialog) {
		this.activity = activity;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ChatFileUtil task = ChatManager.getInstance(this.context).exportTask;
		if (task != null) {
			task.cancel();
		} else {
			// exportTask is set back to null when an export finishes, so a null here means nothing
			// is left to cancel.
			this.dialog.dismiss();
		}
	}
}
