/*
 * Runs when the user confirms a file download in a chat. It closes the dialog, starts the download
 * for the talk's file, registers a ChatRoomDelegateCallback on that file's downloader and redraws
 * the chat list.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.file.FileInfo;
import com.melrevik.wibeetalk.file.FileInfoManager;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class FileActionCallback implements SimpleActionCallback {

	final CustomAlertDialog dialog;
	final NewTalkInfo talkInfo;
	final ChatRoomActivity activity;

	FileActionCallback(ChatRoomActivity activity, CustomAlertDialog dialog, NewTalkInfo talkInfo) {
		this.activity = activity;
		this.dialog = dialog;
		this.talkInfo = talkInfo;
	}
	
	@Override
	public void onAction() {
		if (dialog != null) {
			dialog.dismiss();
		}

		final FileInfo fileInfo = talkInfo.getFileInfo();
		
		// The downloader is looked up by file id only after startDownload has been called for the
		// same file; the listener wraps this callback.
		FileInfoManager.getInstance().startDownload(activity, fileInfo);
		ChatRoomDelegateCallback downloaderCallback = new ChatRoomDelegateCallback(this);
		FileInfoManager.getInstance().getDownloader(fileInfo.getFileId()).addListener(downloaderCallback);
		// Redrawn at once so the row reflects the started download.
		activity.chatAdapter.notifyDataSetChanged();
	}
	
}
