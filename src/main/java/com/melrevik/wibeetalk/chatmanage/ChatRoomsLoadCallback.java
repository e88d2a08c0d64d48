package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.ChatRoom;
import com.melrevik.wibeetalk.RoomsLoadCallback;

import java.util.HashMap;

/**
 * Replaces the manager's read-status table with freshly loaded per-room data. The listener is
 * always null here, so onDone never fires.
 */
final class ChatRoomsLoadCallback implements RoomsLoadCallback {
	/**
	 * 채팅방 관리자. 
	 */
	final ChatRoomManager manager;
	
	/**
	 * 리스너. 
	 */
	final DoneListener listener;
	
	/**
	 * 생성자. 
	 * @param m		채팅방 관리자
	 */
	ChatRoomsLoadCallback(ChatRoomManager m) {
		manager = m;
		listener = null;
	}
	
	/**
	 * 방 정보 로드 완료 처리. 
	 * @param dataByRoom	방별 읽음 상태 목록
	 */
	@Override
	public final void onRoomsLoaded(HashMap<String, HashMap<String, ChatRoom>> dataByRoom) {
		// 방별, 사용자별 읽음 상태 정보. 
		manager.readStatusByRoom.clear();
		manager.readStatusByRoom.putAll(dataByRoom);
		
		if (listener != null) {
			listener.onDone();
		}
	}
}
