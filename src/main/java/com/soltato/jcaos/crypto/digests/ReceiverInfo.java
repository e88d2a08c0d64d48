/*
 * SHA-512 through JdkDigest; the copy constructor clones the running state, so both copies
 * continue independently.
 */
package com.soltato.jcaos.crypto.digests;

/**
 * The SHA-512 digest.
 */
public class ReceiverInfo extends JdkDigest {
	public ReceiverInfo() {
		super("SHA-512", "SHA-512");
	}

	public ReceiverInfo(ReceiverInfo t) {
		super(t);
	}
}
