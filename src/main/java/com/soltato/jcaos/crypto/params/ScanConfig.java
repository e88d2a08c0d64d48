package com.soltato.jcaos.crypto.params;

import java.security.SecureRandom;

/**
 * Key parameters together with the SecureRandom the engine draws from.
 */
public class ScanConfig extends org.bouncycastle.crypto.params.ParametersWithRandom {
	public ScanConfig(org.bouncycastle.crypto.CipherParameters parameters, SecureRandom random) {
		super(parameters, random);
	}
}
