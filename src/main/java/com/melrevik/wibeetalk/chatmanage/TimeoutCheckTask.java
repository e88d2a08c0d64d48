/*
 * Runs on postHandler each time ResendTimerTask fires and fails every pending talk whose send time
 * is more than sendTimeoutMs ago. Each such talk gets a TimeoutFailTask posted to the main thread
 * and is removed with removeTalk; talks without a send time are never timed out.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.tools.BackgroundWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

// 제한 시간 안에 응답이 없는 메시지를 전송 실패로 처리
final class TimeoutCheckTask implements Runnable {

	final TalkSendManager manager;
	final Context context;

	TimeoutCheckTask(TalkSendManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}
	
	public final void run() {
		if(this.manager.sendTalksMap == null) return;

		HashMap<String, NewTalkInfo> checkTimeoutMap = new HashMap<String, NewTalkInfo>();

		long nowTime = System.currentTimeMillis();

		// removeTalk() 이 sendTalksMap 에서 방을 지울 수 있으므로 key 복사본으로 순회
		Iterator getIt = new ArrayList<String>(this.manager.sendTalksMap.keySet()).iterator();

		while (getIt.hasNext()) {
			String sendTalkKey = (String) getIt.next();
			ArrayList<NewTalkInfo> sendTalkList = this.manager.sendTalksMap.get(sendTalkKey);
			if(sendTalkList == null) continue;

			// Walking each list backwards keeps the remaining indices valid when removeTalk
			// deletes from this same list. Example: with 300000 ms, a talk sent at 1000 ms times
			// out on a check at 301001 ms or later.
			for (int i = sendTalkList.size()-1; i >= 0; i--) {
				NewTalkInfo talk = sendTalkList.get(i);

				if ((talk.getSendTime() > 0) && ((nowTime - talk.getSendTime()) > this.manager.sendTimeoutMs)) {
					checkTimeoutMap.put(talk.getRoomIdx(), talk);

					BackgroundWorker.postToMainThread(new TimeoutFailTask(this, talk));

					new StringBuilder("checkTimeout(), ").append(talk.getMessage()).append(" talk is time out");
					this.manager.removeTalk(talk);
				} 
			}
		}
	}
}
