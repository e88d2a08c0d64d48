package com.melrevik.wibeetalk.chatmanage;

import android.os.AsyncTask;
import android.os.Handler;

import com.melrevik.wibeetalk.LastIndexRecord;
import com.melrevik.wibeetalk.ChatRoom;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.LastIndexLoader;
import com.melrevik.wibeetalk.NewTalkInfo;
import com.melrevik.wibeetalk.RoomDatabaseWriter;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.userobject.UserManager;
import com.melrevik.wibeetalk.prefs.PreferenceStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Parses a chat page in the background, then applies read states, open-pung checks, new and
 * deleted talks and index updates on the UI thread. It chains another fetch while "nextIdx" is
 * positive.
 */
final class RoomChatLoadTask extends AsyncTask {
	/**
	 * 부모 호출자. 
	 */
	final RoomChatFetchCallback owner;
	
	/**
	 * 서버 정보. 
	 */
	final Map response;

	/**
	 * 마지막 확인 인덱스. 
	 */
	Map<String, Object> verifyRecv = null;
	
	/**
	 * 읽음 상태. 
	 */
	HashMap<String, ChatRoom> readInfoByUser = null;
	
	/**
	 * 서버 마지막 일련 번호. 
	 */
	long lastIdx = -1l;
	
	/**
	 * 오픈펀치 정보. 
	 */
	Map<String, Object> openPung = null;
	
	/**
	 * 신규 톡 리스트. 
	 */
	ArrayList<NewTalkInfo> chats = null;
	
	/**
	 * 삭제 톡 리스트. 
	 */
	ArrayList<NewTalkInfo> deletedChats = null;
	
	/**
	 * 생성자. 
	 * @param e		부모 호출자
	 * @param r		서버 정보
	 */
	RoomChatLoadTask(RoomChatFetchCallback e, Map r) {
		owner = e;
		response = r;
	}
	
