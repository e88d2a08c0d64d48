package com.soltato.jcaos.crypto;

/**
 * A block cipher engine, or a mode of operation over one.
 */
public interface BlockCipher {
	void init(boolean forEncryption, CipherParameters params);

	String getAlgorithmName();

	int getBlockSize();

	int processBlock(byte[] in, int inOff, byte[] out, int outOff) throws Exception;

	void reset();
}
