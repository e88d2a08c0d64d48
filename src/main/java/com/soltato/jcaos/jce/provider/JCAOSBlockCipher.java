/*
 * Implements the JCE cipher service for RC2 and DESede. Each init builds a platform Cipher from
 * the algorithm plus the mode and padding set earlier, and every update and doFinal is forwarded
 * to it. Mode and padding are stored as given and only checked when init builds the
 * transformation, so they must be set before init to take effect. The block size is fixed per
 * subclass. Output size, IV and parameters come from the platform cipher once one exists.
 */
package com.soltato.jcaos.jce.provider;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * The block ciphers of the JCAOS provider that the platform also has (RC2, DESede); each hands
 * the work to the platform's cipher of the same transformation.
 */
public class JCAOSBlockCipher extends CipherSpi {
	private final String algorithm;
	private final int blockSize;
	/**
	 * These defaults apply when no mode or padding is set, giving for example
	 * RC2/ECB/PKCS5Padding.
	 */
	private String mode = "ECB";
	private String padding = "PKCS5Padding";
	/**
	 * Null until the first init; each init replaces it with a new instance.
	 */
	private Cipher cipher;

	protected JCAOSBlockCipher(String algorithm, int blockSize) {
		this.algorithm = algorithm;
		this.blockSize = blockSize;
	}

	/**
	 * Nothing is checked here: an unknown mode surfaces at the next init as an
	 * InvalidKeyException.
	 */
	protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
		this.mode = mode;
	}

	protected void engineSetPadding(String padding) throws NoSuchPaddingException {
		this.padding = padding;
	}

	private Cipher platformCipher() throws InvalidKeyException {
		String transformation = algorithm + "/" + mode + "/" + padding;
		// Any lookup failure, of the algorithm, mode, padding or provider, is reported as
		// InvalidKeyException. That is the checked exception every engineInit overload may throw.
		try {
			return Cipher.getInstance(transformation, JDKKeyFactory.platformProvider("Cipher." + algorithm));
		} catch (Exception e) {
			throw new InvalidKeyException(transformation + " is not available: " + e.getMessage());
		}
	}

	protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
		cipher = platformCipher();
		cipher.init(opmode, key, random);
	}

	protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		cipher = platformCipher();
		cipher.init(opmode, key, params, random);
	}

	protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
			throws InvalidKeyException, InvalidAlgorithmParameterException {
		cipher = platformCipher();
		cipher.init(opmode, key, params, random);
	}

	protected int engineGetBlockSize() {
		return blockSize;
	}

	protected int engineGetOutputSize(int inputLen) {
		// Before init there is no cipher to ask, so it estimates the input plus one block. For
		// example, 20 bytes give 28 for the 8-byte RC2 and DESede blocks.
		return cipher == null ? inputLen + blockSize : cipher.getOutputSize(inputLen);
	}

	protected byte[] engineGetIV() {
		return cipher == null ? null : cipher.getIV();
	}

	protected AlgorithmParameters engineGetParameters() {
		return cipher == null ? null : cipher.getParameters();
	}

	/**
	 * cipher is set by engineInit; the Cipher front end only forwards update and doFinal once it
	 * has been initialized.
	 */
	protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
		return cipher.update(input, inputOffset, inputLen);
	}

	protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
			throws ShortBufferException {
		return cipher.update(input, inputOffset, inputLen, output, outputOffset);
	}

	protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
			throws IllegalBlockSizeException, BadPaddingException {
		return cipher.doFinal(input, inputOffset, inputLen);
	}

	protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
			throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
		return cipher.doFinal(input, inputOffset, inputLen, output, outputOffset);
	}

	public static class RC2 extends JCAOSBlockCipher {
		public RC2() {
			super("RC2", 8);
		}
	}

	public static class DESede extends JCAOSBlockCipher {
		public DESede() {
			super("DESede", 8);
		}
	}
}
