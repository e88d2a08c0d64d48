/* Stand-in for the app's native ICU library (libicu4c): the alphabetic index comes from the platform's android.icu. */
package com.melrevik.dontalk2.icu;

import android.icu.text.AlphabeticIndex;
import android.icu.util.ULocale;

import java.util.HashMap;
import java.util.Map;

/**
 * The native calls of the contact labels, on android.icu's AlphabeticIndex. A handle is a key to
 * one index; the second argument of createAlphabeticIndex (the path of the extracted ICU data that
 * the native library read) is not needed here.
 */
public class libicu {
	static final Map<Long, AlphabeticIndex<String>> indexes = new HashMap<Long, AlphabeticIndex<String>>();
	static final Map<Long, AlphabeticIndex.ImmutableIndex<String>> built = new HashMap<Long, AlphabeticIndex.ImmutableIndex<String>>();
	static long nextHandle = 1;

	public static final synchronized long createAlphabeticIndex(String locale, String defaultLabel) {
		long handle = nextHandle++;
		indexes.put(handle, new AlphabeticIndex<String>(new ULocale(locale)));
		return handle;
	}

	public static final synchronized long destroyAlphabeticIndex(long nativeHandle) {
		indexes.remove(nativeHandle);
		built.remove(nativeHandle);
		return 0;
	}

	public static final synchronized int getBucketCount(long nativeHandle) {
		return index(nativeHandle).getBucketCount();
	}

	public static final synchronized int getBucketIndex(long nativeHandle, String source) {
		return index(nativeHandle).getBucketIndex(source);
	}

	public static final synchronized String getBucketLabel(long nativeHandle, int bucketIndex) {
		return index(nativeHandle).getBucket(bucketIndex).getLabel();
	}

	public static final synchronized long addLabels(long nativeHandle, String locale) {
		indexes.get(nativeHandle).addLabels(new ULocale(locale));
		built.remove(nativeHandle);
		return nativeHandle;
	}

	static AlphabeticIndex.ImmutableIndex<String> index(long nativeHandle) {
		AlphabeticIndex.ImmutableIndex<String> index = built.get(nativeHandle);
		if (index == null) {
			index = indexes.get(nativeHandle).buildImmutableIndex();
			built.put(nativeHandle, index);
		}
		return index;
	}
}
