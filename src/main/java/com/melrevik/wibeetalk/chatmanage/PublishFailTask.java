/*
 * Runs on postHandler after a failed publish: it drops the talk from the pending list, which may
 * stop the resend timer, then posts SendFailUpdateTask so the talk is marked failed on the main
 * thread.
 */
package com.melrevik.wibeetalk.chatmanage;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.tools.BackgroundWorker;

final class PublishFailTask implements Runnable {
	
	final TalkPublishListener listener;
	final NewTalkInfo talk;
	final int resultCode;

	PublishFailTask(TalkPublishListener listener, NewTalkInfo talk, int resultCode) {
		this.listener = listener;
		this.talk = talk;
		this.resultCode = resultCode;
	}
	
	public final void run() {
		this.listener.manager.removeTalk(this.talk);
		BackgroundWorker.postToMainThread(new SendFailUpdateTask(this));
	}
}
