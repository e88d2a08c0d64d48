/*
 * Completes ChatListManager.markTimeCapsuleDone when the array it searched was empty. Every loaded
 * talk whose time capsule is 'real' is set to 'done' and saved through TalkLoader.insertTalk. An
 * empty result does nothing.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.TalkListListener;
import com.melrevik.wibeetalk.TalkLoader;

import java.util.ArrayList;

final class TimeCapsuleOpenCallback implements TalkListListener {
	final ChatListManager owner;
	final DeleteListener listener;
	final Context context;

	TimeCapsuleOpenCallback(ChatListManager owner, Context context) {
		this.owner = owner;
		this.listener = null;
		this.context = context;
	}

	@Override
	public void onTalkListLoaded(ArrayList<NewTalkInfo> talks, boolean remain) {
		if (talks.size() == 0) {
			return;
		}
		for (NewTalkInfo t : talks) {
			if ((t.getTimeCapsule() != null) && "real".equals(t.getTimeCapsule())) {
				t.setTimeCapsule("done", false);
				TalkLoader.insertTalk(this.context, t);
			}
		}
	}
}
