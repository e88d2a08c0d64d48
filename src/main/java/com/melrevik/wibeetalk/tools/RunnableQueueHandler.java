/*
 * Runs the head of a RunnableQueue, whether triggered as a message or as an idle callback. It
 * removes the item under the list lock, runs it outside the lock, then dispatches the next item.
 */
package com.melrevik.wibeetalk.tools;

import android.os.Handler;
import android.os.Message;
import android.os.MessageQueue;

final class RunnableQueueHandler extends Handler implements MessageQueue.IdleHandler {
	final RunnableQueue owner;

	RunnableQueueHandler(RunnableQueue owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final boolean queueIdle() {
		handleMessage(null);
		// Returning false removes this idle handler after one run; dispatchNext adds it again if
		// needed.
		return false;
	}

	@Override
	public final void handleMessage(Message msg) {
		final Runnable task;

		synchronized (owner.runnables) {
			if (owner.runnables.size() == 0)
				return;

			task = owner.runnables.removeFirst().first;
		}

		task.run();

		synchronized (owner.runnables) {
			owner.dispatchNext();
		}
	}
}
