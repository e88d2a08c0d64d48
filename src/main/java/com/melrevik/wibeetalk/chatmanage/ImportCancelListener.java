/*
 * Click handler of the import dialog's cancel button: it only raises the running import task's
 * cancelled flag, leaving the task to stop on its own thread.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.view.View;

import com.melrevik.wibeetalk.popupfragments.EmoticonDownloadDialog;

/**
 * Cancels the running import; the import then reports result 3 and closes the dialog.
 */
final class ImportCancelListener implements View.OnClickListener {
	final ChatRoomSettingsActivity activity;
	final Context context;
	final EmoticonDownloadDialog dialog;

	ImportCancelListener(ChatRoomSettingsActivity activity, Context context, EmoticonDownloadDialog dialog) {
		this.activity = activity;
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		ImportTask task = ChatManager.getInstance(this.context).importTask;
		if (task != null) {
			// A flag takes effect only when the import next reads it.
			task.cancelled = true;
		} else {
			// importTask is reset to null when an import finishes, so a null here means nothing is
			// running.
			this.dialog.dismiss();
		}
	}
}
