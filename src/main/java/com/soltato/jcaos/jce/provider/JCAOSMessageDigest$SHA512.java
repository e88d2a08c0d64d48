/*
 * Uses a ReceiverInfo engine behind the JCA MessageDigest adapter and gives each clone a separate
 * engine instance.
 */
package com.soltato.jcaos.jce.provider;

import com.soltato.jcaos.crypto.digests.ReceiverInfo;

public class JCAOSMessageDigest$SHA512 extends JCAOSMessageDigest implements Cloneable{
	public JCAOSMessageDigest$SHA512() {
		super(new ReceiverInfo());
	}
	@Override
	public Object clone() throws CloneNotSupportedException {
		JCAOSMessageDigest$SHA512 res = (JCAOSMessageDigest$SHA512)super.clone();
		// Swaps the shared reference left by super.clone for a new ReceiverInfo built from the
		// current engine.
		res.digestEngine = new ReceiverInfo((ReceiverInfo)digestEngine);
		return(res);
	}
}
