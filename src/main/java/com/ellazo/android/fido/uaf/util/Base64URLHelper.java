package com.ellazo.android.fido.uaf.util;

import android.util.Base64;

/**
 * The unpadded base64url encoding that UAF messages use for binary values.
 */
public final class Base64URLHelper {

	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

	private Base64URLHelper() {
	}

	public static String encodeToString(byte[] data) {
		return Base64.encodeToString(data, FLAGS);
	}

	/** @throws IllegalArgumentException for text that is not base64url */
	public static byte[] decode(String text) {
		return Base64.decode(text, FLAGS);
	}
}
