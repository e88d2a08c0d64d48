package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.StringCallback;

import java.util.Map;

/**
 * Completes room creation from the server map given at construction, not from the response string.
 * Both onAccept and onReject run the same branch, so success depends only on whether that map
 * holds a "roominfo" map.
 */
final class CreateRoomStringCallback implements StringCallback {
	/**
	 * 변수. 
	 */
	final Map roomMap;
	
	/**
	 * 핸들러. 
	 */
	final RoomOpenCallback handler;
	
	/**
	 * 생성자. 
	 * @param h		핸들러
	 * @param m 	서버 정보 딕셔너리
	 */
	CreateRoomStringCallback(RoomOpenCallback h, Map m) {
		handler = h;
		roomMap = m;
	}
	
	/**
	 * 정상 응답 처리. 
	 * @param result	결과 문자열
	 */
	@Override
	public final void onAccept(String result) {
		// 그룹채팅 생성 정보 완성. 
		Map info = (Map) roomMap.get("roominfo");
		
		if (info != null && info instanceof Map) {
			// 방 만들기 성공. 
			RoomInfo roomInfo = new RoomInfo(info);
			// The saved instance replaces the local one, so the callback receives what saveRoom
			// returns.
			roomInfo = handler.chatManager.saveRoom(handler.context, roomInfo);
			
			if (handler.callback != null) {
				handler.callback.onRoomResult(roomInfo, true);
			}
		} else {
			// 방 만들기 실패. 
			if (handler.callback != null) {
				handler.callback.onRoomResult(null, false);
			}
		}
	}
	
	/**
	 * 비정상 응답 처리. 
	 * @param result	결과 문자열
	 */
	@Override
	public final void onReject(String result) {
		// 그룹채팅 생성 정보 완성. 
		Map info = (Map) roomMap.get("roominfo");
		
		// The reject path deliberately mirrors onAccept: a present "roominfo" still counts as a
		// successful creation.
		if (info != null && info instanceof Map) {
			// 방 만들기 성공. 
			RoomInfo roomInfo = new RoomInfo(info);
			roomInfo = handler.chatManager.saveRoom(handler.context, roomInfo);
			
			if (handler.callback != null) {
				handler.callback.onRoomResult(roomInfo, true);
			}
		} else {
			// 방 만들기 실패. 
			if (handler.callback != null) {
				handler.callback.onRoomResult(null, false);
			}
		}
	}
}
