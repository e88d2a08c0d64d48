package com.soltato.jcaos.crypto.digests;

import com.soltato.jcaos.crypto.Digest;

/**
 * Base of the MD4-family digests: buffers the input into 32-bit words, hands each to
 * processWord, and pads the message (0x80, zeros, bit length) in finish.
 * flowCounter is a state shared by the digests of this package.
 */
public abstract class BlockDigest implements Digest {
	public static int flowCounter = 0;

	private final byte[] xBuf = new byte[4];
	private int xBufOff;
	private long byteCount;

	protected BlockDigest() {
	}

	protected BlockDigest(BlockDigest t) {
		System.arraycopy(t.xBuf, 0, xBuf, 0, t.xBuf.length);
		xBufOff = t.xBufOff;
		byteCount = t.byteCount;
	}

	public void update(byte in) {
		xBuf[xBufOff++] = in;
		if (xBufOff == xBuf.length) {
			processWord(xBuf, 0);
			xBufOff = 0;
		}
		byteCount++;
	}

	public void update(byte[] in, int inOff, int len) {
		for (int i = 0; i < len; i++)
			update(in[inOff + i]);
	}

	/**
	 * Pads the message and processes its bit length; the subclass then reads its state.
	 */
	public void finish() {
		long bitLength = byteCount << 3;
		update((byte) 128);
		while (xBufOff != 0)
			update((byte) 0);
		processLength(bitLength);
		processBlock();
	}

	public void reset() {
		byteCount = 0;
		xBufOff = 0;
		for (int i = 0; i < xBuf.length; i++)
			xBuf[i] = 0;
	}

	protected abstract void processWord(byte[] in, int inOff);

	protected abstract void processLength(long bitLength);

	protected abstract void processBlock();
}
