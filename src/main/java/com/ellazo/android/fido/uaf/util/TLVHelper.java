/*
 * Reads little-endian 16-bit and 32-bit values and copies value bytes out of a TLV buffer.
 * Position tracking is left to the caller.
 */
package com.ellazo.android.fido.uaf.util;

/**
 * Reads UAF TLV structures: 2-byte tags and lengths and the numeric values are little-endian.
 */
public final class TLVHelper {

	private TLVHelper() {
	}

	public static short getTag(byte[] b, int pos) {
		return getShortValue(b, pos);
	}

	public static short getLength(byte[] b, int pos) {
		return getShortValue(b, pos);
	}

	public static short getShortValue(byte[] b, int pos) {
		// The low byte comes first, so bytes 34 12 give 0x1234. Values of 0x8000 and above come
		// back negative; masking with 0xffff gives the unsigned value.
		return (short) ((b[pos] & 0xff) | ((b[pos + 1] & 0xff) << 8));
	}

	public static short getShortValue(byte[] b) {
		return getShortValue(b, 0);
	}

	public static int getIntValue(byte[] b, int pos) {
		return (b[pos] & 0xff) | ((b[pos + 1] & 0xff) << 8) | ((b[pos + 2] & 0xff) << 16) | ((b[pos + 3] & 0xff) << 24);
	}

	public static byte[] getValue(byte[] b, int pos, int length) {
		byte[] value = new byte[length];
		// A negative length throws NegativeArraySizeException, and reading past the end of b
		// throws ArrayIndexOutOfBoundsException.
		System.arraycopy(b, pos, value, 0, length);
		return value;
	}
}
