/*
 * Finishes a room delete request. On success it removes each listed room locally, deletes that
 * room's cached background and profile image files, and clears its stored settings. It also
 * cancels notifications when the room was the last one notified. The listener always receives the
 * server's success flag, even when nothing local changed.
 */
package com.melrevik.wibeetalk.chatmanage;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.RoomInfo;
import com.melrevik.wibeetalk.imagecache.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

final class RoomDeleteCallback implements Callback {
	/**
	 * 채팅방 관리자. 
	 */
	final ChatRoomManager manager;
	
	/**
	 * 채팅방 목록. 
	 */
	final ArrayList roomIdxs;
	
	/**
	 * 컨텍스트. 
	 */
	final Context context;
	
	/**
	 * 리스너. 
	 */
	final ResultCallback listener;
	
	/**
	 * 생성자. 
	 * @param m		채팅방 관리자
	 * @param r		채팅방 목록
	 * @param c		컨텍스트
	 * @param l		리스너
	 */
	RoomDeleteCallback(ChatRoomManager m, ArrayList r, Context c, ResultCallback l) {
		manager = m;
		roomIdxs = r;
		context = c;
		listener = l;
	}
	
	/**
	 * 응답 처리. 
	 * @param success	성공 여부
	 * @param result	결과
	 */
	@Override
	public final void onResult(boolean success, Map<String, Object> result) {
		// On failure no local state is touched, but the listener is still told false.
		if (success) {
			Iterator keys = roomIdxs.iterator();
			
			while (keys.hasNext()) {
				String roomIdx = (String) keys.next();
				RoomInfo roomInfo = manager.getRoomByIdx(roomIdx);
				
				// 방 정보를 제거한다. 
				manager.removeRoom(context, roomInfo);
				
				// 방 배경, 프로필 이미지 파일을 제거한다. 
				new File(ImageLoader.getCacheDir(context), String.format("%s_room_backgroundImage.jpg", roomIdx)).delete();
				// delete returns false for a missing file; that result is ignored.
				new File(ImageLoader.getCacheDir(context), String.format("%s_room_profileImage.jpg", roomIdx)).delete();
				
				// Settings are written per room and committed synchronously in each loop pass.
				SharedPreferences prefs = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				
				// Announcement popup off 
				editor.putBoolean(String.format("%s/hideannounce", roomIdx), true);
				// The keys embed roomIdx, so only this room's entries are removed, while its
				// announcement flag is set to true rather than removed.
				editor.remove(String.format("%s_chatFontSize", roomIdx));
				editor.remove(String.format("%s_room_backgroundImage", roomIdx));
				editor.remove("room_translate_info_" + roomIdx);
				
				editor.commit();
				// 노티 취소한다. 
				if (roomIdx != null) { 
					try {
						NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
						// "0" is the default when no notification was recorded; on a match
						// cancelAll clears every notification of the app, not only this room's.
						String notifyRoomIdx = context.getSharedPreferences("dontalk", Context.MODE_PRIVATE).getString("notifiedroomidx", "0");
						if (roomIdx.equals(notifyRoomIdx)) {
							notificationManager.cancelAll();
						}
					} catch (Exception e) {
						// Any failure here is printed and the loop moves on to the next room.
						e.printStackTrace();
					}
				}
			}
		}
		
		if (listener != null) {
			listener.onResult(success);
		}
	}
}
