/*
 * Tracks outgoing chat talks per room and sends them over MQTT through cached ChatSender clients.
 * sendTalk, resendAll, addTalk and removeRoom wrap their work in task objects posted to a
 * BackgroundWorker started in the constructor. sendTalksMap holds pending talks by room index and
 * postClients caches one sender per id. add stamps a talk's send time and starts a fixed-rate
 * resend timer for the first pending talk, and removeTalk cancels that timer once the map is
 * empty.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;

import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.tools.BackgroundWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public final class TalkSendManager {
	
	public static String updateChatAction = "com.melrevik.wibeetalk.chatmanage.intent.update.chat";

	/**
	 * Period of ResendTimerTask: 10000 means a timeout check is posted every 10 seconds while any
	 * talk is pending.
	 */
	public static int resendPeriodMs = 10000;
	public static int retryIntervalMs = 60000;
	public static int sendTimeoutMs = 300000;

	/**
	 * Null whenever no timer runs; add creates it only when null and removeTalk cancels and nulls
	 * it, so at most one timer exists.
	 */
	Timer resendTimer = null;
	int mqttQos = 1;
	int keepAliveSeconds = 60;

	BackgroundWorker postHandler = null;

	// 전송 메시지 map. key는 roomidx, value는 각각의 방에서 전송된 메시지.
	HashMap<String, ArrayList<NewTalkInfo>> sendTalksMap = new HashMap<String, ArrayList<NewTalkInfo>>();
	HashMap<String, ChatSender> postClients = new HashMap<String, ChatSender>();

	public TalkSendManager() {
		postHandler = new BackgroundWorker("PostMessageHandler");
		postHandler.start();
	}

	public final void sendTalk(final Context context, final MqttConnectInfo connectInfo, final String userId, NewTalkInfo newTalk) {

		if (context == null || connectInfo == null || newTalk == null) return;

		final NewTalkInfo talk = newTalk;

		SendTalkTask task = new SendTalkTask(this, talk, context, connectInfo, userId);

		postHandler.post(task);
	}

	public final void resendAll(Context context) {

		if (context == null || sendTalksMap == null) return;

		ResendAllTask task = new ResendAllTask(this, context);
		postHandler.post(task);
	}

	public final void addTalk(Context context, NewTalkInfo talk) {

		if(talk == null) return;

		AddTalkTask task = new AddTalkTask(this, context, talk);
		postHandler.post(task);
	}

	public final void removeTalk(NewTalkInfo talk) {

		// talk must not be null, since its room index is read before any check.
		String roomIdx = talk.getRoomIdx();

		if(sendTalksMap == null) return;

		ArrayList<NewTalkInfo> sendTalkList = sendTalksMap.get(roomIdx);

		if(sendTalkList != null) {
			// Only the first talk with a matching ckey is removed; a duplicate ckey in the same
			// list stays.
			for (int i = 0; i < sendTalkList.size(); i++) {
				// ckey가 같은 메시지만 삭제
				if (sendTalkList.get(i).getCkey().equals(talk.getCkey())) {
					new StringBuilder("remove talk. cKey is ").append(talk.getCkey());
					sendTalkList.remove(i);
					break;
				}
			}

			if (sendTalkList.size() == 0) {		// 방에서 전송된 메시지가 없으면 sendTalksMap에서 삭제
				new StringBuilder().append(roomIdx).append(" rooms send talk size is zero");
				sendTalksMap.remove(roomIdx);
			}
		}

		// 전송 중인 메시지가 더 이상 없으면 재전송 타이머 종료
		if(sendTalksMap.size() == 0) {
			if(resendTimer!=null) {
				resendTimer.cancel();
				resendTimer = null;
			}
		}
	}

	final void removeRoom(String roomIdx) {

		if ((sendTalksMap == null) || (postClients == null)) return;

		RemoveRoomTask task = new RemoveRoomTask(this, roomIdx);
		postHandler.post(task);
	}

	/**
	 * Returns the cached client for uId or creates one whose TalkPublishListener carries the same
	 * uId, so onQueueEmpty evicts exactly this entry.
	 */
	final ChatSender getPostMessageClient(Context context, String url, String topic, String uId, String mqID, String mqPW) {

		new StringBuilder("getPostMessageClient(), url is ").append(url).append(", topic is ").append(topic).append(", uId is ").append(uId);
		ChatSender client = postClients.get(uId);
		if (client == null) {
			client = new ChatSender(context, url, topic, mqttQos, keepAliveSeconds, uId, mqID, mqPW, new TalkPublishListener(this, context, uId));
			postClients.put(uId, client);
		}
		return client;
	}

	// 보낸 시각을 기록하여 전송 목록에 추가하고, 필요하면 재전송 타이머 시작
	final void add(Context context, NewTalkInfo talk) {

		if (talk == null) return;

		String roomIdx = talk.getRoomIdx();

		ArrayList<NewTalkInfo> sendTalkList = sendTalksMap.get(roomIdx);

		// Duplicates are judged by NewTalkInfo.equals; an equal talk already pending is ignored
		// and keeps its first send time.
		boolean contained = false;
		if (sendTalksMap != null) {
			ArrayList<NewTalkInfo> roomTalks = sendTalksMap.get(talk.getRoomIdx());
			if (roomTalks != null) {
				for (NewTalkInfo sent : roomTalks) {
					if (sent.equals(talk)) {
						contained = true;
						break;
					}
				}
			}
		}

		if (!contained) {
			if(sendTalkList == null) {
				sendTalkList = new ArrayList<NewTalkInfo>();
				sendTalksMap.put(roomIdx, sendTalkList);
			}

			new StringBuilder("add(), roomidx ").append(talk.getRoomIdx()).append(", ckey ").append(talk.getCkey());
			talk.setSendTime(System.currentTimeMillis());
			sendTalkList.add(talk);

			// With a null context the talk is still stored, but no timer starts until a later add
			// supplies a context.
			if(context != null && resendTimer == null) {

				resendTimer = new Timer();
				// Initial delay 0 posts the first check at once, then one every resendPeriodMs.
				resendTimer.scheduleAtFixedRate(new ResendTimerTask(this, context), 0L, resendPeriodMs);
			}
		}
	}
}
