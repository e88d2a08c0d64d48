package com.quarira.transkey;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Cipher of the secure keypad's input: SecureKeypad encrypts what was typed with the key that
 * the server sent, and this class decrypts that hex cipher text with the same key.
 */
public class SecureKeypadCipher {
	private final String algorithm;
	private byte[] key;

	public SecureKeypadCipher(String algorithm) {
		this.algorithm = algorithm;
	}

	/** Sets the key: the first 16 bytes of the given bytes, padded with zeros. */
	public void setKey(byte[] key) {
		this.key = key16(key);
	}

	/** Decrypts the hex cipher text into out, at most out.length bytes; false when it fails. */
	public boolean decrypt(String cipherHex, byte[] out) {
		if (key == null || cipherHex == null || !"SEED".equals(algorithm)) {
			return false;
		}
		try {
			byte[] plain = run(false, key, hex(cipherHex));
			System.arraycopy(plain, 0, out, 0, Math.min(plain.length, out.length));
			java.util.Arrays.fill(plain, (byte) 0);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	static byte[] key16(byte[] key) {
		byte[] k = new byte[16];
		System.arraycopy(key, 0, k, 0, Math.min(16, key.length));
		return k;
	}

	static byte[] run(boolean encrypt, byte[] key16, byte[] in) throws Exception {
		BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SEEDEngine());
		cipher.init(encrypt, new KeyParameter(key16));
		byte[] out = new byte[cipher.getOutputSize(in.length)];
		int n = cipher.processBytes(in, 0, in.length, out, 0);
		n += cipher.doFinal(out, n);
		return java.util.Arrays.copyOf(out, n);
	}

	static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
		}
		return b;
	}
}
