/*
 * Leaves a chat room from the settings screen by wiping its local copy: cached talks, image and
 * video files, the last-talk summary and the talk cache. The chat list is then told to refresh
 * when it exists, and finally the dialog and the settings activity are closed.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.ChatRoomFileType;
import com.melrevik.wibeetalk.ChatRoomFiles;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.popupfragments.CustomAlertDialog;
import com.melrevik.wibeetalk.tools.SimpleActionCallback;

final class ChatRoomLeaveAction implements SimpleActionCallback {
	final ChatRoomSettingsActivity activity;
	final CustomAlertDialog dialog;
	
	ChatRoomLeaveAction(ChatRoomSettingsActivity activity, CustomAlertDialog popup) {
		super();
		this.activity = activity;
		this.dialog = popup;
	}
	
	@Override
	public void onAction() {
		// Returns without any work once the activity is finished, so a repeated callback changes
		// nothing.
		if (activity.finished)
			return;
		ChatManager manager = ChatManager.getInstance(this.activity);
		String roomIdx = this.activity.roomIdx;
		// Clear the cached contents of the room
		ChatRoomData roomData = manager.getRoomData(roomIdx);
		// The room's lists are emptied in place, not replaced, and loaded is set false.
		roomData.talks.clear();
		roomData.sendingTalks.clear();
		roomData.talkIndexes.clear();
		roomData.loaded = false;
		ChatRoomFiles.delete(this.activity, roomIdx, ChatRoomFileType.IMAGE);
		ChatRoomFiles.delete(this.activity, roomIdx, ChatRoomFileType.VIDEO);
		// Reset the room's last talk
		NewTalkInfo info = manager.getLastTalk(roomIdx);
		// Every field of the last talk is reset to an empty text entry, with -1 for idx and pung,
		// then written back through updateLastTalk so the stored summary holds no message.
		if (info != null) {
			info.setIdx(-1L);
			info.setMessage(null);
			info.setContractIconUrl(null);
			info.setContractText(null);
			info.setType("text");
			info.setPung(-1);
			info.setListener(null);
			info.setSticon(null);
			info.setAnicon(null);
			info.setmVer(null);
			info.setReceiver(null);
			info.setTimeCapsule(null, false);
			info.setSenderText(null);
			manager.updateLastTalk(this.activity, info);
		}
		manager.talkCache.clearRoom(roomIdx);
		// With no chat list screen, only the list refresh is skipped.
		if (ChatManager.getInstance(activity).chatActivity != null) {
			ChatManager.getInstance(activity).chatActivity.setNeedRefresh(Boolean.TRUE);
			ChatManager.getInstance(activity).chatActivity.refreshRoomList();
		}
		if (this.dialog != null)
			this.dialog.dismiss();
		activity.finish();
	}
}
