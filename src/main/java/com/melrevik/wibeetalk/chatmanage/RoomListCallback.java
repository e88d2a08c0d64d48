package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.os.AsyncTask;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.ResultCallback;

import java.util.Map;

/**
 * Passes an accepted room list reply to RoomDiffTask. Any other reply reports false to the
 * listener right away.
 */
final class RoomListCallback implements Callback {
	/**
	 * 채팅방 관리자. 
	 */
	final ChatRoomManager manager;
	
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
	 * @param c		컨텍스트
	 * @param l		리스너
	 */
	RoomListCallback(ChatRoomManager m, Context c, ResultCallback l) {
		manager = m;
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
		if (result != null && Global.safeRet(result)) {
			RoomDiffTask task = new RoomDiffTask(this, result);
			// The diff runs on the thread pool; the listener is called from the task's
			// onPostExecute.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			if (listener != null) {
				listener.onResult(false);
			}
		}
	}
}
