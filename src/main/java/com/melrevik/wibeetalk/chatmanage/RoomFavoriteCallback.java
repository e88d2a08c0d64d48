package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.ResultCallback;

import java.util.Map;

/**
 * Applies the room favorite setting only when Global.safeRet accepts the reply; otherwise the
 * listener gets false and nothing is saved.
 */
final class RoomFavoriteCallback implements Callback {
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
	final ResultCallback listener;
	
	/**
	 * 생성자. 
	 * @param m		채팅방 관리자
	 * @param c		컨텍스트
	 * @param l		리스너
	 */
	RoomFavoriteCallback(ChatRoomManager m, Context c, ResultCallback l) {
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
	public final void onResult(boolean success, Map<String, Object> result) {
		// The success flag is ignored; only a non-null reply passing safeRet counts.
		if (result != null && Global.safeRet(result)) {
			// 방 설정 저장. 
			manager.applyRoomUpdate(context, "roomfavorite", result);
			
			if (listener != null) {
				listener.onResult(true);
			}
		} else {
			if (listener != null) {
				listener.onResult(false);
			}
		}
	}	
}
