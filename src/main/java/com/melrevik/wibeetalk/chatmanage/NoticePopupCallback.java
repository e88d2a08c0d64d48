package com.melrevik.wibeetalk.chatmanage;

import android.content.Context;
import android.os.AsyncTask;

import com.melrevik.api.Callback;
import com.melrevik.wibeetalk.Global;

import java.util.Map;

/**
 * Starts the notice popup task for an accepted reply. A rejected reply does nothing, with no
 * callback to notify.
 */
final class NoticePopupCallback implements Callback {
	/**
	 * 채팅방 관리자. 
	 */
	final ChatRoomManager manager;
	
	/**
	 * 컨텍스트. 
	 */
	final Context context;
	
	/**
	 * 생성자. 
	 * @param m		채팅방 관리자
	 * @param c		컨텍스트
	 */
	NoticePopupCallback(ChatRoomManager m, Context c) {
		manager = m;
		context = c;
	}
	
	/**
	 * 응답 처리. 
	 * @param success	성공 여부
	 * @param result	결과
	 */
	@Override
	public final void onResult(boolean success, Map<String, Object> result) {
		if (result != null && Global.safeRet(result)) {
			NoticePopupTask task = new NoticePopupTask(this, result);
			// The thread pool executor lets this task run alongside other AsyncTasks instead of
			// queuing behind them.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
}
