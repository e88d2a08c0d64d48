package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.widget.ListView;

import com.melrevik.wibeetalk.NewTalkInfo;

import java.util.ArrayList;

/**
 * Once chats are loaded, the list is scrolled to the bottom and the talk with the highest idx is
 * saved as the last chat.
 */
final class TalkListCallback implements ChatsLoadListener {

	final ChatRoomActivity activity;
	final ChatManager handler;
	final Context context;
	
	TalkListCallback(ChatRoomActivity activity, ChatManager handler, Context context) {
		this.activity = activity;
		this.handler = handler;
		this.context = context;
	}
	
	@Override
	public void onChatsLoaded(ArrayList<NewTalkInfo> chatInfoList, boolean firstLoad) {
		if (activity.destroyed) {
			return;
		}

		activity.chatListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		activity.chatAdapter.notifyDataSetChanged();
		// With an empty adapter this selects position -1.
		activity.chatListView.setSelection(activity.chatListView.getAdapter().getCount() - 1);

		NewTalkInfo lastTalkInfo = null;
		for (NewTalkInfo chatInfo : chatInfoList) {
			// The newest talk is chosen by its highest idx, not by list order. An empty list
			// passes null to saveLastChat.
			if (lastTalkInfo == null || lastTalkInfo.getIdx() < chatInfo.getIdx()) {
				lastTalkInfo = chatInfo;
			}
		}
		handler.saveLastChat(context, lastTalkInfo);
	}
	
}
