package com.melrevik.dontalk2.icu;

/**
 * Static JNI bindings to the native ICU alphabetic index; the library loads when this class is
 * first used.
 */
public class libicu {
	public static final native long createAlphabeticIndex(String locale, String defaultLabel);
	public static final native long destroyAlphabeticIndex(long nativeHandle);
	public static final native int getBucketCount(long nativeHandle);
	public static final native int getBucketIndex(long nativeHandle, String source);
	public static final native String getBucketLabel(long nativeHandle, int bucketIndex);
	public static final native long addLabels(long nativeHandle, String locale);
	
    static {
    	System.loadLibrary("icu4c");
    }
}
