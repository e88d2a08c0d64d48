/*
 * Runs on postHandler to forget a room: its pending talks are dropped without being marked failed,
 * and any ChatSender cached under the room key is reset and removed.
 */
package com.melrevik.wibeetalk.chatmanage;

final class RemoveRoomTask implements Runnable {
	final TalkSendManager manager;
	final String roomIdx;

	RemoveRoomTask(TalkSendManager manager, String roomIdx) {
		this.manager = manager;
		this.roomIdx = roomIdx;
	}
	public final void run() {

		this.manager.sendTalksMap.remove(roomIdx);

		ChatSender client = this.manager.postClients.get(roomIdx);
		if (client != null) {
			client.reset();
			this.manager.postClients.remove(roomIdx);
		}
	}
}
