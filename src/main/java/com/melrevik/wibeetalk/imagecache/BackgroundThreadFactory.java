/*
 * Numbers background threads from 1; getAndIncrement keeps the numbers unique even when threads
 * are made at once.
 */
package com.melrevik.wibeetalk.imagecache;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the background task threads "BackgroundTask #n".
 */
final class BackgroundThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "BackgroundTask #" + count.getAndIncrement());
	}
}
