package com.soltato.jcaos.crypto.signers;

import com.soltato.jcaos.crypto.AsymmetricCipher;
import com.soltato.jcaos.crypto.Digest;
import com.soltato.jcaos.crypto.exceptions.CryptoException;

import org.bouncycastle.crypto.digests.SHA1Digest;

/**
 * RSA-PSS (PKCS#1 v2.1) by Bouncy Castle's PSSSigner; the digest also drives MGF1, and without
 * one it is SHA-1.
 */
public class PSSSigner extends org.bouncycastle.crypto.signers.PSSSigner {
	public PSSSigner(AsymmetricCipher cipher, Digest digest, int saltLength) {
		super(cipher, digest != null ? digest : new SHA1Digest(), saltLength);
	}

	public byte[] generateSignature() throws CryptoException {
		try {
			return super.generateSignature();
		} catch (org.bouncycastle.crypto.CryptoException e) {
			throw new CryptoException(e.getMessage(), e);
		}
	}
}
