/*
 * Runs enqueued Runnables one at a time, in order, on the looper of the constructing thread. Only
 * adding to an empty list starts dispatch; after that, each finished run dispatches the next.
 * QueuedRunnable items wait for the message queue to go idle, while others are sent as a handler
 * message.
 */
package com.melrevik.wibeetalk.tools;

import android.os.Looper;
import android.os.MessageQueue;
import android.util.Pair;

import java.util.LinkedList;

public final class RunnableQueue {
	LinkedList<Pair<Runnable, Integer>> runnables;
	private RunnableQueueHandler handler;
	private MessageQueue messageQueue;

	public RunnableQueue() {
		super();
		runnables = new LinkedList<Pair<Runnable, Integer>>();
		handler = new RunnableQueueHandler(this);
		messageQueue = Looper.myQueue();
	}

	final void dispatchNext() {
		if (runnables.size() > 0) {
			final Runnable task = runnables.getFirst().first;
			if (task instanceof QueuedRunnable) {
				// queued runnables wait until the looper is idle
				messageQueue.addIdleHandler(handler);
			} else {
				handler.sendEmptyMessage(1);
			}
		}
	}

	public final void enqueue(Runnable runnable) {
		synchronized (runnables) {
			runnables.add(new Pair<Runnable, Integer>(runnable, 0));
			// A size above one means a dispatch is already pending, and the handler will pick this
			// item up after the earlier ones.
			if (runnables.size() == 1)
				dispatchNext();
		}
	}
}
