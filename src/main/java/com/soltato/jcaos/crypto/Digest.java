package com.soltato.jcaos.crypto;

/**
 * A message digest engine (the same members as Bouncy Castle's, so its engines take it).
 */
public interface Digest extends org.bouncycastle.crypto.Digest {
	String getAlgorithmName();

	int getDigestSize();

	void update(byte in);

	void update(byte[] in, int inOff, int len);

	/**
	 * Writes the digest at outOff, resets the engine and returns the digest's length.
	 */
	int doFinal(byte[] out, int outOff);

	void reset();
}
