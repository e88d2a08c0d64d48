/*
 * Hands the manager task's result to a callback when message 102 arrives. It reads the error
 * message, clears the task through both clear methods, and then calls the callback if there is
 * one. Other message codes are ignored.
 */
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
				result = manager.task.getErrorMessage();
			} catch (Exception e) {
				// A failed read returns before clearing, so the stored result stays and no
				// callback runs.
				return;
			}
			manager.task.clearResult();
			manager.task.clearResultAgain();
			if (callback != null) {
				callback.onResult(result);
			}
		}
	}
}
