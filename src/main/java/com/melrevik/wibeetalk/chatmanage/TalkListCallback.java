/*
 * Handles loaded chat lists in two roles, one per constructor, and each constructor leaves the
 * other role's fields null. Built with the activity, it redraws the chat list scrolled to the
 * bottom and saves the talk with the highest index as the last chat. Built with a listener, it
 * forwards the loaded list.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.widget.ListView;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TalkListListener;

import java.util.ArrayList;

final class TalkListCallback implements ChatsLoadListener, TalkListListener {

	final ChatRoomActivity activity;
	final ChatManager handler;
	final Context context;
	
	TalkListCallback(ChatRoomActivity activity, ChatManager handler, Context context) {
		this.activity = activity;
		this.handler = handler;
		this.context = context;
		this.manager = null;
		this.listener = null;
	}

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
	TalkListCallback(ChatRoomManager m, ChatsLoadListener l) {
		manager = m;
		listener = l;
		activity = null;
		handler = null;
		context = null;
	}
	
	@Override
	public void onChatsLoaded(ArrayList<NewTalkInfo> chatInfoList, boolean firstLoad) {
		// Needs the activity-based constructor, since activity, handler and context are null
		// otherwise.
		if (activity.destroyed) {
			return;
		}

		activity.chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		activity.chatAdapter.notifyDataSetChanged();
		// Always-scroll transcript mode plus selecting the last row keeps the newest chat in view.
		activity.chatListView.setSelection(activity.chatListView.getAdapter().getCount() - 1);

		NewTalkInfo lastTalkInfo = null;
		// Picks the largest getIdx rather than the last element, so indexes 7, 9, 8 give 9. An
		// empty list leaves null, which is still passed to saveLastChat.
		for (NewTalkInfo chatInfo : chatInfoList) {
			if (lastTalkInfo == null || lastTalkInfo.getIdx() < chatInfo.getIdx()) {
				lastTalkInfo = chatInfo;
			}
		}
		handler.saveLastChat(context, lastTalkInfo);
	}

	/**
	 * 결과 처리: forwards a loaded talk list, always reporting true whatever result was passed in.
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
