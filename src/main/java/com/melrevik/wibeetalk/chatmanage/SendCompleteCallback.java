/*
 * Finishes a sent chat when the send reports success. The talk moves from the pending list to the
 * shown list and is saved and marked sent in the store, then the menu, chat list and scroll
 * position are refreshed. A false result changes nothing, so the talk stays pending.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.ResultCallback;

final class SendCompleteCallback implements ResultCallback {

	final NewTalkInfo talkInfo;
	final Context context;
	final String message;
	final ChatRoomActivity activity;

	SendCompleteCallback(ChatRoomActivity activity, NewTalkInfo talkInfo, Context context, String message) {
		this.activity = activity;
		this.talkInfo = talkInfo;
		this.context = context;
		this.message = message;
	}
	
	@Override
	public void onResult(boolean result) {
		if (result) {
			activity.removePendingTalk(talkInfo);
			activity.addTalk(talkInfo, true);
			activity.saveTalk(talkInfo);
			activity.talkStore.updateSentChat(context, talkInfo);
			activity.refreshMenu(Boolean.TRUE, Boolean.FALSE);
			activity.refreshChatList();
			activity.scrollToLatest();
		}
	}
	
}
