/*
 * Registers a PSS RSA signer without a digest, so the base constructor falls back to a 20-byte
 * salt.
 */
package com.soltato.jcaos.jce.provider;

import com.soltato.jcaos.crypto.engines.RSAEngine;

public class JCAOSPSSSigner$PSSwithRSA extends JCAOSPSSSigner {

	public JCAOSPSSSigner$PSSwithRSA() {
		super("SHA1withRSAandMGF1", new RSAEngine(), null);
	}
}
