package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.popupfragments.EmoticonDownloadDialog;

/**
 * Shows the import's progress; when it ends (on the import thread) closes the dialog on the main
 * thread, reloads the room's chats and shows the result.
 */
final class ImportResultListener implements ImportListener {
	final ChatRoomSettingsActivity activity;
	final Context context;
	final EmoticonDownloadDialog dialog;
	final String roomIdx;

	ImportResultListener(ChatRoomSettingsActivity activity, Context context, EmoticonDownloadDialog dialog, String roomIdx) {
		this.activity = activity;
		this.context = context;
		this.dialog = dialog;
		this.roomIdx = roomIdx;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onProgress(int progress, int total) {
		ChatManager.runOnMain(() -> this.dialog.setProgressValue(total > 0 ? progress * 100 / total : 0));
	}

	@Override
	public void onFinish(int result) {
		ChatManager.runOnMain(() -> {
			this.dialog.dismiss();
			ChatManager manager = ChatManager.getInstance(this.context);
			manager.importTask = null;
			manager.getRoomChatStore(this.roomIdx).setCached(false);
			ChatRoomSettingsActivity.showImportResult(this.activity.finished ? null : this.activity, result);
		});
	}
}
