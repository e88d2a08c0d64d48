package dorlato.codeguard.engine;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with PKCS5 padding under the given 16-byte key and IV.
 */
final class TwoKeyCipher {
	private final byte[] key;
	private final byte[] iv;

	TwoKeyCipher(byte[] key, byte[] iv) {
		this.key = key;
		this.iv = iv;
	}

	final byte[] encrypt(byte[] data) {
		return run(Cipher.ENCRYPT_MODE, data);
	}

	final byte[] decrypt(byte[] data) {
		return run(Cipher.DECRYPT_MODE, data);
	}

	private byte[] run(int mode, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(this.key, "AES"), new IvParameterSpec(this.iv));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalArgumentException(e.toString());
		}
	}
}
