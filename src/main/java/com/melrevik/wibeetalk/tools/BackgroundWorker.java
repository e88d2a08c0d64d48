/*
 * Queues tasks onto a named HandlerThread, and can also queue work onto the main thread. Call
 * start first: until the thread runs, getLooper returns null, and post or postDelayed then drops
 * the task without a word.
 */
package com.melrevik.wibeetalk.tools;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class BackgroundWorker 
{
	HandlerThread thread;
	Handler handler;
	public BackgroundWorker(String s)
	{
		thread = new HandlerThread(s);
	}
	public final void start()
	{
		thread.start();
	}
	public final void quit()
	{
		thread.quit();
	}
	
	public final void post(Runnable r)
	{
		Looper looper = thread.getLooper();
		if (looper == null) return;
		// The handler is made on first use and kept, so remove can only cancel tasks queued
		// through post.
		if (handler == null) handler = new Handler(looper);
		handler.post(r);
	}

	/** Drops a posted task that has not run yet. */
	public final void remove(Runnable r)
	{
		if (handler != null) handler.removeCallbacks(r);
	}

	public final void postDelayed(Runnable r)
	{
		Looper looper = thread.getLooper();
		if (looper == null) return;		
		// Each call makes a new Handler with a fixed 100 ms delay.
		new Handler(looper).postDelayed(r, 100);
	}
	public static void postToMainThread(Runnable r)
	{
		Looper looper = Looper.getMainLooper();
		if (looper == null) return;
		new Handler(looper).post(r);
	}
}
