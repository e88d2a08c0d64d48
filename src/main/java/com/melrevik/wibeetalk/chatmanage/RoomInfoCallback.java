package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.RoomInfo;

import java.util.Map;

/**
 * Refreshes one room from a server reply; a null reply or a missing "roominfo" reports failure
 * with a null room.
 */
final class RoomInfoCallback implements Callback {
	/**
	 * 채팅방 관리자. 
	 */
	final ChatRoomManager manager;
	
	/**
	 * 컨텍스트. 
	 */
	final Context context;
	
	/**
	 * 리스너. 
	 */
	final RoomListener listener;
	
	/**
	 * 생성자. 
	 * @param m		채팅방 관리자
	 * @param c		컨텍스트
	 * @param l		리스너
	 */
	RoomInfoCallback(ChatRoomManager m, Context c, RoomListener l) {
		manager = m;
		context = c;
		listener = l;
	}
	
	/**
	 * 응답 처리. 
	 * @param success	성공 여부
	 * @param result	결과
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final void onResult(boolean success, Map<String, Object> result) {
		if (result != null) {
			Map roomMap = (Map) result.get("roominfo");
			
			if (roomMap != null && roomMap instanceof Map) {
				// 방 재정보 가져오기 성공. 
				RoomInfo roomInfo = new RoomInfo(roomMap);
				// The listener gets the object returned by saveRoom, not the freshly parsed one.
				roomInfo = manager.saveRoom(context, roomInfo);
				
				if (listener != null) {
					listener.onRoomResult(roomInfo, true);
				}
			} else {
				if (listener != null) {
					listener.onRoomResult(null, false);
				}
			}
		} else {
			if (listener != null) {
				listener.onRoomResult(null, false);
			}
		}
	}
}
