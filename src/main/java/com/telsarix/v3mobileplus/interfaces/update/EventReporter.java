/*
 * Starts a background check and keeps the listener list that the worker thread reads when it
 * finishes.
 */
package com.telsarix.v3mobileplus.interfaces.update;

import android.content.Context;

import com.telsarix.v3mobileplus.interfaces.ServiceEventListener;

import java.util.ArrayList;

public final class EventReporter {
	/**
	 * Connect and read timeout in milliseconds for the worker's download.
	 */
	int timeout = 20000;
	private ReportWorker worker = null;
	ArrayList<ServiceEventListener> listeners = null;
	/**
	 * Returns at once; the work runs on the new thread.
	 */
	public final void start(Context context, ArrayList<ServiceEventListener> listeners) {
		this.listeners = listeners;
		this.worker = new ReportWorker(this, context);
		this.worker.start();
	}
	/**
	 * Called from the worker thread, not from the caller of start.
	 */
	static void notifyListeners(EventReporter reporter) {
		if (reporter.listeners != null && reporter.listeners.size() > 0) {
			// Listeners are iterated but none of them is called.
			for (ServiceEventListener listener : reporter.listeners) {
			}
		}
	}
}
