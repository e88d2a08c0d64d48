package com.melrevik.wibeetalk.imagecache;

/**
 * The states of a BackgroundTask: not started, running, finished.
 */
final class Status {
	static final int PENDING = 0;
	static final int RUNNING = 1;
	static final int FINISHED = 2;
}
