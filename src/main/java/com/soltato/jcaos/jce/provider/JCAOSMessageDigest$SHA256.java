/*
 * Plugs SHA256Digest into the MessageDigest adapter and overrides clone so the copy owns a
 * distinct engine.
 */
package com.soltato.jcaos.jce.provider;

import com.soltato.jcaos.crypto.digests.SHA256Digest;

public class JCAOSMessageDigest$SHA256 extends JCAOSMessageDigest implements Cloneable{
	public JCAOSMessageDigest$SHA256() {
		super(new SHA256Digest());
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		JCAOSMessageDigest$SHA256 res = (JCAOSMessageDigest$SHA256)super.clone();
		// Without this replacement the shallow clone and the original would share one SHA256Digest
		// and interleave their input.
		res.digestEngine = new SHA256Digest((SHA256Digest)digestEngine);
		return(res);
	}
}
