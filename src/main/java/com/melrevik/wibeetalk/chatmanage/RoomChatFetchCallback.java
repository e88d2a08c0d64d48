package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.os.AsyncTask;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.RoomInfo;

import java.util.Map;

/**
 * Handles a room chat fetch reply and keeps the refresh and reverse flags so follow-up pages can
 * be requested the same way.
 */
final class RoomChatFetchCallback implements Callback {
	/**
	 * 채팅방 관리자. 
	 */
	final ChatRoomManager manager;
	
	/**
	 * 방 일련 번호. 
	 */
	final String roomIdx;
	
	/**
	 * 컨텍스트. 
	 */
	final Context context;
	
	/**
	 * 리스너. 
	 */
	final ChatsPairListener listener;
	
	/**
	 * 새로고침 플래그. 
	 */
	final boolean refresh;
	
	/**
	 * 역방향 플래그. 
	 */
	final boolean reverse;
	
	/**
	 * 생성자. 
	 * @param m		채팅방 관리자
	 * @param r		방 일련 번호
	 * @param c		컨텍스트
	 * @param l		리스너
	 * @param f		새고로침 플래그
	 * @param re	역방향 플래그
	 */
	RoomChatFetchCallback(ChatRoomManager m, String r, Context c, 
			ChatsPairListener l, boolean f, boolean re) {
		manager = m;
		roomIdx = r;
		context = c;
		listener = l;
		refresh = f;
		reverse = re;
	}
	
	/**
	 * 응답 처리. 
	 * @param success	성공 여부
	 * @param result	결과
	 */
	@Override
	public final void onResult(boolean success, Map<String, Object> result) {
		if (success && result != null) {
			// 방 채팅 응답 처리. 
			RoomInfo roomInfo = manager.getRoomByIdx(roomIdx);
			// A room deleted meanwhile stops processing silently; the listener is not called.
			if(roomInfo == null) {
				// 방 정보가 없으면 이후 처리를 중단한다. 
				return;
			}
			
			RoomChatLoadTask task = new RoomChatLoadTask(this, result);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			if (listener != null) {
				listener.onChatsChanged(null, null, false);
			}
		}
	}
}
