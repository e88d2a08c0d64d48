/*
 * Runs on the manager's worker thread and hands every pending talk back to a sender, room by room.
 * For each room key in sendTalksMap it looks the room up through ChatRoomManager, reads that
 * room's MQTT connection details, gets the cached or new ChatSender for the key and enqueues the
 * room's whole list. Rooms unknown to ChatRoomManager are skipped, and no talk is taken out of the
 * map here.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.RoomInfo;

import java.util.ArrayList;
import java.util.Iterator;

final class ResendAllTask implements Runnable {
	
    final TalkSendManager manager;
	final Context context;
	
	ResendAllTask(TalkSendManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}
	
    public final void run() {
	    
	    new StringBuilder("resend(), sendTalksMap size is ").append(this.manager.sendTalksMap.size());

	    Iterator getIt = this.manager.sendTalksMap.keySet().iterator();
	    while (getIt.hasNext()) {
	        String sendTalkKey = (String) getIt.next();
	        ArrayList<NewTalkInfo> sendTalkList = this.manager.sendTalksMap.get(sendTalkKey);
	        
			RoomInfo room = ChatRoomManager.getInstance(this.context).getRoomByIdx(sendTalkKey);

			if (room != null) {
				MqttConnectInfo conInfo = room.getConInfo();

	    	    new StringBuilder("resend(), talks size is ").append(sendTalkList.size());
	    		// Skips only this room, so later rooms are still resent.
	    		if (sendTalkList == null || sendTalkList.size() == 0) continue;

	    		NewTalkInfo talk = sendTalkList.get(0);

	    		String.format("ridx/%s", talk.getRoomIdx());

	    		String url = conInfo.getUrl();
	    		String topic = conInfo.getTopic();
	    		// The room key doubles as the client id, so postClients keeps one sender per room.
	    		String uId = sendTalkKey;
	    		String mqID = conInfo.getMqID();
	    		String mqPW = conInfo.getMqPW();

	    	    ChatSender chatSender = this.manager.getPostMessageClient(this.context, url, topic, uId, mqID, mqPW);

	    	    new StringBuilder("send(), talk ckey is ").append(talk.getCkey());
				if (chatSender == null) continue;
				
				// Talks are enqueued in list order, which is the order add appended them.
				for (int t = 0; t < sendTalkList.size(); t++)
	    		chatSender.enqueue(sendTalkList.get(t));
			}
		}
	}
}
