package com.melrevik.wibeetalk.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Delivers the guard task's result to the callback.
 */
final class CodeGuardHandler extends Handler {
	final Context context;
	final GuardCallback callback;
	final CodeGuardManager manager;

	CodeGuardHandler(CodeGuardManager holder, Context context, GuardCallback callback) {
		manager = holder;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 102) {
			String result = null;
			try {
				result = manager.task.getResult();
			} catch (Exception e) {
				return;
			}
			manager.task.stop();
			manager.task.release();
			if (callback != null) {
				callback.onResult(result);
			}
		}
	}
}
