/*
 * Continues paging a room's chats: when the server reply carries a positive nextIdx, the finished
 * load task posts this, which repeats requestRoomChat with the same room, flags and listener.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.LastIndexRecord;

final class RoomRefreshRunnable implements Runnable {

	/**
	 * 부모 태스크. 
	 */
	final RoomChatLoadTask task;
	
	/**
	 * 생성자. 
	 * @param t		부모 태스크
	 */
	RoomRefreshRunnable(RoomChatLoadTask t) {
		task = t;
	}
	
	/**
	 * 스레드 실행. 
	 */
	@Override
	public final void run() {
		// Read when run rather than when posted, so the request sees any index change the posting
		// task made.
		LastIndexRecord indexInfo = task.owner.manager.getIndexInfo(task.owner.roomIdx);
		task.owner.manager.requestRoomChat(task.owner.context, task.owner.roomIdx, indexInfo, 
				task.owner.refresh, task.owner.reverse, task.owner.listener);
	}
}
