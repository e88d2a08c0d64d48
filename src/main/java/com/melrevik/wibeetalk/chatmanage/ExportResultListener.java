package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.popupfragments.EmoticonDownloadDialog;

import java.util.ArrayList;

/**
 * Shows the export's progress in the dialog, and its result when it ends (status 1 done, 3
 * cancelled, others failed).
 */
final class ExportResultListener implements ExportProgressListener {
	final ChatRoomSettingsActivity activity;
	final Context context;
	final EmoticonDownloadDialog dialog;
	final ArrayList<Integer> userIds;

	ExportResultListener(ChatRoomSettingsActivity activity, Context context, EmoticonDownloadDialog dialog, ArrayList<Integer> userIds) {
		this.activity = activity;
		this.context = context;
		this.dialog = dialog;
		this.userIds = userIds;
	}

	@Override
	public void onStart() {
		this.dialog.setProgressValue(0);
	}

	@Override
	public void onProgress(int progress, int total) {
		this.dialog.setProgressValue(total > 0 ? progress * 100 / total : 0);
	}

	@Override
	public void onFinish(String path, String exportType, int status) {
		this.dialog.dismiss();
		ChatManager.getInstance(this.context).exportTask = null;
		if (status == 3 || this.activity.finished) {
			return;
		}
		CustomAlertDialog ad = new CustomAlertDialog(this.context);
		ad.setMessageWithButtons(status == 1 ? path : this.context.getString(R.string.chatting_import_error), null, null);
		ad.show();
		this.activity.refreshRestoreButton();
	}
}
