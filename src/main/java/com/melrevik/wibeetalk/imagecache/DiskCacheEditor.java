package com.melrevik.wibeetalk.imagecache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A cache entry being written: it takes the key's place on commit, and is dropped on abort.
 */
public final class DiskCacheEditor {
	final DiskLruCache cache;
	final File target;
	final File temp;

	DiskCacheEditor(DiskLruCache cache, File target) {
		this.cache = cache;
		this.target = target;
		this.temp = new File(target.getPath() + ".tmp");
	}

	public OutputStream newOutputStream() throws IOException {
		return new FileOutputStream(temp);
	}

	public void commit() throws IOException {
		if (!temp.renameTo(target))
			throw new IOException("cannot write " + target);
		cache.flush();
	}

	public void abort() {
		temp.delete();
	}
}
