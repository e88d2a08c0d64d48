/*
 * Converts bytes to and from hexadecimal text: encode writes two lower-case digit bytes per input
 * byte, and decodeBytes pairs digits back into bytes.
 */
package com.soltato.jcaos.util.encoders;

/**
 * Hexadecimal encoding, lower-case digits, two a byte.
 */
public class Hex {
	private static final byte[] DIGITS = "0123456789abcdef".getBytes();

	public static byte[] encode(byte[] data) {
		byte[] out = new byte[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			// The high nibble goes first, and the mask drops the sign bits that shifting a
			// negative byte brings in, so 0xA7 gives 'a' then '7'.
			out[2 * i] = DIGITS[(data[i] >> 4) & 0xf];
			out[2 * i + 1] = DIGITS[data[i] & 0xf];
		}
		return out;
	}

	/**
	 * Decodes hex digits (either case); whitespace between them is skipped.
	 */
	public static byte[] decodeBytes(byte[] data) {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		int high = -1;
		for (byte b : data) {
			if (Character.isWhitespace(b))
				continue;
			int v = Character.digit(b, 16);
			if (v < 0)
				throw new IllegalArgumentException("invalid hex digit: " + (char) b);
			if (high < 0) {
				high = v;
			} else {
				out.write((high << 4) | v);
				high = -1;
			}
		}
		if (high >= 0)
			throw new IllegalArgumentException("odd number of hex digits");
		return out.toByteArray();
	}
}
