package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.LastIndexRecord;
import com.melrevik.wibeetalk.ItemsLoadedListener;

import java.util.ArrayList;

/**
 * Rebuilds the per-room index table from loaded records, clearing it first so stale rooms do not
 * remain.
 */
final class IndexItemsLoadCallback implements ItemsLoadedListener {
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
	final DoneListener listener;
	
	/**
	 * 생성자. 
	 * @param m		채팅방 관리자
	 * @param c		컨텍스트
	 * @param l		리스너
	 */
	IndexItemsLoadCallback(ChatRoomManager m, Context c, DoneListener l) {
		manager = m;
		context = c;
		listener = l;
	}
	
	/**
	 * 로드된 인덱스 정보 적용. 
	 * @param records		인덱스 정보 리스트
	 */
	@Override
	public final void onItemsLoaded(ArrayList<LastIndexRecord> records) {
		// 방별 부가 정보. 
		manager.indexInfoByRoom.clear();
		
		for (LastIndexRecord record : records) {
			manager.saveIndexInfo(context, record);
		}
		
		if (listener != null) {
			listener.onDone();
		}
	}
}
