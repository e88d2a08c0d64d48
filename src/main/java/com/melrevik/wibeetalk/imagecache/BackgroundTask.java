/*
 * Runs a task once on an executor. executeOnExecutor stores the params on the worker and submits
 * its FutureTask. postResult sends the result to sHandler as a TaskResult message, and finish
 * routes it to onCancelled or onPostExecute before marking the task finished. mStatus moves from
 * PENDING to RUNNING to FINISHED, and a second execute throws.
 */
package com.melrevik.wibeetalk.imagecache;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask<Params, Progress, Result> {
	private static final ThreadFactory sThreadFactory = new BackgroundThreadFactory();
	private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(10);
	/**
	 * Up to 10 threads start before any queuing, then 10 tasks queue, then threads grow to 64,
	 * with threads above 10 ending after one idle second. Past that, the oldest queued task is
	 * dropped to admit the new one.
	 */
	public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(10, 64, 1L, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory,
			new ThreadPoolExecutor.DiscardOldestPolicy());
	public static final Executor SERIAL_EXECUTOR = new SerialExecutor();
	
	/**
	 * No rejection handler is passed, so the default AbortPolicy applies and a rejected submission
	 * throws RejectedExecutionException.
	 */
	public static final Executor sDownloadExecutor = new ThreadPoolExecutor(2, 20, 1L, TimeUnit.SECONDS, new DownloadQueue(), sThreadFactory);
	
	private static final int MESSAGE_POST_RESULT = 0x1;

	private static final InternalHandler sHandler = new InternalHandler();

	/**
	 * execute() submits here, and it starts as SERIAL_EXECUTOR.
	 */
	private static volatile Executor sDefaultExecutor = SERIAL_EXECUTOR;

	private final WorkerTask<Params, Result> mWorker;
	private final FutureTask<Result> mFuture;

	volatile int mStatus = Status.PENDING;

	final AtomicBoolean mCancelled = new AtomicBoolean();
	final AtomicBoolean mTaskInvoked = new AtomicBoolean();

	@SuppressWarnings("unchecked")
	public BackgroundTask() {
		mWorker = new WorkerCallable(this);
		mFuture = new TaskFutureTask(this, mWorker);
	}

	protected void onPostExecute(Result result) {
	}

	@SuppressWarnings("unchecked")
	Result postResult(Result result) {
		sHandler.obtainMessage(MESSAGE_POST_RESULT, new TaskResult(this, result))
				.sendToTarget();

		return result;
	}

	// Posts the result only if the worker has not been invoked
	void postResultIfNotInvoked(Result result) {
		if (!mTaskInvoked.get()) {
			postResult(result);
		}
	}

	protected void onCancelled(Result result) {
	}

	public final boolean isCancelled() {
		return mCancelled.get();
	}

	/**
	 * The flag is set before the future is cancelled, so finish sees isCancelled and calls
	 * onCancelled. cancel(true) may interrupt a running doInBackground.
	 */
	public final boolean cancel() {
		mCancelled.set(true);
		return mFuture.cancel(true);
	}

	protected abstract Result doInBackground(Params... params);

	public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
		return executeOnExecutor(sDefaultExecutor, params);
	}

	public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor exec,
			Params... params) {
		if (mStatus != Status.PENDING) {
			switch (mStatus) {
				case Status.RUNNING:
					throw new IllegalStateException("Cannot execute task:" + " the task is already running.");
				case Status.FINISHED:
					throw new IllegalStateException("Cannot execute task:" + " the task has already been executed " + "(a task can be executed only once)");
			}
		}

		// Params are stored before submission, so the worker finds them when it runs.
		mStatus = Status.RUNNING;
		mWorker.params = params;
		exec.execute(mFuture);

		return this;
	}

	void finish(Result result) {
		if (isCancelled()) {
			onCancelled(result);
		} else {
			onPostExecute(result);
		}
		mStatus = Status.FINISHED;
	}
}
