/*
 * Converts between Java strings and UTF-8 bytes by hand, writing surrogate pairs for 4-byte
 * sequences, while decodeWithCharset hands other charsets to the JDK.
 */
package com.soltato.jcaos.util.encoders;

import com.soltato.jcaos.resources.Resource;

public final class Utf8Codec {
	private Utf8Codec() {}

	/**
	 * Utf-8 Decoding
	 */
	public static String decodeUtf8(byte[] raw) {
		int len		= 0;
		int idx		= 0;
		int ridx	= 0;

		// First pass sizes the char array: each lead byte counts one char, and a 4-byte lead
		// counts two because it becomes a surrogate pair.
		while(idx < raw.length) {
			len++;

			// Tests run from the widest mask down, since a 4-byte lead byte also matches the 3-
			// and 2-byte masks.
			if((raw[idx] & 0xF0) == 0xF0) {
				idx += 4;
				len++;
			} else if((raw[idx] & 0xE0) == 0xE0) {
				idx += 3;
			} else if((raw[idx] & 0xC0) == 0xC0) {
				idx += 2;
			} else {
				idx += 1;
			}
		}

		char[] buf = new char[len];
		idx = 0;

		while(ridx < raw.length) {

			if((raw[ridx] & 0xF0) == 0xF0) {
				// E.g. F0 9F 98 80 gives 0x1F600 - 0x10000 = 0xF600, which is written as 0xD83D
				// then 0xDE00.
				int tmp = ((raw[ridx] & 0x0F)	<< 18 | (raw[ridx + 1] & 0x3F) << 12 | (raw[ridx + 2] & 0x3F) << 6 | (raw[ridx + 3] & 0x3F)) - 0x10000;

				buf[idx++]	= (char)(0xD800 | (tmp >> 10));
				buf[idx]	= (char)(0xDC00 | (tmp & 0x03FF));
				ridx += 4;
			} else if((raw[ridx] & 0xE0) == 0xE0) {
				buf[idx]	= (char)((raw[ridx] & 0x1F) << 12 | (raw[ridx + 1] & 0x3F) << 6 | (raw[ridx + 2] & 0x3F));
				ridx += 3;
			} else if((raw[ridx] & 0xC0) == 0xC0) {
				buf[idx]	= (char)((raw[ridx] & 0x3F) << 6 | (raw[ridx + 1] & 0x3F));
				ridx += 2;
			} else {
				buf[idx]	= (char)(raw[ridx] & 0xFF);
				ridx += 1;
			}

			idx++;
		}

		return new String(buf);
	}

	/**
	 * Raw binary decode using Charset (UTF-8 or other Charset)
	 */
	public static String decodeWithCharset(byte[] raw, String charset) {
		String rv = null;

		try {
			// A charset name of zero or one characters falls back to decodeUtf8.
			if(charset.length() > 1)	rv = new String(raw, charset);
			else						rv = decodeUtf8(raw);
		} catch(java.io.UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e.getMessage());
		}

		return rv;
	}

	/**
	 * Utf-8 Encoding
	 */
	public static byte[] encodeUtf8(String str) {
		java.io.ByteArrayOutputStream bufStr = new java.io.ByteArrayOutputStream();
		int idx = 0;

		char[] buf = str.toCharArray();
		while(idx < buf.length) {
			if(buf[idx] < 0x80)
				bufStr.write((int)buf[idx]);
			else if(buf[idx] < 0x800) {
				bufStr.write((buf[idx] >> 6) | 0xC0);
				bufStr.write((buf[idx] & 0x3F) | 0x80);
			}
			else if(buf[idx] >= 0xD800 && buf[idx] <= 0xDFFF) {
				char w1 = buf[idx++];
				// A surrogate unit at the very end of input has no partner, so it is rejected.
				if(idx >= buf.length) {
					throw new IllegalStateException(Resource.getErrMsg("err.invalid.utf16"));
				}
				char w2 = buf[idx];

				if(w1 > 0xDBFF) {
					throw new IllegalStateException(Resource.getErrMsg("err.invalid.utf16"));
				}
				int rune = (((w1 & 0x03FF) << 10) | (w2 & 0x03FF)) + 0x10000;
				bufStr.write((rune >> 18) | 0xF0);
				bufStr.write((rune >> 12 & 0x3F) | 0x80);
				bufStr.write((rune >> 6 & 0x3F) | 0x80);
				bufStr.write((rune & 0x3F) | 0x80);
			} else {
				bufStr.write((buf[idx] >> 12) | 0xE0);
				bufStr.write(((buf[idx] >> 6) & 0x3F) | 0x80);
				bufStr.write((buf[idx] & 0x3F) | 0x80);
			}
			// For a surrogate pair idx was already advanced once, so this step moves past the
			// second unit.
			idx++;
		}

		return bufStr.toByteArray();
	}
}
