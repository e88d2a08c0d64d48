/*
 * Holds a secret key's bytes. The constructor copies the array, so later changes to the caller's
 * array do not reach it.
 */
package com.soltato.jcaos.crypto.params;

import com.soltato.jcaos.crypto.CipherParameters;

/**
 * A secret key's bytes.
 */
public class KeyParameter implements CipherParameters {
	private final byte[] key;

	public KeyParameter(byte[] key) {
		this.key = key.clone();
	}

	public byte[] getKey() {
		return key;
	}
}
