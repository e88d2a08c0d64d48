package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.LastIndexRecord;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.LastIndexLoader;
import com.melrevik.wibeetalk.RoomInfo;

/**
 * Seeds a room's index record once its info is loaded. The minimum is the room's last chat index
 * and the maximum and last read are the given time.
 */
final class RoomIndexSeedCallback implements RoomListener {
	/**
	 * 채팅방 관리자. 
	 */
	final ChatRoomManager manager;
	
	/**
	 * 시간. 
	 */
	final long time;
	
	/**
	 * 로드 방 일련 번호. 
	 */
	final String roomIdx;
	
	/**
	 * 컨텍스트. 
	 */
	final Context context;
	
	/**
	 * 생성자. 
	 * @param m		채팅방 관리자
	 * @param t		시간
	 * @param r		로드 방 일련 번호
	 * @param c		컨텍스트
	 */
	RoomIndexSeedCallback(ChatRoomManager m, long t, String r, Context c) {
		manager = m; 
		time = t;
		roomIdx = r;
		context = c;
	}
	
	/**
	 * 결과 처리. 
	 * @param roomInfo		방 정보
	 * @param result		결과
	 */
	@Override
	public final void onRoomResult(RoomInfo roomInfo, boolean result) {
		// roomInfo is dereferenced without a null check, and the result flag is ignored.
		LastIndexRecord dbItem = new LastIndexRecord();
		dbItem.setMinIndex(Global.Long(roomInfo.getLastChatIdx()));
		dbItem.setMaxIndex(time);
		dbItem.setLastRead(time);
		manager.indexInfoByRoom.put(roomIdx, dbItem);
		
		// 저장한다. 
		LastIndexLoader.insertItem(context, dbItem);
	}
}
