package com.melrevik.wibeetalk;

/**
 * Tells whether a transfer may go on at the given size.
 */
public interface SizeFilter {
	boolean isSizeAllowed(long bytesTransferred);
}
