/*
 * Runs after each batch save started by UserInfoBatchTask; on success it posts the friend-list and
 * chatting-list reload notifications using the task's context.
 */
package com.melrevik.wibeetalk.userobject;

import com.melrevik.wibeetalk.Global;
import com.melrevik.wibeetalk.ResultCallback;
import com.melrevik.wibeetalk.service.DontalkService;

final class BatchNotifyCallback implements ResultCallback {

	final UserInfoBatchTask task;

	BatchNotifyCallback(UserInfoBatchTask task) {
		this.task = task;
	}

	@Override
	public final void onResult(boolean success) {
		// A failed batch posts nothing.
		if (success) {
			Global.postNoti(task.context, DontalkService.friendReloadAction);
			Global.postNoti(task.context, DontalkService.chattingListReloadAction);
		}
	}

}
