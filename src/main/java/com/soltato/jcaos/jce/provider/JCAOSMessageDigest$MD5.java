/*
 * Wraps MD5Digest in the JCA MessageDigest adapter and makes clones hash independently of the
 * original.
 */
package com.soltato.jcaos.jce.provider;

import com.soltato.jcaos.crypto.digests.MD5Digest;

public class JCAOSMessageDigest$MD5 extends JCAOSMessageDigest implements Cloneable{

	public JCAOSMessageDigest$MD5() {
		super(new MD5Digest());
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		JCAOSMessageDigest$MD5 res = (JCAOSMessageDigest$MD5)super.clone();
		// Replaces the engine reference that the shallow super.clone copied with a new MD5Digest
		// built from the current one.
		res.digestEngine = new MD5Digest((MD5Digest)digestEngine);
		return(res);
	}
}
