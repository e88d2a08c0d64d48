package com.melrevik.wibeetalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Receives the file box's remove-item request (DontalkFileBoxActivity.removeItemAction, with the
 * "fileId" extra) and deletes that file.
 */
final class DontalkProvider extends BroadcastReceiver {
	final DontalkFileBoxActivity activity;

	DontalkProvider(DontalkFileBoxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String fileId = intent.getStringExtra("fileId");
		if (fileId == null) {
			return;
		}
		ArrayList<String> ids = new ArrayList<String>();
		ids.add(fileId);
		activity.deleteFiles(ids);
	}
}
