package com.ellazo.android.fido.uaf.auth.crypto;

import com.ellazo.android.fido.uaf.auth.crypto.sign.AlgorithmException;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

/**
 * The SEED block cipher (KISA, 128-bit blocks and keys) in ECB or CBC mode, with the paddings of
 * Cipher; the block function is BouncyCastle's.
 */
final class SEED extends Cipher {

	private byte[] key;

	SEED() {
		algorithmName = "SEED";
		blockSize = 16;
	}

	/** CBC with this init starts from a zero IV. */
	@Override
	public void init(int opmode, byte[] key) {
		this.opMode = opmode;
		this.key = key;
		this.iv = new byte[16];
	}

	@Override
	public void init(int opmode, byte[] key, byte[] iv) {
		this.opMode = opmode;
		this.key = key;
		this.iv = iv;
	}

	@Override
	public byte[] doFinal(byte[] inData) throws AlgorithmException {
		if (key == null) {
			throw new AlgorithmException("not initialized");
		}
		boolean encrypt = opMode == ENCRYPT_MODE;
		byte[] data = encrypt ? addPadding(inData) : inData;
		if (data.length % blockSize != 0) {
			throw new AlgorithmException("Invalid data length");
		}
		BlockCipher cipher;
		CipherParameters params = new KeyParameter(key);
		if (mode == CBCmode) {
			cipher = CBCBlockCipher.newInstance(new SEEDEngine());
			params = new ParametersWithIV(params, iv);
		} else {
			cipher = new SEEDEngine();
		}
		cipher.init(encrypt, params);
		byte[] out = new byte[data.length];
		for (int off = 0; off < data.length; off += blockSize) {
			cipher.processBlock(data, off, out, off);
		}
		return encrypt ? out : removePadding(out);
	}
}