	/**
	 * 백그라운드 스레드 작업. 
	 * @param params	파라미터 테이블
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected final Object doInBackground(Object[] params) {
		// 마지막 확인 인덱스. 
		verifyRecv = (Map) response.get("verifyrecv");
		readInfoByUser = new HashMap<String, ChatRoom>();
		
		// 서버 마지막 일련 번호. 
		lastIdx = Global.Long(response.get("lidx"));
		
		// 읽음 상태 처리. 
		if (verifyRecv != null) {
			for (Object k : verifyRecv.keySet()) {
				String userIdx = (String) k;
				Object verifyObj = verifyRecv.get(k);
				long verify = Global.Long(verifyObj);
				
				// Only read marks at or below the server's last index go into the bulk merge.
				// Higher ones are clamped in onPostExecute.
				if (lastIdx >= verify) {
					// 읽음 처리한다. 
					ChatRoom chatRoom = new ChatRoom(owner.roomIdx, userIdx, verify);
					readInfoByUser.put(userIdx, chatRoom);
				}
			}
		}
		
		// Open punch check. 
		openPung = (Map) response.get("openPung");
		
		// 신규 톡, 삭제 톡 정보. 
		ArrayList receivedChats = (ArrayList) response.get("chats");

		if (receivedChats != null) {
			chats = ChatRoomManager.parseTalks(owner.context, receivedChats);
		}
		if (chats != null && chats.size() > 0) {
			for (NewTalkInfo chatInfo : chats) {
				new StringBuilder("reqGetRoomChat(), result chat ").append( 
						chatInfo.getIdx()).append(" message : ")
						.append(chatInfo.getMessage());
			}
		}
		
		ArrayList deletedList = (ArrayList) response
				.get("delchats");

		if (deletedList != null) {
			deletedChats = ChatRoomManager.parseTalks(owner.context, deletedList);
		}
		
		return null;
	}
	
	/**
	 * UI 스레드 처리. 
	 * @param result	결과
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected final void onPostExecute(Object result) {
		RoomInfo info = owner.manager.getRoomByIdx(owner.roomIdx);
		
		if (info != null) {
			if (verifyRecv != null) {
				for (String userIdx : verifyRecv.keySet()) {
					long verifyIdx = Global.Long(verifyRecv.get(userIdx));
					// Example: with lidx 100 and a user mark of 105, the user is saved as having
					// read up to 100.
					if (lastIdx < verifyIdx) {
						// 서버의 마지막 메시지 번호까지만 읽은 것으로 표시한다. 
						owner.manager.saveReadInfo(owner.context, owner.roomIdx, userIdx, lastIdx, true);
					}
				}
				
				// 읽음 상태를 저장한다. 
				owner.manager.mergeReadInfo(owner.context, owner.roomIdx, readInfoByUser);
			}
			
			// Open punch check. 
			if (openPung != null) {
				String myUserIdx = UserManager.getInstance().getUserIdx();
				long readTime = info.getOpenPungCheckTime();
				
				for (String key : openPung.keySet()) {
					long pungIdx = Global.Long(key);
					long timeV = Global.Long(openPung.get(key));
					// The pattern reads seconds in a fixed +09:00 zone; values are read as digits
					// of the long.
					SimpleDateFormat formatter = new SimpleDateFormat(
							"yyMMddHHmmss", Locale.KOREA);
					formatter.setTimeZone(TimeZone.getTimeZone("GMT+0900"));
					Date date;
					try {
						date = formatter.parse(String.valueOf(timeV));
						// Entries older than the room's last check time are skipped. Afterward the
						// check time moves to now, so each entry is applied once.
						if (readTime > date.getTime()) {
							continue;
						}
						
						owner.manager.setPungClick(owner.context, owner.roomIdx, myUserIdx, pungIdx, date.getTime());
					} catch (ParseException e) {
						e.printStackTrace();
					} 
				}
				
				// readtime 초기화.
				info.setOpenPungCheckTime(PreferenceStore.getSyncedTime());
				RoomDatabaseWriter.updateItemInDatabase(owner.context, info);
			}
			
			// 신규 톡을 적용한다. 
			ArrayList<NewTalkInfo> filterdChat = null;
			
			if (chats != null && chats.size() > 0) {
				owner.manager.updateLastIdx(owner.context, chats);
				
				// 톡 정보를 전달한다. 
				filterdChat = owner.manager.filterIncomingTalks(owner.context, 
						owner.roomIdx, chats);
				
				// 읽음 상태를 캐시하고 업데이트한다. 
				readInfoByUser.clear();
				
				for (NewTalkInfo chatInfo : filterdChat) {
					ChatRoom chatRoom = new ChatRoom(owner.roomIdx, 
							chatInfo.getSender(), chatInfo.getIdx());
					readInfoByUser.put(chatInfo.getSender(), chatRoom);
				}
				
				// 읽음 상태를 저장한다. 
				owner.manager.mergeReadInfo(owner.context, owner.roomIdx, readInfoByUser);
				
				// 방 마지막 채팅 정보를 저장. 
				owner.manager.saveLastChatList(owner.context, filterdChat);
				
				if (filterdChat.size() > 0) {
					// If this room is on screen, only the last filtered talk is pushed to it;
					// otherwise the talks count as unread.
					if (owner.manager.chatActivity != null 
							&& owner.roomIdx.equals(owner.manager.chatActivity.getCurrentRoomIdx())) {
						// 채팅 화면을 바로 띄우고 있다. 
						NewTalkInfo lastTalkInfo = filterdChat.get(filterdChat.size() - 1);
						owner.manager.chatActivity.addNewTalk(lastTalkInfo);
					} else {
						// 카운트. 
						owner.manager.countUnread(owner.context, info, filterdChat);
					}
				}
				
				// Index info를 갱신한다. 
				LastIndexRecord indexInfo = owner.manager.getIndexInfo(owner.roomIdx);
				if (lastIdx < indexInfo.getMinIndex()) {
					long maxIndex = 0;
					
					// chats is non-empty here, so the largest talk index always wins; the lastIdx
					// branch cannot run.
					if (chats.size() > 0) {
						for (NewTalkInfo chatInfo : chats) {
							long chatidx = chatInfo.getIdx();
							if (maxIndex < chatidx) {
								maxIndex = chatidx;
							}
						}
					} else {
						maxIndex = lastIdx;
					}
					
					indexInfo.setMinIndex(maxIndex);
					
					if (indexInfo.getId() > -1l) {
						LastIndexLoader.updateItem(owner.context, indexInfo);
					} else {
						owner.manager.indexInfoByRoom.put(owner.roomIdx, indexInfo);
						LastIndexLoader.insertItem(owner.context, indexInfo);
					}
				}
			}
			
			// 삭제된 톡을 적용한다. 
			ArrayList<NewTalkInfo> 	deleteFilterdChat = null;
			if (deletedChats != null && deletedChats.size() > 0) {
				owner.manager.updateDIdx(owner.context, owner.roomIdx, deletedChats);
				
				// 톡 정보를 전달한다. 
				deleteFilterdChat = owner.manager.processDeleteChats(owner.context, deletedChats);
			}
			
			if (owner.listener != null) {
				// 신규 톡, 삭제 톡 적용 완료 통보. 
				owner.listener.onChatsChanged(filterdChat, deleteFilterdChat, true);
			}
			
			// Each new page is posted to the main looper, so a chain of pages runs one after
			// another without nesting.
			if (Global.Int(response.get("nextIdx")) > 0) {
				// 다음 채팅을 이어서 가져온다. 
				Handler h = new Handler();
				RoomRefreshRunnable runnable = new RoomRefreshRunnable(this);
				h.post(runnable);
			}
		}
	}
}
