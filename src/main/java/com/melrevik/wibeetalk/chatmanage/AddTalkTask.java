/*
 * Runnable that lets TalkSendManager.addTalk defer add() onto the postHandler worker, carrying the
 * context and talk captured when it was posted.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.NewTalkInfo;

final class AddTalkTask implements Runnable {
	
	final TalkSendManager manager;
	final Context context;
	final NewTalkInfo talk;

	AddTalkTask(TalkSendManager manager, Context context, NewTalkInfo talk) {
		this.manager = manager;
		this.context = context;
		this.talk = talk;
	}	

	public final void run() {
	
		this.manager.add(this.context, this.talk);
	}
}
