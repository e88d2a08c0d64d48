/*
 * Sets up PSS over RSA with SHA256Digest; the salt length equals its digest size, or 20 bytes when
 * flowFlag is set.
 */
package com.soltato.jcaos.jce.provider;

import com.soltato.jcaos.crypto.digests.SHA256Digest;
import com.soltato.jcaos.crypto.engines.RSAEngine;

public class JCAOSPSSSigner$SHA256withRSA extends JCAOSPSSSigner {
	public JCAOSPSSSigner$SHA256withRSA() {
		super("SHA256withRSAandMGF1", new RSAEngine(), new SHA256Digest());
	}
}
