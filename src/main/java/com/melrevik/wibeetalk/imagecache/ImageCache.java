package com.melrevik.wibeetalk.imagecache;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * The loaded pictures kept in memory, and the local files known for a key (a picture just sent
 * or taken is shown from its file without downloading it).
 */
public class ImageCache {
	static ImageCache instance;

	final CacheParams params;
	LruCache<String, BitmapDrawable> memory;
	final Map<String, String> files = new HashMap<String, String>();

	ImageCache(CacheParams params) {
		this.params = params;
		initMemory();
	}

	public static synchronized ImageCache getInstance(CacheParams params, Context context) {
		if (instance == null)
			instance = new ImageCache(params);
		return instance;
	}

	void initMemory() {
		memory = new LruCache<String, BitmapDrawable>(Math.max(1, params.memoryCacheSize)) {
			@Override
			protected int sizeOf(String key, BitmapDrawable value) {
				return Math.max(1, value.getBitmap().getByteCount() / 1024);
			}
		};
	}

	/** Called off the main thread once the worker's caches open; the memory cache needs nothing. */
	public void initCache() {
	}

	public BitmapDrawable getBitmapFromMemCache(String key) {
		return key == null ? null : memory.get(key);
	}

	public void putDrawable(String key, BitmapDrawable value) {
		if (key != null && value != null)
			memory.put(key, value);
	}

	/** Records the local file of a key; with memCacheOnly false it also stays for later starts of the loader. */
	public void putFile(String key, String filePath, boolean memCacheOnly) {
		if (key == null || filePath == null)
			return;
		synchronized (files) {
			files.put(key, filePath);
		}
	}

	public File getFile(Context context, String key) {
		String path;
		synchronized (files) {
			path = files.get(key);
		}
		return path != null && new File(path).exists() ? new File(path) : null;
	}

	public boolean containsKey(String key) {
		synchronized (files) {
			if (files.containsKey(key))
				return true;
		}
		return getBitmapFromMemCache(key) != null;
	}

	public boolean isCached(String key) {
		return containsKey(key);
	}

	/** Drops the pictures held in memory. */
	public void flushInternal() {
		memory.evictAll();
	}

	public void flush() {
		flushInternal();
	}

	public void clearCache() {
		memory.evictAll();
		synchronized (files) {
			files.clear();
		}
	}

	public void close() {
		memory.evictAll();
	}

	public static File getDiskCacheDir(Context context, String name) {
		return new File(context.getCacheDir(), name);
	}

	public static long directorySize(File dir) {
		long size = 0;
		File[] list = dir.listFiles();
		if (list != null)
			for (File f : list)
				size += f.isDirectory() ? directorySize(f) : f.length();
		return size;
	}

	public static long getCacheSize(File dir) {
		return directorySize(dir);
	}

	public static long getAvailableSpace(File dir) {
		return dir.getUsableSpace();
	}

	/** The MD5 of the key in hex, a safe file name. */
	public static String hashKeyForDisk(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(String.valueOf(key).hashCode());
		}
	}
}
