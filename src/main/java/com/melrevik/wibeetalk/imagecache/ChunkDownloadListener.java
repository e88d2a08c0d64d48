package com.melrevik.wibeetalk.imagecache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Follows one part of a download split in parts: a finished part leaves the pending list, a
 * failed one is put in the failed list, which stops the other parts and the whole download.
 */
final class ChunkDownloadListener {
	final ImageLoader loader;
	final ArrayList<String> pending;
	final String key;
	final ArrayList<String> failed;
	final ProgressCallback callback;
	final HashMap<String, Long> sizes;
	final long fileSize;
	final String fileNameKey;

	ChunkDownloadListener(ImageLoader loader, ArrayList<String> pending, String key, ArrayList<String> failed,
			ProgressCallback callback, HashMap<String, Long> sizes, long fileSize, String fileNameKey) {
		this.loader = loader;
		this.pending = pending;
		this.key = key;
		this.failed = failed;
		this.callback = callback;
		this.sizes = sizes;
		this.fileSize = fileSize;
		this.fileNameKey = fileNameKey;
	}

	void onDownloadComplete() {
		synchronized (pending) {
			pending.remove(key);
		}
	}

	void onDownloadFailed() {
		synchronized (pending) {
			failed.add(key);
			pending.remove(key);
		}
	}

	/** Records the bytes of this part; true tells the part to stop (another part failed or the caller said so). */
	boolean onProgress(long length) {
		long total = 0;
		synchronized (pending) {
			sizes.put(key, length);
			for (Long l : sizes.values())
				total += l;
			if (!failed.isEmpty())
				return true;
		}
		return callback != null && callback.inRange(total, fileSize);
	}
}
