package com.melrevik.wibeetalk.chatmanage;

/**
 * Holds the manager for the DeleteListener contract; it adds no behaviour itself.
 */
final class ChatDeleteListener implements DeleteListener {
	/**
	 * 채팅방 관리자. 
	 */
	final ChatRoomManager manager;
	
	/**
	 * 생성자. 
	 * @param m		채팅방 관리자
	 */
	ChatDeleteListener(ChatRoomManager m) {
		manager = m;
	}
}
