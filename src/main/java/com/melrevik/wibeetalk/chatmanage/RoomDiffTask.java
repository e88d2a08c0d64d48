package com.melrevik.wibeetalk.chatmanage;

import android.os.AsyncTask;

import com.melrevik.wibeetalk.RoomInfo;

import java.util.ArrayList;
import java.util.Map;

/**
 * Reconciles the local room list with the server's "rooms" map, keyed by room index. Local rooms
 * missing from the map are removed, and every server entry is saved.
 */
final class RoomDiffTask extends AsyncTask {
	/**
	 * 서버 정보. 
	 */
	final Map response;
	
	/**
	 * 부모 호출자. 
	 */
	final RoomListCallback owner;
	
	/**
	 * 제거된 방 목록. 
	 */
	ArrayList<RoomInfo> removedRooms = new ArrayList<RoomInfo>();
	
	/**
	 * 신규 방 목록. 
	 */
	ArrayList<RoomInfo> newRooms = new ArrayList<RoomInfo>();
	
	/**
	 * 생성자. 
	 * @param o		부모 호출자
	 * @param r		서버 정보
	 */
	RoomDiffTask(RoomListCallback o, Map r) {
		owner = o;
		response = r;
	}
	
	/**
	 * 백그라운드 스레드 작업. 
	 * @param params	파라미터 테이블
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected final Object doInBackground(Object[] params) {
		Map rooms = (Map) response.get("rooms");
		
		// 현재 채팅 화면. 
		String currentChatActivity = null;
		
		if (owner.manager.chatActivity != null) {
			currentChatActivity = owner.manager.chatActivity.getCurrentRoomIdx();
		}
		
		// Iterates backwards over the manager's list. The loop only reads it; removal happens
		// later on the UI thread.
		for (int i = owner.manager.rooms.size() - 1; i >= 0; i--) {
			RoomInfo current = owner.manager.rooms.get(i);
			
			// The room open in the chat screen is kept even when the server no longer lists it.
			if (rooms.get(current.getRoomIdx()) == null) {
				// 현재 목록에서 사라진 방이다. 
				if (currentChatActivity == null || !currentChatActivity.equals(current.getRoomIdx())) {
					// 현재 방으로 진입중인 것이 아니면 삭제한다. 
					removedRooms.add(current);
				}
			}
		}
		
		for (Object key : rooms.keySet()) {
			Map roomMap = (Map) rooms.get(key);
			// Writes the key into the server's own map as "roomidx" so RoomInfo can read it.
			roomMap.put("roomidx", (String) key);
			RoomInfo room = new RoomInfo(roomMap);
			newRooms.add(room);
		}
		
		return null;
	}
	
	/**
	 * UI 스레드 처리. 
	 * @param result	결과
	 */
	@Override
	protected final void onPostExecute(Object result) {
		// 제거된 방 목록. 
		owner.manager.removeRooms(owner.context, removedRooms);
		
		// 신규 방 목록. 
		owner.manager.saveRooms(owner.context, newRooms);
		
		if (owner.listener != null) {
			owner.listener.onResult(true);
		}
	}
}
