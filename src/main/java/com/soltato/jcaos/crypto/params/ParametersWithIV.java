package com.soltato.jcaos.crypto.params;

import com.soltato.jcaos.crypto.CipherParameters;

/**
 * The parameters of the underlying cipher together with an initialization vector.
 */
public class ParametersWithIV implements CipherParameters {
	private final CipherParameters parameters;
	private final byte[] iv;

	public ParametersWithIV(CipherParameters parameters, byte[] iv) {
		this.parameters = parameters;
		this.iv = iv.clone();
	}

	public byte[] getIV() {
		return iv;
	}

	public CipherParameters getParameters() {
		return parameters;
	}
}
