package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TalkListListener;

import java.util.ArrayList;

/**
 * Forwards talks loaded after joining, always reporting true.
 */
final class JoinAcceptCallback implements TalkListListener {
	
	/**
	 * 채팅방 관리자. 
	 */
	final ChatRoomManager manager;
	
	/**
	 * 리스너. 
	 */
	final ChatsLoadListener listener;
	
	/**
	 * 생성자. 
	 * @param m		채팅방 관리자
	 * @param l		리스너
	 */
	JoinAcceptCallback(ChatRoomManager m, ChatsLoadListener l) {
		manager = m;
		listener = l;
	}
	
	/**
	 * 결과 처리. 
	 * @param talkList		채팅 목록
	 * @param result		결과
	 */
	@Override
    public final void onTalkListLoaded(ArrayList<NewTalkInfo> talkList, boolean result) {
		if (listener != null) {
			listener.onChatsLoaded(talkList, true);
		}
	}
}
