/*
 * Does the same delivery as CodeGuardHandler, but reaches the manager and callback through a
 * CodeGuardStarter. If reading the error message throws, the message is dropped without clearing
 * the task or calling the callback.
 */
package com.melrevik.wibeetalk.tools;

import android.os.Handler;
import android.os.Message;

final class GuardResultHandler extends Handler {
	final CodeGuardStarter holder;

	GuardResultHandler(CodeGuardStarter holder) {
		this.holder = holder;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 102) {
			String result = null;
			try {
				result = holder.manager.task.getErrorMessage();
			} catch (Exception e) {
				return;
			}
			holder.manager.task.clearResult();
			holder.manager.task.clearResultAgain();
			if (holder.callback != null) {
				holder.callback.onResult(result);
			}
		}
	}
}
