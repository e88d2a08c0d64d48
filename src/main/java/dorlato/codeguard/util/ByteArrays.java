/*
 * Small helpers for byte arrays: suffix comparison, sub-range copy and concatenation.
 */
package dorlato.codeguard.util;

import java.math.BigInteger;

public final class ByteArrays
{
	public static final BigInteger ZERO = BigInteger.valueOf(0L);
	public static final BigInteger ONE = BigInteger.valueOf(1L);

	/**
	 * Copies the last bArr2.length bytes of bArr1 and compares them one by one. arraycopy throws
	 * if bArr2 is longer than bArr1.
	 */
	public static boolean endsWith(byte[] bArr1, byte[] bArr2)
	{
		int i = bArr1.length;

		byte[] bArr3 = new byte[bArr2.length];

		System.arraycopy(bArr1, i - bArr2.length, bArr3, 0, bArr2.length);

		if (bArr2 == null ^ bArr3 == null)
			return false;

		if (bArr3.length != bArr2.length)
			return false;

		for (int j = 0; j <  bArr3.length; j++)
			if (bArr3[j] != bArr2[j])
				return false;

		return true;
	}

	/**
	 * Returns everything after the first 16 bytes. An array shorter than 16 gives null through
	 * copyRange, and one of exactly 16 gives an empty array.
	 */
	public static byte[] dropLeadingBlock(byte[] bArr)
	{
		return copyRange(bArr, 16, bArr.length);
	}

	public static byte[] copyRange(byte[] bArr, int start, int end)
	{
		// Bad bounds return null rather than throwing, and start == end gives an empty array. For
		// example, start 16 and end 20 on a 20-byte array copies 4 bytes.
		if ((start < 0) || (end - start > bArr.length) || (end > bArr.length) || (end < 0) || (start > end))
			return null;

		byte[] bArr2 = new byte[end - start];

		System.arraycopy(bArr, start, bArr2, 0, end - start);

		return bArr2;
	}

	public static byte[] concat(byte[] bArr1, byte[] bArr2) {
		if ((bArr1 == null) && (bArr2 == null))
			return null;
		// When one side is null, the other array itself is returned rather than a copy.
		if (bArr1 == null)
			return bArr2;
		if (bArr2 == null) {
			return bArr1;
		}

		byte[] bArr3 = new byte[bArr1.length + bArr2.length];

		System.arraycopy(bArr1, 0, bArr3, 0, bArr1.length);
		System.arraycopy(bArr2, 0, bArr3, bArr1.length, bArr2.length);

		return bArr3;
	}
}
