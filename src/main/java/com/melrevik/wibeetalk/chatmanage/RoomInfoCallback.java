package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.StringCallback;

import java.util.Map;

/**
 * Refreshes one room from a server reply; a null reply or a missing "roominfo" reports failure
 * with a null room.
 * As a StringCallback, completes a room open after a follow-up string request, using the room info
 * captured from the earlier response rather than the content this callback receives.
 */
final class RoomInfoCallback implements Callback, StringCallback {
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
		roomCreateCallback = null;
		response = null;
	}

    final RoomCreateResponseCallback roomCreateCallback;
    final Map response;

    RoomInfoCallback(RoomCreateResponseCallback roomCreateCallback, Map response) {
        this.roomCreateCallback = roomCreateCallback;
        this.response = response;
		manager = null;
		context = null;
		listener = null;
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

    @Override
    public void onAccept(String content) {
        // Both outcomes read the same captured map, so a rejected follow-up still saves the room
        // and reports success when room info is present.
        Map info = (Map) this.response.get("roominfo");
        if (info == null || !(info instanceof Map)) {
            if (this.roomCreateCallback.callback != null) {
                this.roomCreateCallback.callback.onRoomResult(null, false);
            }
            return;
        }
        // The listener receives the instance returned by saveRoom, not the one just built from the
        // map.
        RoomInfo room = this.roomCreateCallback.chatManager.saveRoom(this.roomCreateCallback.context, new RoomInfo(info));
        if (this.roomCreateCallback.callback != null) {
            this.roomCreateCallback.callback.onRoomResult(room, true);
        }
    }

    @Override
    public void onReject(String error) {
        // Same handling as onAccept; the error text is never used.
        Map info = (Map) this.response.get("roominfo");
        if (info == null || !(info instanceof Map)) {
            if (this.roomCreateCallback.callback != null) {
                this.roomCreateCallback.callback.onRoomResult(null, false);
            }
            return;
        }
        RoomInfo room = this.roomCreateCallback.chatManager.saveRoom(this.roomCreateCallback.context, new RoomInfo(info));
        if (this.roomCreateCallback.callback != null) {
            this.roomCreateCallback.callback.onRoomResult(room, true);
        }
    }
}
