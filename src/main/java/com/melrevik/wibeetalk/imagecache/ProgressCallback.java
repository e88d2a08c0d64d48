/*
 * Declares one check, inRange, over a start and an end offset.
 */
package com.melrevik.wibeetalk.imagecache;

public interface ProgressCallback {
	public boolean inRange(long offset, long endOffset);
}
