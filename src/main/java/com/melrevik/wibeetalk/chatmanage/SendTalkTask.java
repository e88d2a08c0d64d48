/*
 * Runs on postHandler for sendTalk: it gets or creates the ChatSender cached under userId, records
 * the talk in the pending list with its send time, then enqueues it for publishing. Nothing is
 * recorded when no sender comes back.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.NewTalkInfo;

final class SendTalkTask implements Runnable {

	final TalkSendManager manager;
	final NewTalkInfo talk;
	final Context context;
	final MqttConnectInfo connectInfo;
	final String userId;

	SendTalkTask(TalkSendManager manager, NewTalkInfo talk, Context context, MqttConnectInfo connectInfo, String userId) {
		this.manager = manager;
		this.talk = talk;
		this.context = context;
		this.connectInfo = connectInfo;
		this.userId = userId;
	}

	public final void run() {
	
		new StringBuilder("send(), talk ckey is ").append(talk.getCkey());

		String conChannel = String.format("ridx/%s", talk.getRoomIdx());	// "ridx/" + roomIdx

	    ChatSender chatSender = this.manager.getPostMessageClient(this.context, connectInfo.getUrl(), connectInfo.getTopic(),
	    		userId, connectInfo.mqID, connectInfo.mqPW);
	    
		if (chatSender == null) return;

		// 보낸 시각 기준으로 전송 실패 여부를 판단하기 위해 전송 목록에 추가
		this.manager.add(this.context, talk);
		
		// Enqueued only after add(), so the talk is already tracked when removeTalk later looks
		// for it by ckey on a publish result.
		chatSender.enqueue(talk);	// 전송
	}		
}
