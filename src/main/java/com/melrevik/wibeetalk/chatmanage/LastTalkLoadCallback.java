package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TalkListListener;

import java.util.ArrayList;

/**
 * Rebuilds the talk cache through saveRoomPref for each loaded talk. The listener is always null.
 */
final class LastTalkLoadCallback implements TalkListListener {
	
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
	 */
	LastTalkLoadCallback(ChatRoomManager m, Context c) {
		manager = m;
		context = c;
		listener = null;
	}
	
	/**
	 * 결과 처리. 
	 * @param talkList		채팅 목록
	 * @param success		성공 여부
	 */
	@Override
    public final void onTalkListLoaded(ArrayList<NewTalkInfo> talkList, boolean success) {
		// 수신 정보를 처리한다. 
		manager.talkCache.clear();
		
		// talkList is iterated without a null check, and the success flag is ignored.
		for (NewTalkInfo info : talkList) {
			manager.saveRoomPref(context, info);
		}
		
		if (listener != null) {
			listener.onDone();
		}
	}
}
