/*
 * Pairs the RSA engine with a SingleResponseBuilder digest for PSS; the salt length follows that
 * digest's size unless flowFlag is set.
 */
package com.soltato.jcaos.jce.provider;

import com.soltato.jcaos.crypto.digests.SingleResponseBuilder;
import com.soltato.jcaos.crypto.engines.RSAEngine;

public class JCAOSPSSSigner$SHA1withRSA extends JCAOSPSSSigner {
	public JCAOSPSSSigner$SHA1withRSA() {
		super("SHA1withRSAandMGF1", new RSAEngine(), new SingleResponseBuilder());
	}	
}
