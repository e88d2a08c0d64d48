/*
 * Builds one image talk per selected photo on a worker thread and hands each talk to the UI thread
 * as soon as it is built. When the loop ends, the whole batch goes to the manager's resendTalks.
 * The isFirstUpdate flag carries over between progress calls, so only the first published talk can
 * go straight into an open chat screen.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.os.AsyncTask;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.multiphoto.MultiPhotoItem;

import java.util.ArrayList;

final class ChatSendTask extends AsyncTask {

	final Context context;
	final String roomIdx;
	final int roomType;
	final ChatRoomManager chatManager;

	boolean isFirstUpdate = true;

	ChatSendTask(ChatRoomManager chatManager, int roomType, Context context, String roomIdx)
	{
		this.chatManager = chatManager;
		this.roomType = roomType;
		this.context = context;
		this.roomIdx = roomIdx;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Object doInBackground(Object[] items)
	{
		// Only the first execute argument is read, and it must be an ArrayList of MultiPhotoItem
		// or the cast fails.
		ArrayList<MultiPhotoItem> photoItems = ((ArrayList<MultiPhotoItem>[])items)[0];

		ArrayList result = new ArrayList();

		for (int i = 0; i < photoItems.size(); i++) {
			MultiPhotoItem photoItem = photoItems.get(i);

			boolean temp = photoItem.isLocked();

			String filePath = photoItem.getFilePath();
			int tp;
			// A locked photo is sent with type 0 instead of the room's type. For example, in a
			// room of type 2 a locked item gets 0 and an unlocked one gets 2.
			if (temp) {
				tp = 0;
			}
			else {
				tp = roomType;
			}
			NewTalkInfo talk = ChatRoomManager.createImageTalk(context, roomIdx, filePath, tp);

			if (photoItem.isLoaded()) {
				talk.setPung(photoItem.getSortOrder());
			}
			// A dismissed photo gets its original URL as a time capsule, and the room name as
			// receiver when getRoomByIdx finds the room. An unknown room leaves the receiver
			// unset.
			if (photoItem.isDismissed()) {
				talk.setTimeCapsule(photoItem.getOriginalUrl(), true);
				RoomInfo roomInfo = chatManager.getRoomByIdx(roomIdx);
				if (roomInfo != null) {
					String roomName = roomInfo.getRoomName();
					talk.setReceiver(roomName);
				}
			}

			String caption = photoItem.getCaption();
			if (caption != null) {
				talk.setListener(caption);
			}

			result.add(talk);

			// Publishing each talk inside the loop lets the UI show it before the rest of the
			// batch has been built.
			publishProgress(new NewTalkInfo[] { talk });
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object results) {
		super.onPostExecute((ArrayList)results);
		chatManager.resendTalks(context, (ArrayList<NewTalkInfo>)results);
	}

	@Override
	protected void onProgressUpdate(Object[] items) {
		super.onProgressUpdate((NewTalkInfo[])items);
		NewTalkInfo first = ((NewTalkInfo[])items)[0];

		if (first == null) {
			return;
		}

		ChatRoomManager chatRoomManager = ChatRoomManager.getInstance(context);
		ChatListManager chatImpl = chatRoomManager.getRoomChatStore(roomIdx);

		if (chatImpl == null) {
			return;
		}

		// The first talk is handed directly to the chat activity only when that activity shows
		// this room. Every later talk, and a first talk while another room is open, goes to the
		// room's chat store instead.
		if (isFirstUpdate) {
			if (chatManager.chatActivity != null &&
					chatManager.chatActivity.getCurrentRoomIdx() != null &&
					chatManager.chatActivity.getCurrentRoomIdx().equals(roomIdx)) {
				chatManager.chatActivity.addTalk(first);
			}
			else {
				chatImpl.sendChat(context, first);
			}
		}
		else {
			chatImpl.sendChat(context, first);
		}

		isFirstUpdate = false;

		// The visible list is refreshed after every talk whenever the open screen shows this room,
		// whichever path the talk took above.
		if (chatManager.chatActivity != null &&
				chatManager.chatActivity.getCurrentRoomIdx() != null &&
				chatManager.chatActivity.getCurrentRoomIdx().equals(roomIdx)) {
			chatManager.chatActivity.refreshTalks(Boolean.FALSE, Boolean.TRUE);
		}
	}

}
