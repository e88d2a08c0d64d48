/*
 * Wraps one cache file; each getInputStream call opens a new stream that the caller must close.
 */
package com.melrevik.wibeetalk.imagecache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A cache entry to read.
 */
public final class DiskCacheSnapshot {
	final File file;

	DiskCacheSnapshot(File file) {
		this.file = file;
	}

	public InputStream getInputStream() throws IOException {
		return new FileInputStream(file);
	}
}
