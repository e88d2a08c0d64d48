/*
 * Receives publish results from a ChatSender made in getPostMessageClient and routes them to the
 * manager's worker thread. Result 10000 posts a PublishSuccessTask. Any other result posts a
 * PublishFailTask only for video or file talks or codes 10002 and 10003, and is otherwise dropped.
 * When the sender's queue drains, its cache entry under userId is removed, so the next send builds
 * a new ChatSender.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.NewTalkInfo;

final class TalkPublishListener implements ChatSendListener {

	final TalkSendManager manager;
	final Context context;
	final String userId;

	TalkPublishListener(TalkSendManager manager, Context context, String userId) {
		this.manager = manager;
		this.context = context;
		this.userId = userId;
	}

	@Override
	public final void onSendResult(int result, NewTalkInfo talk) {

		if(talk == null) return;

		new StringBuilder("onPublished(), result is ").append(result).append(", talk cKey is ").append(talk.getCkey());
		if(result == 10000) {
			this.manager.postHandler.post(new PublishSuccessTask(this, talk));
		}
		else {
			//리소스가 삭제된 경우(10003)에는 thumbUrl과 imgUrl 값을 "expired"로 저장
			if(  ("video".equals(talk.getType())) || ("file".equals(talk.getType())) || (result == 10003) || (result == 10002) ){
				this.manager.postHandler.post(new PublishFailTask(this, talk, result));
			}
		}
	}

	@Override
	public final void onQueueEmpty() {
		this.manager.postClients.remove(this.userId);
	}
}
