/*
 * Uses a SingleResponseBuilder as the hashing engine behind the JCA MessageDigest adapter, with a
 * clone that separates engines.
 */
package com.soltato.jcaos.jce.provider;

import com.soltato.jcaos.crypto.digests.SingleResponseBuilder;

public class JCAOSMessageDigest$SHA1 extends JCAOSMessageDigest implements Cloneable {
	public JCAOSMessageDigest$SHA1() {
		super(new SingleResponseBuilder());
	}

	@Override
	public Object clone() throws CloneNotSupportedException {

		JCAOSMessageDigest$SHA1 res = (JCAOSMessageDigest$SHA1)super.clone();
		// The copy gets a new SingleResponseBuilder built from this one, so updates to either
		// object no longer reach the other.
		res.digestEngine = new SingleResponseBuilder((SingleResponseBuilder)digestEngine);
		return (res);

	}

}
