/*
 * Holds the one FileInfoManager instance shared across the file package.
 */
package com.melrevik.wibeetalk.file;

final class CacheHolder {
	static final FileInfoManager shared = new FileInfoManager();
}
