package com.soltato.jcaos.util.encoders;

/**
 * Base64 encoding (RFC 2045 alphabet) through java.util.Base64; decoding skips line breaks
 * and other characters outside the alphabet.
 */
public class Base64 {
	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	public static byte[] decode(byte[] data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}

	public static byte[] decode(String data) {
		return java.util.Base64.getMimeDecoder().decode(data);
	}
}
