/*
 * Encodes bytes to text and decodes it back in 6-bit groups. Every 3 input bytes become 4 output
 * bytes looked up in ALPHABET, and decode reverses the lookup using fixed byte ranges. Output is
 * padded with byte 61 up to a multiple of 4, and the two methods share no state apart from the
 * table.
 */
package dorlato.codeguard.util;

public final class Base642
{
	/**
	 * Indexed by a 6-bit value from 0 to 63, so encode relies on it having exactly 64 entries.
	 */
	private static byte[] ALPHABET;  // 64진수 테이블

	static
	{
		ALPHABET = new byte[]{65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 87, 88, 89, 90, 97, 98, 99, 100, 101, 102, 103, 104, 105, 106, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116, 117, 118, 119, 120, 121, 122, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 43, 47};
	}

	/*
	 * base64로 인코딩한다.
	 * @param input 인코딩할 데이터
	 * @return base64로 인코딩된 데이터
	 */
	public static String encode(byte[] input) {
		if (input == null)
			return null;
		int size = input.length;
		if (size == 0)
			return "";
		// Rounds up to whole 3-byte groups, so 5 bytes give rSize 2 and an 8-byte result.
		int rSize = size % 3 != 0 ? size / 3 + 1 : size / 3;
		byte[] result = new byte[rSize * 4];
		int off2 = 0;
		int i = 0;

		// Each byte is sign-extended to int, so the masks are needed to keep high bits of a
		// negative byte out of the 6-bit index.
		for (i = 0; i <= size - 3; i += 3) {
			result[(off2++)] = ((byte)(ALPHABET[(input[i] >>> 2 & 0x3F)]));
			result[(off2++)] = ((byte)(ALPHABET[(input[i] << 4 & 0x30 | input[(i + 1)] >>> 4 & 0xF)]));

			result[(off2++)] = ((byte)(ALPHABET[(input[(i + 1)] << 2 & 0x3C | input[(i + 2)] >>> 6 & 0x3)]));

			result[(off2++)] = ((byte)(ALPHABET[(input[(i + 2)] & 0x3F)]));
		}
		int pads;
		// Handles the bytes left after the loop. One leftover byte gives two table bytes and two
		// pads, and two give three table bytes and one pad. With 5 input bytes the loop stops at i
		// = 3, and case 2 fills the last four result bytes.
		switch (pads = size % 3) {
		case 1:
			result[(off2++)] = ((byte)(ALPHABET[(input[i] >>> 2 & 0x3F)]));
			result[(off2++)] = ((byte)(ALPHABET[(input[i] << 4 & 0x30)]));
			result[(off2++)] = 61;
			result[(off2++)] = 61;
			break;
		case 2:
			result[(off2++)] = ((byte)(ALPHABET[(input[i] >>> 2 & 0x3F)]));
			result[(off2++)] = ((byte)(ALPHABET[(input[i] << 4 & 0x30 | input[(i + 1)] >>> 4 & 0xF)]));
			result[(off2++)] = ((byte)(ALPHABET[(input[(i + 1)] << 2 & 0x3C)]));
			result[(off2++)] = 61;
		}

		return new String(result);
	}

	private static boolean isDigit(byte v)
	{
		return ((v >= 48) && (v <= 57));
	}

	/*
	 * base64로 인코딩된 데이터를 디코딩한다.
	 * @param s base64로 인코딩된 문자열
	 * @return 디코딩된 데이터
	 */
	public static byte[] decode(String s) {
		// Uses the platform default charset, and a null argument throws NullPointerException here.
		byte[] src = s.getBytes();
		int slen = src.length;

		// Empty input, or a length that is not a multiple of 4, returns null instead of throwing.
		if ((slen == 0) || (slen % 4 != 0)) {
			return null;
		}

		int len = slen / 4 * 3;
		int pads = 0;
		// Each trailing 61 byte removes one output byte, so 8 bytes ending in two pads yield 6 - 2
		// = 4 bytes.
		if (src[(slen - 1)] == 61) {
			len--;
			pads++;
			if (src[(slen - 2)] == 61) {
				len--;
				pads++;
			}
		}

		byte[] dst = new byte[len];

		int off = 0;
		int residue = 0;
		int i = 0;
		int j = 0;
		// Decodes every 4-byte group except the last, writing 3 output bytes per group. Bytes 43
		// and 47 map to 62 and 63, 48..57 map to 52..61, 65..90 map to 0..25 and 97..122 map to
		// 26..51, and anything else counts as 0.
		for (i = 0; i < slen - 4; i++) {
			int ch;
			if (src[i] == 43) {
				ch = 62;
			} else if (src[i] == 47)
				ch = 63;
			else if (isDigit(src[i]))
				ch = src[i] + 52 - 48;
			else if (isUpperCase(src[i]))
				ch = src[i] - 65;
			else if (isLowerCase(src[i]))
				ch = src[i] + 26 - 97;
			else {
				ch = 0;
			}
			residue = residue << 6 | ch;
			if (++j >= 4) {
				dst[(off++)] = ((byte)((residue & 0xFF0000) >>> 16));
				dst[(off++)] = ((byte)((residue & 0xFF00) >>> 8));
				dst[(off++)] = ((byte)(residue & 0xFF));
				residue = 0;
				j = 0;
			}

		}

		residue = 0;
		// Packs the last group into residue as four sextets. A pad byte maps to 0, so with one pad
		// only the top 16 bits carry data and two bytes are written.
		for (; i < slen; i++) {
			int ch;
			if (src[i] == 43) {
				ch = 62;
			} else if (src[i] == 47)
				ch = 63;
			else if (isDigit(src[i]))
				ch = src[i] + 52 - 48;
			else if (isUpperCase(src[i]))
				ch = src[i] - 65;
			else if (isLowerCase(src[i]))
				ch = src[i] + 26 - 97;
			else {
				ch = 0;
			}
			residue = residue << 6 | ch;
		}
		switch (pads) {
		case 0:
			dst[(off++)] = ((byte)((residue & 0xFF0000) >>> 16));
			dst[(off++)] = ((byte)((residue & 0xFF00) >>> 8));
			dst[(off++)] = ((byte)(residue & 0xFF));
			break;
		case 1:
			dst[(off++)] = ((byte)((residue & 0xFF0000) >>> 16));
			dst[(off++)] = ((byte)((residue & 0xFF00) >>> 8));
			break;
		case 2:
			dst[(off++)] = ((byte)((residue & 0xFF0000) >>> 16));
		}

		return dst;
	}

	private static boolean isUpperCase(byte v)
	{
		return ((v >= 65) && (v <= 90));
	}

	private static boolean isLowerCase(byte v)
	{
		return ((v >= 97) && (v <= 122));
	}
}
