/*
 * Bound to the main looper, so finish runs on the main thread whatever thread sent the message.
 */
package com.melrevik.wibeetalk.imagecache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Finishes the tasks on the main thread.
 */
final class InternalHandler extends Handler {
	InternalHandler() {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a TaskResult.
		TaskResult result = (TaskResult) msg.obj;
		result.task.finish(result.data);
	}
}
