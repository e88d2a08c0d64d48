/*
 * Runs on postHandler after a successful publish: it removes the talk from the pending list by
 * ckey, then posts UpdateSuccessTask for the main thread.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.tools.BackgroundWorker;

final class PublishSuccessTask implements Runnable {
	
	final TalkPublishListener listener;
	final NewTalkInfo talk;

	PublishSuccessTask(TalkPublishListener listener, NewTalkInfo talk) {
		this.listener = listener;
		this.talk = talk;
	}
	
	public final void run() {
		this.listener.manager.removeTalk(this.talk);
		BackgroundWorker.postToMainThread(new UpdateSuccessTask(this));
	}
}
