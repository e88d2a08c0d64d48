/*
 * Callbacks to flush, evict down to a value, and close.
 */
package com.melrevik.wibeetalk.imagecache;

public interface DownloadListener {

	public void flush();
	public boolean evictTo(long value);
	public void close();

}
