/*
 * Numbers threads in the order they are created: the first is 1, the second 2, and so on.
 */
package com.melrevik.api;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the request pool's threads "ApiClient #n".
 */
final class PoolThreadFactory implements ThreadFactory {
	/**
	 * getAndIncrement is atomic, so threads created at the same time never get the same number.
	 */
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "ApiClient #" + count.getAndIncrement());
	}
}
