/*
 * Finishes ChatListManager.deleteChatByIdx when the chat with that idx was not in the given array.
 * Among the loaded talks, each one whose idx equals chatIdx and that is neither expired nor
 * already deleted becomes a 'deleted' placeholder with the localized text and no image. It is
 * saved through TalkLoader.insertTalk and removed from the owner's galleryChats by ckey and
 * sender. An empty result does nothing.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.R;
import com.melrevik.wibeetalk.TalkListListener;
import com.melrevik.wibeetalk.TalkLoader;

import java.util.ArrayList;

final class ChatDeleteCallback implements TalkListListener {
	final ChatListManager owner;
	final DeleteListener listener;
	final long chatIdx;
	final Context context;

	ChatDeleteCallback(ChatListManager owner, DeleteListener listener, long chatIdx, Context context) {
		this.owner = owner;
		this.listener = listener;
		this.chatIdx = chatIdx;
		this.context = context;
	}

	@Override
	public void onTalkListLoaded(ArrayList<NewTalkInfo> talks, boolean remain) {
		if (talks.size() == 0) {
			return;
		}

		for (NewTalkInfo t : talks) {
			if ("chatDataExpired".equals(t.getType())) {
				continue;
			}

			if (t.getType().equals("deleted"))
				continue;

			if (t.getIdx() == this.chatIdx) {
				t.setType("deleted");
				t.setMessage(this.context.getString(R.string.chats_list_deleted));
				t.setImageUrl(null);

				TalkLoader.insertTalk(this.context, t);
				ChatListManager.removeChat(this.owner.galleryChats, t.getCkey(), t.getSender());
			}
		}
	}
}
