package com.melrevik.wibeetalk.imagecache;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A folder of files, one per key, kept under a size limit by removing the least recently used.
 */
public final class DiskLruCache {
	final File dir;
	final long maxSize;
	boolean closed;

	DiskLruCache(File dir, long maxSize) {
		this.dir = dir;
		this.maxSize = maxSize;
	}

	public static DiskLruCache open(File dir, long maxSize) throws IOException {
		if (!dir.exists() && !dir.mkdirs())
			throw new IOException("cannot create " + dir);
		return new DiskLruCache(dir, maxSize);
	}

	File file(String key) {
		return new File(dir, key);
	}

	/** The entry of the key, or null; reading it counts as a use. */
	public synchronized DiskCacheSnapshot get(String key) throws IOException {
		File f = file(key);
		if (closed || !f.isFile())
			return null;
		f.setLastModified(System.currentTimeMillis());
		return new DiskCacheSnapshot(f);
	}

	public synchronized DiskCacheEditor edit(String key) throws IOException {
		if (closed)
			throw new IllegalStateException("cache is closed");
		return new DiskCacheEditor(this, file(key));
	}

	public boolean isClosed() {
		return closed;
	}

	public synchronized void flush() throws IOException {
		evictTo(maxSize);
	}

	/** Removes the oldest files until the folder holds at most value bytes; true if any went. */
	public synchronized boolean evictTo(long value) {
		File[] list = dir.listFiles();
		if (list == null)
			return false;
		Arrays.sort(list, new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				return Long.compare(a.lastModified(), b.lastModified());
			}
		});
		long size = ImageCache.directorySize(dir);
		boolean removed = false;
		for (int i = 0; i < list.length && size > value; i++) {
			size -= list[i].length();
			removed |= list[i].delete();
		}
		return removed;
	}

	public synchronized void close() throws IOException {
		closed = true;
	}

	/** Closes the cache and removes all its files. */
	public synchronized void delete() throws IOException {
		close();
		File[] list = dir.listFiles();
		if (list != null)
			for (File f : list)
				f.delete();
	}
}
