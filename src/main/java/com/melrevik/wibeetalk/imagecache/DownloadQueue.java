package com.melrevik.wibeetalk.imagecache;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * The download pool's queue: the newest request runs first, so the pictures on screen now come
 * before those scrolled past.
 */
final class DownloadQueue extends LinkedBlockingDeque<Runnable> {
	@Override
	public boolean offer(Runnable r) {
		return offerFirst(r);
	}
}
