/*
 * Numbers image threads from 1, so the first is "ImageLoader #1"; the atomic counter keeps numbers
 * unique across threads.
 */
package com.melrevik.wibeetalk.imagecache;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the image download threads "ImageLoader #n".
 */
final class BitmapThreadFactory implements ThreadFactory {
	private final AtomicInteger count = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		return new Thread(r, "ImageLoader #" + count.getAndIncrement());
	}
}
