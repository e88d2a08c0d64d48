/*
 * Runs when the delete confirmation is accepted: it empties the room's three cached lists held by
 * the chat manager, removes the room's TYPE_TEXT container through TalkLoader, closes the dialog
 * and sets result 1001.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.MessageContract;
import com.melrevik.wibeetalk.TalkLoader;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

/**
 * Deletes the room's chats, in memory and in the local store, keeping the room itself.
 */
final class DeleteConfirmListener implements SimpleActionCallback {
	final ChatRoomSettingsActivity activity;
	final CustomAlertDialog dialog;

	DeleteConfirmListener(ChatRoomSettingsActivity activity, CustomAlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onAction() {
		// A settings screen that is already finishing deletes nothing.
		if (this.activity.finished) {
			return;
		}
		ChatRoomData roomData = ChatManager.getInstance(this.activity).getRoomData(this.activity.roomIdx);
		// These lists are the chat store's own, shared through ChatRoomData, so clearing them
		// empties the cached room for every reader.
		roomData.talks.clear();
		roomData.sendingTalks.clear();
		roomData.talkIndexes.clear();
		TalkLoader.deleteContainer(this.activity, this.activity.roomIdx, MessageContract.TYPE_TEXT);
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
		this.activity.setResult(1001);
	}
}
