package com.soltato.jcaos.crypto.params;

import java.security.SecureRandom;

/**
 * Key parameters together with the SecureRandom the engine draws from.
 */
public class ParametersWithRandom extends org.bouncycastle.crypto.params.ParametersWithRandom {
	public ParametersWithRandom(org.bouncycastle.crypto.CipherParameters parameters, SecureRandom random) {
		super(parameters, random);
	}
}
